// Stand-in for the ad service's interstitial (Google Mobile Ads); show() only logs that it was
// shown, under the tag "InterstitialAd".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.load(adUnitId, listener, new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Never notifies the listener, unlike the real ad, which calls onAdOpened when shown.
	 */
	public void show() {
		Log.i("InterstitialAd", "shown: " + adUnitId);
	}
}
