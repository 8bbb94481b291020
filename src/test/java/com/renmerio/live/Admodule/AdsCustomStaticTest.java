/*
 * Robolectric tests for the interstitial pacing in AdsCustomStatic. setUp clears singleton fields
 * left by earlier tests through AppRun.newProcess, then takes the preferences instance. The tests
 * cover a tap with no ad, a held ad that shows or fails to show, and the time and click rules of
 * isTimeToAdDisplay, including stored values that do not parse.
 */
package com.renmerio.live.Admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.renmerio.live.AppRun;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.UI.Activity_Preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Interstitial pacing. */
@RunWith(RobolectricTestRunner.class)
public class AdsCustomStaticTest {
    private SharedPreferenceManager prefs;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        prefs = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withNoAdLoadedATapRedirectsAtOnce() {
        // setup takes the activity through create, start and resume, so it can start another
        // activity and be finished.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(activity, Activity_Preview.class);
        AdsCustomStatic.showAdsAndRedirect(activity, intent, true, true);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // A tap without an ad must neither wait nor count as a click.
        assertEquals(0, AdsCustomStatic.click_count);
    }

    /** A loaded ad that either shows and is dismissed, or fails to show. */
    private static class LoadedAd extends InterstitialAd {
        private final boolean shows;
        private FullScreenContentCallback callback;

        LoadedAd(boolean shows) {
            this.shows = shows;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (shows) {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            } else {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Not shown.", "test"));
            }
        }
    }

    /** Holds the ad as the load callback does, then taps through to a new screen. */
    private void tapWithLoadedAd(AdsCustomStatic ads, boolean shows) throws Exception {
        // Sets the private mInterstitialAd field and invokes the private set_AdListner by
        // reflection, as the load callback would; set_AdListner must give its callback to this ad.
        Field held = AdsCustomStatic.class.getDeclaredField("mInterstitialAd");
        held.setAccessible(true);
        held.set(ads, new LoadedAd(shows));
        Method listen = AdsCustomStatic.class.getDeclaredMethod("set_AdListner");
        listen.setAccessible(true);
        listen.invoke(ads);
        AdsCustomStatic.clearOldValue();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(activity, Activity_Preview.class);
        ads.showInterstitial(activity, intent, true, true);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedAdRedirectsOnceWhetherItShowsOrNot() throws Exception {
        AdsCustomStatic ads = AdsCustomStatic.getInstance(Robolectric.buildActivity(Activity.class).get());
        // The count sits in an array because a lambda can only capture effectively final locals.
        int[] closes = {0};
        ads.interStitialAdCloseListner = () -> closes[0]++;
        tapWithLoadedAd(ads, true);
        // The same instance is reused, so the count is cumulative: 1 after the ad shows, 2 after
        // the one that fails, one close per tap either way.
        assertEquals(1, closes[0]);
        tapWithLoadedAd(ads, false);
        assertEquals(2, closes[0]);
    }

    @Test
    public void adTimeFollowsTheStoredTimeAndCount() {
        assertTrue("never shown", AdsCustomStatic.isTimeToAdDisplay());

        prefs.setValueInPref(SharedPreferenceManager.KEY_AD_FREQ_TIME, "1000");
        prefs.setValueInPref(SharedPreferenceManager.KEY_AD_FREQ_COUNT, "4");
        // Two seconds ago, against a 1000 ms interval, means the time has passed.
        AdsCustomStatic.last_time_to_view = System.currentTimeMillis() - 2000;
        assertTrue("time passed", AdsCustomStatic.isTimeToAdDisplay());
        AdsCustomStatic.resetAdClick();
        // After resetAdClick, neither the time rule nor the count rule passes.
        assertFalse(AdsCustomStatic.isTimeToAdDisplay());
        // With a stored count of 4, four clicks alone make it time.
        AdsCustomStatic.click_count = 4;
        assertTrue("count reached", AdsCustomStatic.isTimeToAdDisplay());

        prefs.setValueInPref(SharedPreferenceManager.KEY_AD_FREQ_COUNT, "four");
        assertFalse("falls back to 3 clicks", AdsCustomStatic.isTimeToAdDisplay());
        AdsCustomStatic.click_count = 3;
        assertTrue(AdsCustomStatic.isTimeToAdDisplay());
        AdsCustomStatic.click_count = 0;
        AdsCustomStatic.last_time_to_view = System.currentTimeMillis() - 20000;
        assertFalse("falls back to 30 s", AdsCustomStatic.isTimeToAdDisplay());
    }
}
