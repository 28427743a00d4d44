/*
 * Hands out one shared ResourceAdConfig, created when the class loads, as the default config.
 */
package com.ads.admob;

class AdConfigProvider
{
    private static AdConfig defaultConfig = new ResourceAdConfig();

    public static AdConfig getDefault()
    {
        return defaultConfig;
    }
}
