/*
 * Wraps one private SharedPreferences file as a process-wide singleton that stores every value as
 * a string under the KEY_ names. Other classes read settings such as ad unit ids, pacing values,
 * ad switches and endpoint overrides through getValueFromPref and parse them themselves.
 */
package com.renmerio.live.Common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {
    /**
     * Not final: a new value set before the first getInstance changes which file is opened; later
     * changes have no effect.
     */
    public static String MyPREFERENCES = "MyPref";
    public static String KEY_SEEKBAR_POSITION_VALUE = "sb_position";
    public static String KEY_SEEKBAR_SIZE_VALUE = "sb_size";

    public static String KEY_ANIMATION_WALLPAPER_RESPONSE = "response_wallpaper_animation";
    public static String KEY_ANIMATION_RESPONSE = "response_animation";

    public static String KEY_APP_VERSION = "app_version";
    public static String KEY_SHARE_TEXT = "share_text";

    public static String KEY_VERSION_CODE = "version_code";
    public static String KEY_NEEDTOFORCEUPDATE = "needToForceUpdate";
    public static String KEY_VERSION_UPDATE_MSG = "version_update_msg";
    public static String KEY_UPDATE_REDIRECT_LINK = "update_redirect_link";
    public static String KEY_COUNT = "count";
    public static String KEY_INTERVAL = "interval";

    public static String KEY_SPLASH_RESPONSE = "splash_response";
    /**
     * Ad settings are read as strings: the interstitial id replaces the ad key only when
     * non-empty, ad_freq_time is parsed as milliseconds, ad_freq_count as a click count, and
     * ad_enable must equal "1".
     */
    public static String KEY_ADMOB_INTERSTITIAL_ID = "admob_interstitial_id";
    public static String KEY_ADMOB_NATIVE_ID = "admob_native_id";
    public static String KEY_AD_FREQ_TIME = "ad_freq_time";
    public static String KEY_AD_FREQ_COUNT = "ad_freq_count";
    public static String KEY_AD_ENABLE = "ad_enable";
    public static String KEY_DOWNLOAD_AD_ENABLE = "download_ad_enable";
    public static String KEY_CUSTOM_AD_ENABLE = "custom_ad_enable";
    public static String KEY_NATIVE_ADS_ACTIVE = "native_ads_active";
    public static String KEY_ADMOB_BANNER_ID = "admob_banner_id";
    public static String KEY_ADMOB_SPLASH_ID = "admob_splash_id";
    public static String KEY_AD_SPLASH = "ad_splash";

    public static String KEY_CUSTOM_AD_REDIRECT = "custom_ad_redirect";
    public static String KEY_CUSTOM_AD_IMG_URL = "custom_ad_img_url";
    public static String KEY_CUSTOM_AD_TITLE = "custom_ad_title";

    public static String KEY_FINAL_VALUE_ANIMATION_POSITION = "animation_position";
    public static String KEY_FINAL_VALUE_ANIMATION_SIZE = "animation_size";

    public static String KEY_HOME_SHOW_RECTANGLE_BANNER_AD = "home_show_rectangle_banner_ad";
    public static String KEY_RECTANGLE_BANNER_AD_ID = "admob_rect_banner_ad_id";


    /**
     * Final, unlike most keys here, so it cannot be reassigned.
     */
    public static final String KEY_ADMOB_EXIT_NATIVE_ID = "admob_exit_native_id";

    public static final String AD_OPEN_FREQ_TIME = "ad_open_freq_time";
    public static String KEY_UNDER_MAINTENANCE = "under_maintenance";

    private static SharedPreferenceManager sharedPreferenceManager;
    private SharedPreferences preferences;

    public SharedPreferences getBasicPreferences() {
        return preferences;
    }

    /**
     * Uses the application context, so the long-lived singleton holds no activity.
     */
    private SharedPreferenceManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(
                MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used; later calls ignore theirs.
     */
    public static SharedPreferenceManager getInstance(Context context) {
        if (sharedPreferenceManager == null) {
            sharedPreferenceManager = new SharedPreferenceManager(context);
        }
        return sharedPreferenceManager;
    }


    public void setValueInPref(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread and blocks until it finishes; a read right
        // after sees the new value.
        editor.commit();
    }

    public String getValueFromPref(String key) {
        // Returns null when the key is absent, which callers such as isTimeToAdDisplay treat as a
        // parse failure.
        return preferences.getString(key, null);
    }
}
