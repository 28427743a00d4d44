/*
 * Reads the ad settings from the app's resources through the given Context: two booleans switch
 * the banner and interstitial on, and two strings hold their ad unit ids. Each call looks its
 * value up again, so this class caches nothing.
 */
package com.ads.admob;

import android.content.Context;

public class ResourceAdConfig implements AdConfig
{
    @Override
    public boolean isBannerEnabled(Context context)
    {
        return context.getResources().getBoolean(
                AdBoolResourceIds.show_admob_banner_ad);
    }

    @Override
    public boolean isInterstitialEnabled(Context context)
    {
        return context.getResources().getBoolean(
                AdBoolResourceIds.show_admob_interstitial_ad);
    }

    @Override
    public String getBannerAdId(Context context)
    {
        return context.getResources().getString(AdResourceIds.admob_medium_banner_ad_id);
    }

    @Override
    public String getInterstitialAdId(Context context)
    {
        return context.getResources().getString(
                AdResourceIds.admob_medium_interstitial_ad_id);
    }

}
