/*
 * Shows the chosen wallpaper image with the chosen GIF laid over it, lets the user scale the GIF
 * and move it down the screen with two seek bars, and saves those settings in shared preferences.
 * onCreate reads the "Animation" and "Theme" extras, measures the screen, loads both images with
 * Glide, then sets the seek bar ranges and restores saved values before attaching the bar
 * listeners. The preview text saves the settings and opens Activity_Preview through the ad helper.
 * The next card saves the settings and starts a background task that downloads the wallpaper
 * bitmap and decodes the GIF into static fields while a progress dialog is shown.
 * MoveToNextWallpaperEngine opens the system live wallpaper screen for
 * FingerPrintWallpaperService.
 */
package com.renmerio.live.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Dialogue.CustomDialogWithAdsClass;
import com.renmerio.live.R;
import com.renmerio.live.Service.FingerPrintWallpaperService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class Activity_Wallpaper_Animation_Editor extends AppCompatActivity {

    /**
     * Decoded wallpaper from the last download; it is set to null at the start of each download
     * and again on an IOException.
     */
    public static Bitmap bitmap_wallpaper;
    /**
     * GIF URL from the "Animation" extra, loaded by Glide for the on-screen preview and opened
     * again by the download task.
     */
    public static String selected_animation;
    /**
     * Vertical offset in pixels, applied as the GIF view's translationY and saved as the final
     * animation position; it mirrors the position bar's progress.
     */
    public static Integer set_animation_position;
    /**
     * Scale factor equal to size progress divided by 50, so progress 50 gives 1.0, 1 gives 0.02
     * and 99 gives 1.98.
     */
    public static Float resize_animation;
    /**
     * Full height including the navigation bar, the width, and the navigation bar height as the
     * difference between full and reported height.
     */
    public static int original_device_height, original_device_width, differentValue_for_height;
    /**
     * Network stream of the GIF download, closed right after decoding.
     */
    public static InputStream gifInputStream;
    /**
     * Decoded GIF; null until a download decodes one.
     */
    public static Movie gifMovie;

    public CardView cv_next_create;
    public ImageView imv_wallpaper, imv_gif;
    public SeekBar sb_animation_size;
    public SeekBar sb_animation_position;
    /**
     * Wallpaper URL from the "Theme" extra.
     */
    public static String selected_wallpaper;
    /**
     * True while the editor controls are visible; it is the inverse of the preview checkbox state.
     */
    boolean flag_CB_Preview = true;
    CheckBox cb_preview;
    int current_height;
    /**
     * Checked before the dialog is shown or dismissed, so a finishing activity is not used as the
     * dialog's host.
     */
    protected WeakReference<Activity> ActivityEditor;
    /**
     * Download dialog; null before the first show and after dismissProgressForDownload.
     */
    private CustomDialogWithAdsClass DialogProgress;
    SharedPreferenceManager preferenceManager;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEditor = new WeakReference<>(this);
        // Must be requested before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Common.hideNavigationBar(this);

        try {
            // Cutout mode exists only from API 28; it lets the layout extend into the cutout on
            // the short screen edges, and any exception here is ignored.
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

        setContentView(R.layout.activity_animation_wallpaper_editor);
        preferenceManager = SharedPreferenceManager.getInstance(this);

        // Either value is null if the starting intent lacks that extra.
        selected_animation = getIntent().getStringExtra("Animation");
        selected_wallpaper = getIntent().getStringExtra("Theme");

        // Must run before setSeekbar_Min_Max_value, which derives the position bar's range from
        // original_device_height.
        getDeviceHeight();

        cv_next_create = findViewById(R.id.cv_next_create);
        imv_wallpaper = findViewById(R.id.imv_wallpaper);
        imv_gif = findViewById(R.id.imv_gif);

        cb_preview = findViewById(R.id.cb_preview);

        sb_animation_position = findViewById(R.id.sb_animation_position);
        sb_animation_size = findViewById(R.id.sb_animation_size);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        LinearLayout ll_editor = findViewById(R.id.ll_editor);

        cb_preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box enters preview mode by hiding the editor panel.
                if (isChecked) {
                    ll_editor.setVisibility(View.GONE);
                    flag_CB_Preview = false;
                } else {
                    ll_editor.setVisibility(View.VISIBLE);
                    flag_CB_Preview = true;
                }
            }
        });

        imv_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the wallpaper toggles preview mode; setChecked also fires the checkbox
                // listener, which writes the same visibility and flag again.
                if (flag_CB_Preview) {
                    ll_editor.setVisibility(View.GONE);
                    cb_preview.setChecked(true);
                    flag_CB_Preview = false;
                } else {
                    ll_editor.setVisibility(View.VISIBLE);
                    cb_preview.setChecked(false);
                    flag_CB_Preview = true;
                }
            }
        });

        TextView tv_preview = findViewById(R.id.tv_preview);
        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the raw bar progress so the next opening restores the bars, and the
                // derived scale and offset for the preview screen.
                int size_current_value = sb_animation_size.getProgress();
                int position_current_value = sb_animation_position.getProgress();

                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_SIZE_VALUE, size_current_value + "");
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_POSITION_VALUE, position_current_value + "");

                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_SIZE, resize_animation + "");
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_POSITION, set_animation_position + "");

                Intent intent = new Intent(Activity_Wallpaper_Animation_Editor.this, Activity_Preview.class);
                // The same two URLs are passed on so the preview screen shows the same pair.
                intent.putExtra("Animation", selected_animation);
                intent.putExtra("Theme", selected_wallpaper);
                AdsCustomStatic.showAdsAndRedirect(Activity_Wallpaper_Animation_Editor.this, intent, true, false);

            }
        });

        // Both transforms are first applied to imv_gif inside setSeekbar_Min_Max_value, which runs
        // before the bar listeners below are attached.
        showAnimation_Wallpaper();
        setSeekbar_Min_Max_value();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        cv_next_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same save as the preview action, done before the download starts.
                int size_current_value = sb_animation_size.getProgress();
                int position_current_value = sb_animation_position.getProgress();

                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_SIZE_VALUE, size_current_value + "");
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_POSITION_VALUE, position_current_value + "");

                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_SIZE, resize_animation + "");
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_POSITION, set_animation_position + "");

                // Only the wallpaper URL is passed; the task reads selected_animation from the
                // static field itself.
                new GetWallpaper_GIF_FromUrl().execute(selected_wallpaper);

            }
        });

        sb_animation_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Example: progress 75 gives a scale of 1.5; X and Y get the same factor, so the
                // GIF keeps its aspect ratio.
                resize_animation = progress / 50f;

                imv_gif.setScaleX(resize_animation);
                imv_gif.setScaleY(resize_animation);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        sb_animation_position.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is used directly as pixels of downward translation, so on API 26 and
                // later the GIF starts at least half the full height down.
                set_animation_position = progress;

                Log.e("Progress", "" + progress);

                if (set_animation_position < 0) {
                    imv_gif.setTranslationY(0);
                } else {
                    // setTranslationY is given progress, which equals set_animation_position at
                    // this point.
                    imv_gif.setTranslationY(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Example: heightPixels 2200 with a 130-pixel navigation bar gives original_device_height
     * 2330, current_height 2200 and differentValue_for_height 130.
     */
    public void getDeviceHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        original_device_height = metrics.heightPixels + Common.getNavigationBarHeight(this);
        original_device_width = metrics.widthPixels;
        current_height = metrics.heightPixels;
        differentValue_for_height = (original_device_height - current_height);
    }

    public void showAnimation_Wallpaper() {

        Glide.with(this)
                .load(selected_wallpaper)
                .placeholder(R.color.placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imv_wallpaper);

        Glide.with(this).asGif()
                .load(selected_animation)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imv_gif);

    }

    /**
     * Position bar range runs from half to the whole of the full height; with 2330 that is 1165 to
     * 2330, starting at (int)(2330 / 1.2) = 1941. setMin exists only from API 26, so on older
     * systems the bar starts at 0.
     */
    public void setSeekbar_Min_Max_value() {

        // animation position
        int barMin = original_device_height / 2;
        int barMax = original_device_height;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb_animation_position.setMin(barMin);
        }
        sb_animation_position.setMax(barMax);

        int second_time_value_progress_start = (int) (original_device_height / 1.2);

        sb_animation_position.setProgress(second_time_value_progress_start);
        // No listener is attached yet, so the view transform and the static field must be set by
        // hand alongside the progress.
        imv_gif.setTranslationY(second_time_value_progress_start);
        set_animation_position = second_time_value_progress_start;

        Log.e("position : ", "" + second_time_value_progress_start);

        // animation size
        int min_barSize = 1;
        int max_barSize = 99;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb_animation_size.setMin(min_barSize);
        }

        sb_animation_size.setMax(max_barSize);
        // Default progress 50 gives a scale of exactly 1.0.
        sb_animation_size.setProgress(50);
        resize_animation = sb_animation_size.getProgress() / 50f;

        imv_gif.setScaleX(resize_animation);
        imv_gif.setScaleY(resize_animation);

        // If both saved values are empty, the defaults above stay in place; otherwise both are
        // parsed as integers and override them.
        String seekBar_size = preferenceManager.getValueFromPref(SharedPreferenceManager.KEY_SEEKBAR_SIZE_VALUE);
        String seekBar_position = preferenceManager.getValueFromPref(SharedPreferenceManager.KEY_SEEKBAR_POSITION_VALUE);

        if (TextUtils.isEmpty(seekBar_size) && TextUtils.isEmpty(seekBar_position)) {

        } else {

            // Position is restored before size; each step sets the bar, the view transform and the
            // static field, as the listeners would.
            int position_value = Integer.parseInt(seekBar_position);
            sb_animation_position.setProgress(position_value);
            imv_gif.setTranslationY(position_value);
            set_animation_position = position_value;

            int size_value = Integer.parseInt(seekBar_size);
            sb_animation_size.setProgress(size_value);
            resize_animation = size_value / 50f;

            imv_gif.setScaleX(resize_animation);
            imv_gif.setScaleY(resize_animation);

        }

    }

    /**
     * Runs the download off the main thread: onPreExecute shows the dialog, doInBackground fetches
     * both images, and onPostExecute switches the dialog or reports a failure on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetWallpaper_GIF_FromUrl extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            showProgressDialogForDownload("Please Wait...");
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used.
            String imageURL = urls[0];

            // The bitmap and the GIF are cleared before each download, so a failed run returns
            // null instead of the previous wallpaper and leaves no earlier GIF behind.
            bitmap_wallpaper = null;
            gifMovie = null;

            try {

                // The wallpaper is fetched first, so if it throws the GIF is never requested;
                // decodeStream returns null for data it cannot decode, which also makes the result
                // null.
                InputStream in = new URL(imageURL).openStream();
                bitmap_wallpaper = BitmapFactory.decodeStream(in);
                in.close();

                // An IOException in the GIF download also clears the bitmap through the catch,
                // failing the whole run; a GIF that does not decode leaves gifMovie null while the
                // bitmap is still returned.
                URL url = new URL(selected_animation);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                gifInputStream = connection.getInputStream();
                gifMovie = Movie.decodeStream(gifInputStream);
                gifInputStream.close();
                connection.disconnect();

            } catch (IOException e) {
                e.printStackTrace();
                bitmap_wallpaper = null;
            }

            // Null if either download failed or the wallpaper did not decode.
            return bitmap_wallpaper;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // The dialog is null when the activity was already finishing at show time, or after
            // dismissProgressForDownload. A failed download ends the wait with a message instead
            // of offering Set Wallpaper.
            if (result == null) {
                dismissProgressForDownload();
                Toast.makeText(Activity_Wallpaper_Animation_Editor.this, "Download failed...", Toast.LENGTH_SHORT).show();
            } else if (DialogProgress != null) {
                DialogProgress.updateProgress_to_button();
            }

        }
    }

    /**
     * Checks both this activity and the weakly held one for finishing before building the dialog.
     */
    private void showProgressDialogForDownload(String message) {

        if (!isFinishing()) {
            if (ActivityEditor != null && ActivityEditor.get() != null && !ActivityEditor.get().isFinishing()) {

                DialogProgress = new CustomDialogWithAdsClass(Activity_Wallpaper_Animation_Editor.this);
                // A transparent window background leaves only the dialog's own layout visible.
                DialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DialogProgress.show();


            }
        }

    }

    /**
     * Dismisses only a dialog that is showing while the activity is not finishing, then clears the
     * field so later null checks see no dialog.
     */
    public void dismissProgressForDownload() {

        if (!isFinishing()) {
            if (DialogProgress != null && DialogProgress.isShowing()) {
                if (ActivityEditor != null && ActivityEditor.get() != null && !ActivityEditor.get().isFinishing()) {
                    DialogProgress.dismiss();
                    DialogProgress = null;
                }
            }
        }

    }

    /**
     * Clears builtInPair, then opens the system live wallpaper screen with
     * FingerPrintWallpaperService preselected through EXTRA_LIVE_WALLPAPER_COMPONENT.
     */
    public void MoveToNextWallpaperEngine() {

        FingerPrintWallpaperService.builtInPair = false;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(Activity_Wallpaper_Animation_Editor.this, FingerPrintWallpaperService.class));

        startActivity(intent);

    }

}
