/*
 * Loads one shared interstitial ad with an ad unit id read from preferences and shows it when
 * pacing allows. After the ad is dismissed, fails to show or is held back, it starts the pending
 * intent, may finish the current activity and requests the next load. Pacing rests on the static
 * click_count and last_time_to_view: opening an ad resets them, and isTimeToAdDisplay checks them
 * against an interval and a count stored in preferences. Registered listeners hear load, open and
 * close events, and interStitialAdCloseListner is told at each redirect. Loads start only when
 * Common.isInstallFromPlayStore1 returns true for the application.
 */
package com.renmerio.live.Admodule;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.FingerPrintLiveAnimation_Application;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Calendar;

public class AdsCustomStatic {
    /**
     * Created lazily by getInstance; getInstanceDirect returns null until then, and clearObjects
     * sets it back to null so the next getInstance builds a new instance and starts a new load.
     */
    private static AdsCustomStatic ads;
    /**
     * Replaced by each showInterstitial call, so the redirect and finish act on the most recent
     * caller.
     */
    private Activity act;
    /**
     * Replaced only when the preference holds a non-empty id, so an empty preference keeps the
     * previous id.
     */
    private String adKey;
    /**
     * Counts loaded ads held back by pacing since the last ad opened.
     */
    public static int click_count;
    /**
     * Time in milliseconds when the last ad opened; 0 means none has opened since start or since
     * clearOldValue.
     */
    public static long last_time_to_view;
    public boolean isAdsShowing = false;
    /**
     * isAdloading stops loadAd from starting a second request while one is pending.
     */
    boolean needToLoadAd, isAdloading = false, needToFinishAct = false;
    public InterStitialAdCloseListner interStitialAdCloseListner;
    ArrayList<InterStitialListner> interStitialListners = new ArrayList<>();
    /**
     * Set by showInterstitial and cleared by redirectToScreen, so each show request starts its
     * intent at most once.
     */
    private Intent redirectIntent;

    /**
     * Held from a successful load until the ad shows or fails to show; null means there is nothing
     * to show.
     */
    private InterstitialAd mInterstitialAd;

    public static AdsCustomStatic getInstanceDirect() {
        return ads;
    }

    public AdsCustomStatic() {
    }

    public void setAct(Activity act) {
        this.act = act;
    }

    /**
     * Only the first call creates the instance and may start a load; later calls return the
     * existing instance and ignore act.
     */
    public static AdsCustomStatic getInstance(Activity act) {
        if (ads == null) {
            ads = new AdsCustomStatic();
            Log.i("Admob", "ADMOB ads: 1");
            if (FingerPrintLiveAnimation_Application.getApplication() != null && Common.isInstallFromPlayStore1(FingerPrintLiveAnimation_Application.getApplication().getApplicationContext())) {
                Log.i("Admob", "ADMOB ads: 2");
                ads.loadAd(act);
            }
        }
        return ads;
    }

