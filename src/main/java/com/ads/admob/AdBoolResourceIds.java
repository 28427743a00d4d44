/*
 * Integer ids of the two boolean resources that ResourceAdConfig reads to decide whether each ad
 * type shows.
 */
package com.ads.admob;

/**
 * Bool resource ids.
 */
public final class AdBoolResourceIds
{

    public static final int show_admob_banner_ad;

    public static final int show_admob_interstitial_ad;

    static
    {
        show_admob_banner_ad = 0x7f0a0000;
        show_admob_interstitial_ad = 0x7f0a0001;
    }

}
