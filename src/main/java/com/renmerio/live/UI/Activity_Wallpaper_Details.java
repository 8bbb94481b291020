/*
 * Shows one wallpaper image from the "Theme" URL and sets it as the device wallpaper when the user
 * taps the set button. onCreate sets up a full-screen window that keeps the screen on and loads
 * the image for display with Glide. The button starts a second Glide load as a Bitmap and hands
 * that bitmap to WallpaperManager.setBitmap, confirming with a delayed toast or reporting failure
 * at once.
 */
package com.renmerio.live.UI;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmerio.live.Common.Common;
import com.renmerio.live.R;

import java.io.IOException;

public class Activity_Wallpaper_Details extends AppCompatActivity {

    public CardView set_wallpaper;
    public ImageView imv_wallpaper;
    String selected_wallpaper;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Common.hideNavigationBar(this);

        try {
            // Cutout mode exists only from API 28; any exception while setting it is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // Hide the navigation bar again once the system leaves full screen mode.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        Common.hideNavigationBar(this);
                    }
                });

        setContentView(R.layout.activity_wallpaper_details);

        // Null if the starting intent has no "Theme" extra.
        selected_wallpaper = getIntent().getStringExtra("Theme");

        set_wallpaper = findViewById(R.id.set_wallpaper);
        imv_wallpaper = findViewById(R.id.imv_wallpaper);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        showAnimation_Wallpaper();

        WallpaperManager.getInstance(getApplicationContext());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toast appears at once because the bitmap load below is asynchronous.
                Toast.makeText(Activity_Wallpaper_Details.this, "Please Wait...", Toast.LENGTH_SHORT).show();

                // CustomTarget built without a size asks Glide for the image at its original size
                // rather than the view's size.
                Glide.with(Activity_Wallpaper_Details.this)
                        .asBitmap()
                        .load(selected_wallpaper).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {


                        try {

                            // Runs in onResourceReady on the main thread; setBitmap throws
                            // IOException when the wallpaper cannot be written.
                            WallpaperManager.getInstance(Activity_Wallpaper_Details.this).setBitmap(bitmap);

                            Handler handler = new Handler(Looper.getMainLooper());

                            // Define the code block to be executed
                            Runnable runnableCode = () -> Toast.makeText(Activity_Wallpaper_Details.this, "Wallpaper Apply Successfully...", Toast.LENGTH_SHORT).show();

                            // The success toast waits 2000 ms after setBitmap returns.
                            handler.postDelayed(runnableCode, 2000);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(Activity_Wallpaper_Details.this, "Wallpaper not set...", Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });

            }
        });

    }

    /**
     * Display load with no placeholder or transition, unlike the editor screen.
     */
    public void showAnimation_Wallpaper() {

        Glide.with(this)
                .load(selected_wallpaper)
                .into(imv_wallpaper);

    }

}