    private void loadAd(Activity act) {
        if (FingerPrintLiveAnimation_Application.getApplication() == null) {
            return;
        }
        Log.i("Admob", "ADMOB ads: 4");
        String inter_id = SharedPreferenceManager.getInstance(act).getValueFromPref(SharedPreferenceManager.KEY_ADMOB_INTERSTITIAL_ID);
        if (!TextUtils.isEmpty(inter_id)) {
            adKey = inter_id;
        }
        // Skipped while an ad is held or a load is pending, so the loadAd call made on every
        // redirect does not stack requests.
        if (mInterstitialAd == null && !isAdloading) {
            isAdloading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(act, adKey, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            isAdloading = false;
                            Log.i("Admob", "ADMOB ads: onAdLoad");
                            // The full-screen callback is attached before listeners are told, so
                            // an ad shown from a listener's onAdLoaded still reports its
                            // dismissal.
                            set_AdListner();
                            onAdLoad();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                            // Clearing the flag lets the next loadAd call, which runs at the next
                            // redirect, retry.
                            isAdloading = false;
                            Log.i("Admob", "ADMOB ads: onAdFailedToLoad:" + loadAdError.getCode());
                        }
                    });
        }
    }

    private void set_AdListner() {
        mInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // Dismissal is the normal end of a shown ad; onAdClose then redirects and
                        // reloads.
                        isAdsShowing = false;
                        onAdClose();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        isAdsShowing = false;
                        Log.d("TAG", "The ad failed to show.");
                        // The user still goes on to the screen the ad was shown before.
                        redirectToScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                        isAdsShowing = true;
                        // onAdsOpen resets pacing, so counting starts again from the moment this
                        // ad appeared.
                        onAdsOpen();
                    }
                });
        Log.i("Admob", "ADMOB ads: 0");
    }


    private void onAdLoad() {
        if (interStitialListners != null && interStitialListners.size() > 0) {
            for (int i = 0; i < interStitialListners.size(); i++) {
                interStitialListners.get(i).onAdLoaded();
            }
        }
    }

    private void onAdsOpen() {
        resetAdClick();
        if (interStitialListners != null && interStitialListners.size() > 0) {
            for (int i = 0; i < interStitialListners.size(); i++) {
                interStitialListners.get(i).onAdOpened();
            }
        }
    }

    private void onAdClose() {
        // The redirect runs before listeners hear onAdClosed. By the time they run, the next
        // screen has been started and a new load requested. The redirect also tells
        // interStitialAdCloseListner.
        redirectToScreen();
        if (interStitialListners != null && interStitialListners.size() > 0) {
            for (int i = 0; i < interStitialListners.size(); i++) {
                interStitialListners.get(i).onAdClosed();
            }
        }
    }


    /**
     * Listeners get the error code first, then the close listener, so a waiting screen can
     * continue.
     */
    private void onAdFail(int code) {
        if (interStitialListners != null && interStitialListners.size() > 0) {
            for (int i = 0; i < interStitialListners.size(); i++) {
                interStitialListners.get(i).onAdFailedToLoad(code);
            }
        }
        if (interStitialAdCloseListner != null)
            interStitialAdCloseListner.onAdClosed();
    }


    /**
     * Either shows the ad, leaving the redirect to onAdDismissedFullScreenContent (or to
     * onAdFailedToShowFullScreenContent), or redirects immediately. A click is counted only when
     * a loaded ad is held back by pacing, never when nothing is loaded.
     */
    public void showInterstitial(Activity activity, Intent intent, boolean needToLoadAd, boolean needToFinish) {
        this.act = activity;
        this.redirectIntent = intent;
        this.needToLoadAd = needToLoadAd;
        needToFinishAct = needToFinish;

        // Example with the 30 s and 3 fallback values: nothing loaded leads to a redirect with no
        // count; a loaded ad 5 s after the last one with click_count at 1 raises the count to 2
        // and redirects.
        if (!isLoaded() || !isTimeToAdDisplay()) {
            if (isLoaded())
                increaseClick();
            redirectToScreen();
            return;
        }

        if (isLoadedAdmob()) {
            // No redirect happens here; it waits for the dismiss or failed-to-show callback.
            mInterstitialAd.show(activity);
        }
    }


    /**
     * Static entry point that also creates the singleton, and may start its first load, on first
     * use.
     */
    public static void showAdsAndRedirect(Activity activity, Intent intent, boolean needToLoadAd, boolean needToFinish) {
        AdsCustomStatic.getInstance(activity).showInterstitial(activity, intent, needToLoadAd, needToFinish);
    }

    public boolean isLoadedAdmob() {
        return mInterstitialAd != null;
    }

    public boolean isLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Order is notify, start the next screen, finish the current one, reload, then clear the
     * pending state.
     */
    private void redirectToScreen() {
        if (interStitialAdCloseListner != null)
            interStitialAdCloseListner.onAdClosed();
        if (act != null && redirectIntent != null) {
            act.startActivity(redirectIntent);
        }
        if (act != null && needToFinishAct)
            act.finish();
        if (Common.isInstallFromPlayStore1(FingerPrintLiveAnimation_Application.getApplication()))
            loadAd(act);
        needToLoadAd = false;
        redirectIntent = null;
        needToFinishAct = false;
    }


    /**
     * Checks if it is time to display an ad.
     * Compares the time since the last displayed ad to the display interval,
     * or the click count to the configured frequency count.
     */
    public static boolean isTimeToAdDisplay() {
        final long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        Log.i("isTimeToAdDisplay", "ADMOB ads click_count::" + click_count + " :: Total:" + (currentTimeMillis - last_time_to_view));

        // The first check after start or after clearOldValue always passes.
        if (last_time_to_view == 0) {
            return true;
        }
        int freq_time_mils;
        int freq_count;
        // A missing preference makes parseInt get null and throw, as does non-numeric text; either
        // case falls back to 30000 ms and a count of 3.
        try {
            SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(FingerPrintLiveAnimation_Application.getApplication().getApplicationContext());
            String val = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_AD_FREQ_TIME);
            String val1 = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_AD_FREQ_COUNT);
            freq_time_mils = Integer.parseInt(val);
            freq_count = Integer.parseInt(val1);
        } catch (Exception e) {
            e.printStackTrace();
            freq_time_mils = 1000 * 30;
            freq_count = 3;
        }

        // Example: freq_time_mils 30000 and last view 40000 ms ago gives true; at 10000 ms ago it
        // gives true only when click_count equals freq_count, say 3 and 3.
        if ((currentTimeMillis - last_time_to_view) > freq_time_mils)
            return true;
        if (click_count == freq_count)
            return true;

        return false;
    }

    /**
     * Called when an ad opens; it also stamps the open time that the interval is measured from.
     */
    public static void resetAdClick() {
        click_count = 0;
        Log.i("isTimeToAdDisplay", "resetAdClick click_count:::::::::" + click_count);
        last_time_to_view = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Called only from showInterstitial, when a loaded ad is held back.
     */
    public static void increaseClick() {
        click_count++;
        Log.i("isTimeToAdDisplay", "increaseClick click_count:::::::::" + click_count);
    }

    /**
     * A zero last_time_to_view makes the next isTimeToAdDisplay pass at once.
     */
    public static void clearOldValue() {
        last_time_to_view = 0;
        click_count = 0;
        Log.i("isTimeToAdDisplay", "clearOldValue click_count:::::::::" + click_count);
    }

    /**
     * Dropping the singleton also drops its loaded ad and its listeners.
     */
    public static void clearObjects() {
        clearOldValue();
        ads = null;
    }

    /**
     * Returns true unless add throws; the same listener can be added twice and then gets each
     * event twice.
     */
    public boolean addListner(InterStitialListner interStitialListner) {
        try {
            interStitialListners.add(interStitialListner);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes one occurrence of the listener.
     */
    public void removeListner(InterStitialListner interStitialListner) {
        try {
            interStitialListners.remove(interStitialListner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface InterStitialListner {
        void onAdLoaded();

        void onAdOpened();

        void onAdClosed();

        void onAdFailedToLoad(int errorCode);

        void onAdCloseAndRedirect(Intent intent, int requestCode, boolean needToFinish, Activity activity);
    }

    public interface InterStitialAdCloseListner {
        void onAdClosed();
    }
}
