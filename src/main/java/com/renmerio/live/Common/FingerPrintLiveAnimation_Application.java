/*
 * Application subclass that publishes itself through a static instance so code without a Context
 * can reach preferences. On Android P and later it gives WebView a separate data directory in any
 * process other than the main one. It also answers ad questions from stored preference values and
 * from AdsCustomStatic.click_count.
 */
package com.renmerio.live.Common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renmerio.live.Admodule.AdsCustomStatic;

public class FingerPrintLiveAnimation_Application extends Application {
    SharedPreferenceManager sharedPreferenceManager;
    public static final Handler handler = new Handler();

    public static FingerPrintLiveAnimation_Application getApplication() {
        return Instance;
    }

    public static FingerPrintLiveAnimation_Application Instance;

    public void onCreate() {
        super.onCreate();
        // A failure here only skips the suffix; startup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getProcessName(this);
                // WebView on P and later cannot share a data directory between processes, so only
                // processes whose name differs from the package name get a suffix.
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
        }
        // getApplication returns null until this line runs, and loadAd and isTimeToAdDisplay
        // depend on it.
        Instance = this;
        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
    }

    /**
     * Finds this process's name by matching its pid in the running-process list; returns null for
     * a null context, for no match or for any exception.
     */
    public static String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * True only when the stored ad_enable value is exactly "1"; false before onCreate has set
     * Instance.
     */
    public static boolean isAdEnable() {
        if (Instance == null)
            return false;
        String val = SharedPreferenceManager.getInstance(Instance).getValueFromPref(SharedPreferenceManager.KEY_AD_ENABLE);
        if (!TextUtils.isEmpty(val) && val.equals("1"))
            return true;
        return false;
    }

    /**
     * Example: a count of 5 with click_count 3 leaves 2, so true; with click_count 2 it leaves 3,
     * so false. A missing or non-numeric value gives false.
     */
    public boolean isNearerToNextAd() {
        try {
            String adFrequencyValue = SharedPreferenceManager.getInstance(getApplicationContext()).getValueFromPref(SharedPreferenceManager.KEY_AD_FREQ_COUNT);
            int adFrequency = Integer.parseInt(adFrequencyValue);
            int diff_ad = adFrequency - AdsCustomStatic.click_count;
            if (diff_ad <= 2)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Same check as isAdEnable: true only for a stored "1".
     */
    public static boolean is_ad_enable() {
        if (Instance == null)
            return false;
        String val = SharedPreferenceManager.getInstance(Instance).getValueFromPref(SharedPreferenceManager.KEY_AD_ENABLE);
        if (!TextUtils.isEmpty(val) && val.equals("1"))
            return true;
        return false;
    }
}
