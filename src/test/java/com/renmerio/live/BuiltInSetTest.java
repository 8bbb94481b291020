/*
 * Drives the built-in flow end to end: a wallpaper tap on the lock-wallpaper grid, an animation
 * tap on the grid it opens, then the editor that the two picks open. Each screen is reached from
 * the one before, so the steps must run in this order. The Theme extra chosen on the first grid
 * has to survive into the editor, alongside the Animation extra. The editor checks cover the
 * decoded drawables, the size slider, preview mode, the Preview screen and the
 * Next-to-Set-Wallpaper dialog.
 */
package com.renmerio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Dialogue.CustomDialogWithAdsClass;
import com.renmerio.live.UI.Activity_Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built-in pairs, from Act_Lock_Wallpaper started by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInSetTest {

    @Test
    public void lockWallpaperThenAnimationThenEditor() throws Exception {
        AppRun.newProcess();
        Intent explicit = new Intent().setClassName(RuntimeEnvironment.getApplication(), Act_Lock_Wallpaper.class.getName());
        Act_Lock_Wallpaper walls = Robolectric.buildActivity(Act_Lock_Wallpaper.class, explicit).setup().get();
        RecyclerView grid = walls.findViewById(R.id.rcv_wallpaper);
        // The grid must hold 123 items, and the animation grid below is held to the same count.
        assertEquals(123, grid.getAdapter().getItemCount());
        // Position 2 is zero-based, so this is the third item: the Theme extra checked next is
        // "wall3", and this single tap moves the count to "1".
        AppRun.item(grid, 2).performClick();
        assertEquals("1", SharedPreferenceManager.getInstance(walls).getValueFromPref(SharedPreferenceManager.KEY_COUNT));

        New_Activity_Custom_SelectWallpaper_To_Animation animations = AppRun.next(walls, New_Activity_Custom_SelectWallpaper_To_Animation.class);
        assertEquals("wall3", animations.getIntent().getStringExtra("Theme"));
        RecyclerView animationGrid = animations.findViewById(R.id.rcv_wallpaper);
        assertEquals(123, animationGrid.getAdapter().getItemCount());
        // Position 5 arrives in the editor as "gif6", the same one-based naming that turned
        // position 2 into "wall3".
        AppRun.item(animationGrid, 5).performClick();

        New_Activity_Wallpaper_Animation_Editor editor = AppRun.next(animations, New_Activity_Wallpaper_Animation_Editor.class);
        assertEquals("gif6", editor.getIntent().getStringExtra("Animation"));
        assertEquals("wall3", editor.getIntent().getStringExtra("Theme"));
        ImageView gif = editor.findViewById(R.id.imv_gif);
        ImageView wallpaper = editor.findViewById(R.id.imv_wallpaper);
        // Both load with a cross-fade, which wraps what was decoded.
        AppRun.waitFor(() -> gif.getDrawable() instanceof TransitionDrawable && wallpaper.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of a TransitionDrawable is the layer faded in, so it holds what was decoded: a
        // GifDrawable for the animation and a plain BitmapDrawable for the JPEG wallpaper.
        assertTrue(((TransitionDrawable) gif.getDrawable()).getDrawable(1) instanceof GifDrawable);
        assertTrue(((TransitionDrawable) wallpaper.getDrawable()).getDrawable(1) instanceof BitmapDrawable);

        ((SeekBar) editor.findViewById(R.id.sb_animation_size)).setProgress(75);
        // Progress 75 gives a scale of 1.5, and EditorTest sees 25 give 0.5; both fit scale =
        // progress / 50.
        assertEquals(1.5f, gif.getScaleX(), 0.001f);
        // Checking the preview box hides the editing controls.
        editor.findViewById(R.id.cb_preview).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_editor).getVisibility());
        editor.findViewById(R.id.tv_preview).performClick();
        assertTrue(AppRun.next(editor, Activity_Preview.class).getIntent().hasExtra("Animation"));

        // Next reads the shown pair from the assets; Set Wallpaper opens the picker with the service.
        CustomDialogWithAdsClass dialog = AppRun.nextToSetWallpaper(editor);
        // The static bitmap filled on Next must match wall/wall3.jpg decoded straight from the
        // assets, which ties the asset path to the Theme value "wall3".
        assertTrue(BitmapFactory.decodeStream(editor.getAssets().open("wall/wall3.jpg")).sameAs(New_Activity_Wallpaper_Animation_Editor.bitmap_wallpaper));
        AppRun.setWallpaperThenClose(editor, dialog);
    }
}
