/*
 * Integer ids of string resources: dialog texts, Google Play Services and Android Wear prompts,
 * sign-in and wallet labels, and the two ad unit ids. Of these, ResourceAdConfig reads
 * admob_medium_banner_ad_id and admob_medium_interstitial_ad_id to get the ad unit id strings.
 */
package com.ads.admob;

/**
 * String resource ids.
 */
public final class AdResourceIds
{

    /**
     * Titles and messages for storing a picture and creating a calendar entry, followed by accept
     * and decline labels.
     */
    public static final int store_picture_title = 0x7f070000;

    public static final int store_picture_message = 0x7f070001;

    public static final int accept = 0x7f070002;

    public static final int decline = 0x7f070003;

    public static final int create_calendar_title = 0x7f070004;

    public static final int create_calendar_message = 0x7f070005;

    /**
     * Texts for Google Play Services notifications and for its install, enable, update,
     * network-error, account and unsupported screens, mixed with Android Wear update prompts.
     */
    public static final int common_google_play_services_notification_ticker = 0x7f070006;

    public static final int common_google_play_services_notification_needs_installation_title = 0x7f070007;

    public static final int common_google_play_services_notification_needs_update_title = 0x7f070008;

    public static final int common_android_wear_notification_needs_update_text = 0x7f070009;

    public static final int common_google_play_services_needs_enabling_title = 0x7f07000a;

    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f07000b;

    public static final int common_google_play_services_install_title = 0x7f07000c;

    public static final int common_google_play_services_install_text_phone = 0x7f07000d;

    public static final int common_google_play_services_install_text_tablet = 0x7f07000e;

    public static final int common_google_play_services_install_button = 0x7f07000f;

    public static final int common_google_play_services_enable_title = 0x7f070010;

    public static final int common_google_play_services_enable_text = 0x7f070011;

    public static final int common_google_play_services_enable_button = 0x7f070012;

    public static final int common_google_play_services_update_title = 0x7f070013;

    public static final int common_android_wear_update_title = 0x7f070014;

    public static final int common_google_play_services_update_text = 0x7f070015;

    public static final int common_android_wear_update_text = 0x7f070016;

    public static final int common_google_play_services_network_error_title = 0x7f070017;

    public static final int common_google_play_services_network_error_text = 0x7f070018;

    public static final int common_google_play_services_invalid_account_title = 0x7f070019;

    public static final int common_google_play_services_invalid_account_text = 0x7f07001a;

    public static final int common_google_play_services_unknown_issue = 0x7f07001b;

    public static final int common_google_play_services_unsupported_title = 0x7f07001c;

    public static final int common_google_play_services_unsupported_text = 0x7f07001d;

    public static final int common_google_play_services_update_button = 0x7f07001e;

    /**
     * Sign-in button labels and the open-on-phone text.
     */
    public static final int common_signin_button_text = 0x7f07001f;

    public static final int common_signin_button_text_long = 0x7f070020;

    public static final int common_open_on_phone = 0x7f070021;

    /**
     * Placeholder text for the wallet buy button.
     */
    public static final int wallet_buy_button_place_holder = 0x7f070022;

    /**
     * Ad unit id strings; ResourceAdConfig passes them to getString for the banner and the
     * interstitial respectively.
     */
    public static final int admob_medium_banner_ad_id;

    public static final int admob_medium_interstitial_ad_id;

    /**
     * The two ad id fields are blank finals, so they must be assigned here exactly once when the
     * class initializes.
     */
    static
    {
        admob_medium_banner_ad_id = 0x7f070023;
        admob_medium_interstitial_ad_id = 0x7f070024;
    }

}
