/*
 * Checks FingerPrintWallpaperService's engine by letting it draw onto an in-memory surface.
 * BitmapHolder hands the engine a canvas over a 90 by 160 bitmap and counts each posted frame, so
 * pixels and frame counts can be read back. One test makes the engine visible and checks that
 * frames keep coming while it is visible and stop once it is hidden. The other gives the two
 * editor classes different static bitmaps and checks that each editor's MoveToNextWallpaperEngine
 * switches the engine to that editor's bitmap. Later frames come from the main looper, so the
 * tests advance it with idleFor before reading.
 */
package com.renmerio.live.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renmerio.live.New_Activity_Wallpaper_Animation_Editor;
import com.renmerio.live.UI.Activity_Wallpaper_Animation_Editor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Native graphics mode makes Canvas drawing write real pixels, which every getPixel check relies
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerPrintWallpaperServiceTest {

    /** A surface that is a bitmap, counting the frames drawn on it. */
    private static class BitmapHolder implements SurfaceHolder {
        /**
         * Same 90 by 160 size that getSurfaceFrame reports.
         */
        final Bitmap surface = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        /**
         * Raised in unlockCanvasAndPost, once per frame the engine posts.
         */
        int frames;

        @Override
        public Canvas lockCanvas() {
            // Each lock returns a new Canvas on the same bitmap, so every frame draws over the
            // last one.
            return new Canvas(surface);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        /** The pixel at x, y once the engine has drawn its next frames. */
        int nextFrameAt(int x, int y) {
            // 100 ms of looper time is given so that a frame drawn after a switch is on the bitmap
            // when the pixel is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return surface.getPixel(x, y);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 90, 160);
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }

    @Test
    public void engineDrawsTheWallpaperWhileVisibleOnly() {
        Activity_Wallpaper_Animation_Editor.bitmap_wallpaper = filled(Color.RED);
        WallpaperService.Engine engine = Robolectric.setupService(FingerPrintWallpaperService.class).onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        engine.onSurfaceCreated(holder);

        engine.onVisibilityChanged(true);
        // Red is read right after becoming visible, before any looper time passes, so the first
        // frame must already be drawn. A 9 by 16 bitmap showing at 80,150 also means it was
        // stretched across the 90 by 160 surface.
        assertEquals(Color.RED, holder.surface.getPixel(80, 150));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int frames = holder.frames;
        // Over 200 ms of looper time, more than two frames must be posted.
        assertTrue(frames > 2);

        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once hidden, another 200 ms must add no frames.
        assertEquals(frames, holder.frames);
    }

    @Test
    public void engineDrawsThePairOfTheEditorWhoseSetWallpaperWasTappedLast() {
        Activity_Wallpaper_Animation_Editor.bitmap_wallpaper = filled(Color.RED);
        New_Activity_Wallpaper_Animation_Editor.bitmap_wallpaper = filled(Color.BLUE);
        // Built but not set up, since only MoveToNextWallpaperEngine is called on them.
        Activity_Wallpaper_Animation_Editor main = Robolectric.buildActivity(Activity_Wallpaper_Animation_Editor.class).get();
        New_Activity_Wallpaper_Animation_Editor builtIn = Robolectric.buildActivity(New_Activity_Wallpaper_Animation_Editor.class).get();
        WallpaperService.Engine engine = Robolectric.setupService(FingerPrintWallpaperService.class).onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);

        // Each call must switch the engine to the caller's static bitmap: red for the main editor,
        // blue for the built-in one, then red again, so the latest call wins.
        main.MoveToNextWallpaperEngine();
        assertEquals(Color.RED, holder.nextFrameAt(80, 150));
        builtIn.MoveToNextWallpaperEngine();
        assertEquals(Color.BLUE, holder.nextFrameAt(80, 150));
        main.MoveToNextWallpaperEngine();
        assertEquals(Color.RED, holder.nextFrameAt(80, 150));
    }

    /**
     * A 9 by 16 bitmap of one colour, so any pixel the engine copies from it has that colour.
     */
    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
