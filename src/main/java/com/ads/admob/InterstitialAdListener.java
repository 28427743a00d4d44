/*
 * Logs interstitial ad events and, once the ad it was built with finishes loading, shows that ad.
 */
package com.ads.admob;

import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdListener extends LoggingAdListener
{
    protected InterstitialAd interstitialAd = null;

    public InterstitialAdListener(InterstitialAd interstitialAd)
    {
        super();
        this.interstitialAd = interstitialAd;
        logPrefix = "AdmobInterstialAdListener->";
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        // Loaded state is checked again before show, so show runs only when the ad reports itself
        // ready.
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

}
