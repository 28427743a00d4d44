/*
 * Shows banner and interstitial ads in an activity, each only when the given AdConfig enables it.
 * showAds takes the provider's default config and passes it to showAllAds, which first places the
 * banner in the view with id banner_ad_container and then requests an interstitial. The banner
 * path reuses an AdView already in that container, so repeated calls switch its visibility and
 * reload it instead of stacking new views. The interstitial is only requested here; its
 * InterstitialAdListener shows it once loading finishes.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdDisplay
{
    /**
     * Log tag shared by this class and the ad listeners, which log under it as well.
     */
    static final String tag = AdDisplay.class.getSimpleName();

    public static void showAds(Activity activity)
    {
        showAllAds(activity, AdConfigProvider.getDefault());
    }

    public static void showAllAds(Activity activity, AdConfig config)
    {
        AdLog.log(tag, "showAllAd()");
        showBannerInActivity(activity, config);
        showInterstitialAd(activity, config);
    }

    /**
     * A null config only logs and returns; otherwise the same context goes to every config call
     * and to the InterstitialAd constructor.
     */
    public static void showInterstitialAd(Context context, AdConfig config)
    {
        if (config == null)
        {
            AdLog.log(tag, "showAdmobIntersititialAd()->ad config cannot be null.");

        }
        else
        {
            boolean showAd = config.isInterstitialEnabled(context);
            AdLog.log(tag, "showAdmobIntersititialAd()->showAd:" + showAd);
            if (showAd)
            {
                // Each call builds a fresh InterstitialAd, and its listener holds a reference so
                // it can show the ad once loaded.
                InterstitialAd interstitialAd = new InterstitialAd(context);

                interstitialAd.setAdUnitId(config.getInterstitialAdId(context));
                interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd));

                AdRequest adRequest = new AdRequest.Builder()
                 .build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * A null config or a null root only logs and returns without touching any view.
     */
    public static void showBannerAd(ViewGroup root, AdConfig config)
    {
        if (config == null)
        {
            AdLog.log(tag, "showAdmobBannerAd()->ad config cannot be null.");
        }
        else if (root == null)
        {
            AdLog.log(tag, "showAdmobBannerAd()->cannot find banner ad container.");
        }
        else
        {
            Context context = root.getContext();
            boolean showAd = config.isBannerEnabled(context);
            AdLog.log(tag, "showAdmobBannerAd()->showAd:" + showAd);

            boolean adExist = false;
            AdView bannerAd = null;
            // Finds the first AdView among the container's direct children; reusing it keeps a
            // second call from adding another banner.
            for (int i = 0; i < root.getChildCount(); i++)
            {
                View child = root.getChildAt(i);
                if (child instanceof AdView)
                {
                    adExist = true;
                    bannerAd = (AdView) root.getChildAt(i);
                    break;
                }
            }

            if (adExist)
            {
                // An existing banner follows the current setting: visible when enabled, GONE when
                // disabled so it takes no layout space.
                bannerAd.setVisibility(showAd ? View.VISIBLE : View.GONE);
                AdLog.log(tag, "showAdmobBannerAd()->ad was already ddded");
            }
            else if (showAd)
            {
                // Reached only when the container has no AdView and banners are enabled; the new
                // view is appended as the container's last child.
                bannerAd = new AdView(context);
                bannerAd.setId(AdViewIds.banner_ad_admob);
                bannerAd.setAdUnitId(config.getBannerAdId(context));
                bannerAd.setAdSize(AdSize.BANNER);
                bannerAd.setAdListener(new BannerAdListener());
                root.addView(bannerAd);
                AdLog.log(tag, "showAdmobBannerAd()->create new AdView");
            }

            // A disabled banner is neither created nor loaded; one already added was hidden above.
            if (showAd)
            {
                // With showAd true, bannerAd is never null here, since it came either from the
                // child search or from the creation step.
                AdRequest adRequest = new AdRequest.Builder()
                 .build();
                bannerAd.loadAd(adRequest);
            }

        }
    }

    public static void showBannerInActivity(Activity activity, AdConfig config)
    {
        // The activity's layout must hold a ViewGroup with id banner_ad_container; if it is
        // missing or not a ViewGroup, only a log line results.
        View rootView = activity.findViewById(AdViewIds.banner_ad_container);
        if (rootView == null || !(rootView instanceof ViewGroup))
        {
            AdLog.log(tag, "showAdmobBannerAd()->cannot find banner ad container.");
        }
        else
        {
            showBannerAd((ViewGroup) rootView, config);
        }
    }
}
