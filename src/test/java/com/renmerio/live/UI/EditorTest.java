/*
 * Drives Activity_Wallpaper_Animation_Editor with URLs served by a local server from
 * stubs/api-data: the intent carries the server's GIF as Animation and its JPEG as Theme. One test
 * checks that the size and position sliders move the GIF view and are saved when Preview is
 * tapped, so a reopened editor reads them back. The others check that Next downloads both files
 * and offers Set Wallpaper, and that a failed download ends the wait without that button. Each
 * test builds its editor through open(), and may change the shared intent first.
 */
package com.renmerio.live.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.renmerio.live.AppRun;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Dialogue.CustomDialogWithAdsClass;
import com.renmerio.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The editor opened with the server's wallpaper and GIF, its Preview and its Next. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private HttpServer server;
    private Intent intent;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.serve(new File("stubs/api-data"));
        // The port is read back from the server, so the URLs follow whatever port it bound.
        String files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/themes/ember/";
        intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Wallpaper_Animation_Editor.class)
                .putExtra("Animation", files + "animation.gif").putExtra("Theme", files + "wallpaper.jpg");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds a fresh editor from the shared intent, so a test that edits the intent beforehand
     * changes what gets downloaded.
     */
    private Activity_Wallpaper_Animation_Editor open() {
        return Robolectric.buildActivity(Activity_Wallpaper_Animation_Editor.class, intent).setup().get();
    }

    @Test
    public void slidersAndPreviewAreSavedAndReadBack() {
        Activity_Wallpaper_Animation_Editor editor = open();
        SeekBar size = editor.findViewById(R.id.sb_animation_size);
        SeekBar position = editor.findViewById(R.id.sb_animation_position);
        size.setProgress(25);
        position.setProgress(position.getMax() - 10);
        // Progress 25 gives a scale of 0.5. The position progress becomes the GIF's translationY
        // one for one, and max - 10 keeps it inside the seek bar's range.
        assertEquals(0.5f, editor.findViewById(R.id.imv_gif).getScaleX(), 0.001f);
        assertEquals(position.getMax() - 10, editor.findViewById(R.id.imv_gif).getTranslationY(), 0.001f);

        CheckBox preview = editor.findViewById(R.id.cb_preview);
        preview.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_editor).getVisibility());
        // Tapping the wallpaper during preview brings the controls back and unchecks the box.
        editor.findViewById(R.id.imv_wallpaper).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_editor).getVisibility());
        assertFalse(preview.isChecked());

        editor.findViewById(R.id.tv_preview).performClick();
        // Preview stores the size as the scale string "0.5", not the progress 25; the reopened
        // editor turns it back into 25 below.
        assertEquals("0.5", SharedPreferenceManager.getInstance(editor).getValueFromPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_SIZE));
        Activity_Preview previewScreen = AppRun.next(editor, Activity_Preview.class);
        assertEquals(intent.getStringExtra("Theme"), previewScreen.getIntent().getStringExtra("Theme"));
        previewScreen.findViewById(R.id.tv_apply_now).performClick();
        // Apply now closes the preview screen.
        assertTrue(previewScreen.isFinishing());

        // A second editor built from the same intent must restore both sliders from what Preview
        // saved.
        Activity_Wallpaper_Animation_Editor reopened = open();
        assertEquals(25, ((SeekBar) reopened.findViewById(R.id.sb_animation_size)).getProgress());
        assertEquals(position.getMax() - 10, ((SeekBar) reopened.findViewById(R.id.sb_animation_position)).getProgress());
    }

    @Test
    public void nextDownloadsBothThenSetsTheLiveWallpaper() {
        Activity_Wallpaper_Animation_Editor editor = open();
        CustomDialogWithAdsClass dialog = AppRun.nextToSetWallpaper(editor);
        // After Next, the dialog must reach "Process Completed" with its button reading Set
        // Wallpaper, and the static wallpaper bitmap must be filled.
        assertEquals("Process Completed", dialog.tv_status_message.getText().toString());
        assertEquals("Set Wallpaper", dialog.btn_ok.getText().toString());
        assertNotNull(Activity_Wallpaper_Animation_Editor.bitmap_wallpaper);
        AppRun.setWallpaperThenClose(editor, dialog);
    }

    @Test
    public void aFailedDownloadEndsTheWaitWithoutSetWallpaper() {
        // Appending ".missing" turns the wallpaper URL into one the test expects to fail, while
        // the GIF URL stays as it was.
        intent.putExtra("Theme", intent.getStringExtra("Theme") + ".missing");
        Activity_Wallpaper_Animation_Editor editor = open();
        editor.findViewById(R.id.cv_next_create).performClick();
        // Next opens the progress dialog, which is captured now so its state can be checked after
        // the failure.
        CustomDialogWithAdsClass dialog = (CustomDialogWithAdsClass) ShadowDialog.getLatestDialog();
        // Only after the failure toast are the dialog, its hidden OK button and the empty static
        // bitmap checked.
        AppRun.waitFor(() -> "Download failed...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, dialog.btn_ok.getVisibility());
        assertNull(Activity_Wallpaper_Animation_Editor.bitmap_wallpaper);
    }
}
