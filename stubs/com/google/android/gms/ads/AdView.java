// Stand-in for the AdMob SDK class of this name (no ad network here): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing here; the SDK's view fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
