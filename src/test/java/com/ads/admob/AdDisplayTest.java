/*
 * Robolectric checks of how the app places and loads ads. Each test idles the main looper so
 * posted ad callbacks have run, then counts log lines. The launched activity holds an AdView in
 * the banner container and logs one shown interstitial and one loaded banner. An off config hides
 * the existing banner and adds no further loads, and a failed interstitial load is logged with its
 * error name.
 */
package com.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.telrelix.soundrecorder.activity.SoundRecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdDisplayTest {

	/**
	 * One flag and one ad id serve both banner and interstitial, so a test turns both off or on
	 * together.
	 */
	static class Config implements AdConfig {
		final boolean enabled;
		final String id;

		Config(boolean enabled, String id) {
			this.enabled = enabled;
			this.id = id;
		}

		public boolean isBannerEnabled(Context context) {
			return enabled;
		}

		public boolean isInterstitialEnabled(Context context) {
			return enabled;
		}

		public String getBannerAdId(Context context) {
			return id;
		}

		public String getInterstitialAdId(Context context) {
			return id;
		}
	}

	/**
	 * Counts this tag's captured log lines whose message contains part; it is a substring match,
	 * so "shown" also counts longer shown lines.
	 */
	static int count(String tag, String part) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(part)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void launchShowsBannerInContainerAndInterstitialOnceLoaded() {
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup container = (ViewGroup) activity.findViewById(AdViewIds.banner_ad_container);
		View banner = container.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(AdViewIds.banner_ad_admob, banner.getId());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The interstitial is shown exactly once after launch.
		assertEquals(1, count("InterstitialAd", "shown: stand-in-interstitial"));
		assertEquals(1, count(AdDisplay.tag, "AdmobBannerAdListener->onAdLoaded"));
	}

	@Test
	public void configTurnedOffHidesBannerAndLoadsNoInterstitial() {
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		AdDisplay.showAllAds(activity, new Config(false, "unit"));
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup container = (ViewGroup) activity.findViewById(AdViewIds.banner_ad_container);
		assertEquals(1, container.getChildCount());
		assertEquals(View.GONE, container.getChildAt(0).getVisibility());
		// Still only the one shown during launch; the off config shows no new interstitial.
		assertEquals(1, count("InterstitialAd", "shown"));
		// Turned off, the banner loads no more ads, and none is added to an empty container
		assertEquals(1, count(AdDisplay.tag, "AdmobBannerAdListener->onAdLoaded"));
		FrameLayout empty = new FrameLayout(activity);
		AdDisplay.showBannerAd(empty, new Config(false, "unit"));
		assertEquals(0, empty.getChildCount());
	}

	@Test
	public void failedLoadIsLoggedByName() {
		// Built but not set up, so the activity's own launch ads never run and only this call's
		// logs are counted.
		SoundRecorderActivity activity = Robolectric.buildActivity(SoundRecorderActivity.class).get();
		AdDisplay.showInterstitialAd(activity, new Config(true, ""));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, count(AdDisplay.tag,
				"AdmobInterstialAdListener->onAdFailedToLoad, errorCode:1,errorMsg:ERROR_CODE_INVALID_REQUEST"));
		assertEquals(0, count("InterstitialAd", "shown"));
	}
}
