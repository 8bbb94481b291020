/*
 * Shows a scaled phone-frame preview that layers an animated GIF over a wallpaper. Both images are
 * loaded by Glide from the "Animation" and "Theme" extras of the launching Intent, and both the
 * apply and back buttons just close the screen.
 */
package com.renmerio.live.UI;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renmerio.live.R;

public class Activity_Preview extends AppCompatActivity {

    String selected_animation;
    String selected_wallpaper;
    ImageView imv_gif, imv_wallpaper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The frame is sized from the screen. For example, on 1080 × 1920 pixels the height is
        // 1920 / 1.6 = 1200 and the width is 1080 / 1.5 = 720, with casts to int dropping any
        // fraction.
        final int height = (int) (displayMetrics.heightPixels / 1.6);
        int width = (int) (displayMetrics.widthPixels / 1.5);

        RelativeLayout rl_mobile = findViewById(R.id.rl_mobile);
        rl_mobile.getLayoutParams().height = height;
        rl_mobile.getLayoutParams().width = width;

        // These extra keys must match the ones the launching screen puts in the Intent.
        selected_animation = getIntent().getStringExtra("Animation");
        selected_wallpaper = getIntent().getStringExtra("Theme");

        imv_gif = findViewById(R.id.imv_gif);
        imv_wallpaper = findViewById(R.id.imv_wallpaper);

        // The placeholder colour fills the view while the wallpaper loads. asGif makes Glide
        // decode the animation as a playing GIF.
        Glide.with(this).load(selected_wallpaper).placeholder(R.color.placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(imv_wallpaper);

        Glide.with(this).asGif().load(selected_animation).transition(DrawableTransitionOptions.withCrossFade()).into(imv_gif);

        TextView tv_apply_now = findViewById(R.id.tv_apply_now);
        tv_apply_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
