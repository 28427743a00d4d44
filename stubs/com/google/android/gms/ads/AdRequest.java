// Stand-in for the ad service's request (Google Mobile Ads); the real SDK is not served here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	/**
	 * Answers on the main thread: loaded, or invalid request when no ad unit id is set.
	 */
	void load(String adUnitId, final AdListener listener, final Runnable onLoaded) {
		// Only an empty unit id fails; nothing is fetched, so no-fill never comes, unlike the real
		// SDK.
		final boolean valid = !TextUtils.isEmpty(adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!valid) {
					if (listener != null) {
						listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
					}
					return;
				}
				onLoaded.run();
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
