/*
 * Checks the rating prompt that Home raises. setUp serves stubs/api-data, sets the tap count and
 * only then opens Home, so the prompt is already up when each test fetches it through rating().
 * The tests cover three paths: a high rating that leads to the store, a low rating that insists on
 * feedback text before closing, and the Builder's own rules for a "never" answer and a session
 * threshold. The server started in setUp is stopped in tearDown after each test.
 */
package com.renmerio.live.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.renmerio.live.AppRun;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_Home;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Home's rating prompt, shown on resume when the tap count is "5". */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    /**
     * Held so tearDown can stop it; each test starts its own.
     */
    private HttpServer server;
    private Activity_Home home;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.serve(new File("stubs/api-data"));
        // Set before Home is built, so Home's first resume already finds the count.
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setValueInPref(SharedPreferenceManager.KEY_COUNT, "5");
        home = AppRun.home();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Fails at once unless the latest dialog is a showing RatingDialog, so later steps never act
     * on some other dialog.
     */
    private Dialog rating() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void highRatingOpensTheStore() {
        Dialog dialog = rating();
        // Showing the prompt has moved the count from "5" back to "1".
        assertEquals("1", SharedPreferenceManager.getInstance(home).getValueFromPref(SharedPreferenceManager.KEY_COUNT));
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(4);
        // A rating of 4 counts as high: it starts the store page intent and dismisses the dialog
        // without any button click.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.renmerio.live", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowRatingAsksForFeedbackUntilThereIsSome() {
        Dialog dialog = rating();
        ((RatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(2);
        EditText feedback = dialog.findViewById(R.id.dialog_rating_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals("Tell us where we can improve", feedback.getHint().toString());
        // A rating of 2 leads to the feedback field instead, so no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Submitting with empty text leaves the dialog open; only the non-empty text below closes
        // it with the thanks toast.
        dialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        assertTrue(dialog.isShowing());
        feedback.setText("Slow to load");
        dialog.findViewById(R.id.dialog_rating_button_feedback_submit).performClick();
        assertEquals("Thanks For Feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void neverIsRememberedAndSessionsCount() {
        rating().findViewById(R.id.dialog_rating_button_negative).performClick();
        // After "never", a new dialog built on the same Home refuses to show.
        RatingDialog again = new RatingDialog.Builder(home).build();
        again.show();
        assertFalse(again.isShowing());

        // Clearing the "RatingDialog" preferences removes the stored "never", so the session rule
        // can be tested on its own.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingDialog", 0).edit().clear().commit();
        RatingDialog third = new RatingDialog.Builder(home).session(3).build();
        third.show();
        third.show();
        assertFalse(third.isShowing());
        // With session(3), the first two show calls leave it hidden and the third one shows it.
        third.show();
        assertTrue(third.isShowing());
    }
}
