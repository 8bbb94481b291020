/*
 * Holds built-in API endpoints and returns, for each one, a URL stored in preferences when
 * present, falling back to the built-in constant otherwise.
 */
package com.renmerio.live.Common;

public class Utils {
    /**
     * Base that the three default endpoint paths are joined onto.
     */
    public static final String url_main = "https://api.example/";
    public static final String url_get_all_animation = url_main + "RenmeRio_J/get_all_animation.php";
    public static final String url_get_wallpaper_animation = url_main + "RenmeRio_J/APIs/get_fingerprint_wallpaper_and_animations.php";
    public static final String url_check_user = url_main + "RenmeRio_J/APIs/check_user_animation.php";

    /**
     * Get the Check User API Endpoint.
     */
    public static String getCheckUserAPI() {
        // Stored overrides are looked up only once the Application instance exists; before its
        // onCreate the built-in constant is returned.
        if (FingerPrintLiveAnimation_Application.Instance != null) {
            SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(FingerPrintLiveAnimation_Application.Instance);
            String urlS = sharedPreferenceManager.getValueFromPref("url_check_user");
            // A stored value that Common.isEmpty rejects falls through to the built-in URL.
            if (!Common.isEmpty(urlS))
                return urlS;
        }
        return url_check_user;
    }

    /**
     * Get the Wallpaper and Animation API Endpoint.
     */
    public static String getWallpaper_AnimationAPI() {
        if (FingerPrintLiveAnimation_Application.Instance != null) {
            SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(FingerPrintLiveAnimation_Application.Instance);
            // Read under the same name as the constant it overrides.
            String urlS = sharedPreferenceManager.getValueFromPref("url_get_wallpaper_animation");
            if (!Common.isEmpty(urlS))
                return urlS;
        }
        return url_get_wallpaper_animation;
    }
    /**
     * Get the Multiple Animation API Endpoint.
     */
    public static String getAnimationAPI() {
        if (FingerPrintLiveAnimation_Application.Instance != null) {
            SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(FingerPrintLiveAnimation_Application.Instance);
            // The override is read under the key "url_get_animation".
            String urlS = sharedPreferenceManager.getValueFromPref("url_get_animation");
            if (!Common.isEmpty(urlS))
                return urlS;
        }
        return url_get_all_animation;
    }
}
