/*
 * Contract that supplies, for a given Context, whether banner and interstitial ads are enabled and
 * which ad unit id each uses.
 */
package com.ads.admob;

import android.content.Context;

public interface AdConfig
{
    public boolean isBannerEnabled(Context context);

    public boolean isInterstitialEnabled(Context context);

    public String getBannerAdId(Context context);

    public String getInterstitialAdId(Context context);
}
