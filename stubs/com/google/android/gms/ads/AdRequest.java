// Stand-in for the AdMob SDK class of this name (no ad network here): only what the app calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
