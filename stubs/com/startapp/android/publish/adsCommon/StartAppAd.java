// Stand-in for the StartApp SDK class of this name (no ad network here): only what the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	/**
	 * No-op here; the SDK shows an ad.
	 */
	public static void showAd(Context context) {
	}
}
