/*
 * Base ad listener that keeps the SDK's default callback behaviour and adds one debug log line per
 * event, each starting with logPrefix and written under AdDisplay's tag. Subclasses set logPrefix
 * in their constructors to mark which ad kind logged the line.
 */
package com.ads.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class LoggingAdListener extends AdListener
{
    /**
     * Default prefix; a subclass constructor runs after this initializer, so its own assignment
     * replaces this value.
     */
    protected String logPrefix = "AdmobLogAdListener->";

    public LoggingAdListener()
    {
    }

    /**
     * Each callback calls the superclass first, then logs the event name after the prefix.
     */
    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        AdLog.log(AdDisplay.tag, logPrefix + "onAdClosed");
    }

    /**
     * Logs the load failure together with a readable error name.
     *
     * @param errorCode the error code reported by the ad SDK
     * @see AdRequest#ERROR_CODE_INTERNAL_ERROR
     * @see AdRequest#ERROR_CODE_INVALID_REQUEST
     * @see AdRequest#ERROR_CODE_NETWORK_ERROR
     * @see AdRequest#ERROR_CODE_NO_FILL
     */
    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        super.onAdFailedToLoad(errorCode);
        String errorMsg = null;

        // Maps the SDK's four error constants to their names, and any other code is logged as
        // unknown. For example, a banner with no fill logs
        // AdmobBannerAdListener->onAdFailedToLoad, errorCode: followed by the code, then
        // ,errorMsg:ERROR_CODE_NO_FILL.
        switch (errorCode)
        {

            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorMsg = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorMsg = "ERROR_CODE_INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorMsg = "ERROR_CODE_NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorMsg = "ERROR_CODE_NO_FILL";
                break;
            default:
                errorMsg = "unknown";
                break;
        }
        // Builds the whole message once so it reaches AdLog as a single line.
        String msg = new StringBuilder(logPrefix).append("onAdFailedToLoad, errorCode:")
                .append(errorCode).append(",errorMsg:")
                .append(errorMsg).toString();
        AdLog.log(AdDisplay.tag, msg);
    }

    @Override
    public void onAdLeftApplication()
    {
        super.onAdLeftApplication();
        AdLog.log(AdDisplay.tag, logPrefix + "onAdLeftApplication");
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        AdLog.log(AdDisplay.tag, logPrefix + "onAdLoaded");
    }

    @Override
    public void onAdOpened()
    {
        super.onAdOpened();
        AdLog.log(AdDisplay.tag, logPrefix + "onAdOpened");
    }

}
