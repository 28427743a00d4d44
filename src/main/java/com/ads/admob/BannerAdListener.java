/*
 * A LoggingAdListener for banners that only swaps in its own log prefix.
 */
package com.ads.admob;

class BannerAdListener extends LoggingAdListener
{

    public BannerAdListener()
    {
        logPrefix = "AdmobBannerAdListener->";
    }

}
