package com.renmerio.live.Admodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renmerio.live.AppRun;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.UI.Activity_Preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(activity, Activity_Preview.class);
        AdsCustomStatic.showAdsAndRedirect(activity, intent, true, true);
        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertEquals(0, AdsCustomStatic.click_count);
    }

    @Test
    public void adTimeFollowsTheStoredTimeAndCount() {
        assertTrue("never shown", AdsCustomStatic.isTimeToAdDisplay());

        prefs.setValueInPref(SharedPreferenceManager.KEY_AD_FREQ_TIME, "1000");
        prefs.setValueInPref(SharedPreferenceManager.KEY_AD_FREQ_COUNT, "4");
        AdsCustomStatic.last_time_to_view = System.currentTimeMillis() - 2000;
        assertTrue("time passed", AdsCustomStatic.isTimeToAdDisplay());
        AdsCustomStatic.resetAdClick();
        assertFalse(AdsCustomStatic.isTimeToAdDisplay());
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
