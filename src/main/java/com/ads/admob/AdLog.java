/*
 * Forwards messages to Log.d while the private enabled flag, set to true at start, stays on.
 */
package com.ads.admob;

import android.util.Log;

class AdLog
{
    private static boolean enabled = true;

    public static void log(String tag, String message)
    {
        if (enabled)
        {
            Log.d(tag, message);
        }
    }
}
