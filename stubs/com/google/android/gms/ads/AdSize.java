// Stand-in for the AdMob SDK class of this name (no ad network here): only what the app calls.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
