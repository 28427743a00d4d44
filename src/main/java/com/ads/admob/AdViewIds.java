/*
 * Holds the two ad view ids that AdDisplayTest looks up: the banner container and the AdView
 * placed inside it.
 */
package com.ads.admob;

/**
 * View ids.
 */
public final class AdViewIds
{

    /**
     * Set in a static block, so these are not inlined as constants. Values must match the packaged
     * id resources.
     */
    public static final int banner_ad_admob;

    public static final int banner_ad_container;

    static
    {
        banner_ad_admob = 0x7f0b0000;
        banner_ad_container = 0x7f0b0001;
    }

}
