/*
 * Live wallpaper whose engine redraws every 40 ms on the main thread while visible: black fill,
 * the wallpaper bitmap stretched to the surface, then the GIF frame for the elapsed time. Each
 * frame reads the bitmap, movie, size and position from static fields of one of two editor
 * activities, chosen by builtInPair, and falls back to stored preferences for size and position.
 * Becoming invisible or losing the surface stops the loop.
 */
package com.renmerio.live.Service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.New_Activity_Wallpaper_Animation_Editor;
import com.renmerio.live.UI.Activity_Wallpaper_Animation_Editor;

/**
 * The live wallpaper: the editor's wallpaper bitmap scaled to the surface, and over it the GIF,
 * frame by frame, at the size and height chosen in the editor.
 */
public class FingerPrintWallpaperService extends WallpaperService {
    /**
     * 40 ms between frames gives at most 25 frames a second.
     */
    private static final int FRAME_DELAY_MS = 40;
    /** Which editor's Set Wallpaper was tapped last: the built-in one or the main one. */
    public static boolean builtInPair;

    @Override
    public Engine onCreateEngine() {
        return new FingerPrintEngine();
    }

    class FingerPrintEngine extends Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * One Runnable instance is kept so that removeCallbacks cancels exactly the one that was
         * posted.
         */
        private final Runnable drawFrame = this::drawFrame;
        private SurfaceHolder holder;
        private boolean visible;
        private long movieStart;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                drawFrame();
            } else {
                handler.removeCallbacks(drawFrame);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            visible = false;
            handler.removeCallbacks(drawFrame);
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            visible = false;
            handler.removeCallbacks(drawFrame);
            super.onDestroy();
        }

        private void drawFrame() {
            if (!visible || holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    draw(canvas);
                } finally {
                    // The canvas is posted even if drawing throws, so the surface is not left
                    // locked.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Removing before posting leaves only one pending frame, even when onVisibilityChanged
            // also calls drawFrame.
            handler.removeCallbacks(drawFrame);
            handler.postDelayed(drawFrame, FRAME_DELAY_MS);
        }

        private void draw(Canvas canvas) {
            canvas.drawColor(Color.BLACK);
            Bitmap wallpaper = builtInPair ? New_Activity_Wallpaper_Animation_Editor.bitmap_wallpaper : Activity_Wallpaper_Animation_Editor.bitmap_wallpaper;
            if (wallpaper != null) {
                // A null source rect draws the whole bitmap, stretched to the canvas without
                // keeping its aspect ratio.
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
            Movie movie = builtInPair ? New_Activity_Wallpaper_Animation_Editor.gifMovie : Activity_Wallpaper_Animation_Editor.gifMovie;
            if (movie == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // The start time is set on the first drawn frame and never reset, so time keeps
            // running while the wallpaper is hidden.
            if (movieStart == 0) {
                movieStart = now;
            }
            // A duration of 0 would divide by zero in the modulo, so 1000 ms is used. At 2500 ms
            // elapsed with a 1000 ms GIF, the frame time is 500.
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((now - movieStart) % duration));
            float size = animationSize();
            canvas.save();
            // Centres the scaled width: a 1080 px surface, a 200 px GIF and size 1.5 give x =
            // (1080 - 300) / 2 = 390. y is the top edge in surface pixels, applied before scaling.
            canvas.translate((canvas.getWidth() - movie.width() * size) / 2f, animationPosition(canvas.getHeight()));
            canvas.scale(size, size);
            movie.draw(canvas, 0, 0);
            canvas.restore();
        }

        private float animationSize() {
            Float size = builtInPair ? New_Activity_Wallpaper_Animation_Editor.resize_animation : Activity_Wallpaper_Animation_Editor.resize_animation;
            if (size != null) {
                return size;
            }
            // A stored value that is missing or not a number lands in the catch and gives scale 1.
            try {
                return Float.parseFloat(SharedPreferenceManager.getInstance(getApplicationContext())
                        .getValueFromPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_SIZE));
            } catch (Exception e) {
                return 1f;
            }
        }

        private int animationPosition(int height) {
            Integer position = builtInPair ? New_Activity_Wallpaper_Animation_Editor.set_animation_position : Activity_Wallpaper_Animation_Editor.set_animation_position;
            if (position != null) {
                return position;
            }
            try {
                return Integer.parseInt(SharedPreferenceManager.getInstance(getApplicationContext())
                        .getValueFromPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_POSITION));
            } catch (Exception e) {
                // The default top edge is height / 1.2, so on a 1920 px surface the GIF starts at
                // 1600.
                return (int) (height / 1.2);
            }
        }
    }
}
