/*
 * Shows an editor where a GIF animation is laid over a wallpaper image, both loaded from app
 * assets named by the "Animation" and "Theme" intent extras. Two seek bars scale the GIF view and
 * shift it vertically. Their progress, with the derived scale and offset, is written to
 * SharedPreferenceManager before leaving for the preview screen or before the background decode
 * starts. onCreate must measure the display before setSeekbar_Min_Max_value, because the position
 * bar's range comes from original_device_height. The decode task fills public static fields that
 * outlive this activity instance, and a progress dialog held in DialogProgress is shown before
 * that work and closed or updated after it.
 */
package com.renmerio.live;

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
import android.net.Uri;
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
import com.renmerio.live.Service.FingerPrintWallpaperService;
import com.renmerio.live.UI.Activity_Preview;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class New_Activity_Wallpaper_Animation_Editor extends AppCompatActivity {

    /**
     * The dialog helpers read this before showing or dismissing, so neither acts on an activity
     * that is already finishing.
     */
    protected WeakReference<Activity> ActivityEditor;
    /**
     * Assigned in showProgressDialogForDownload and set back to null when dismissed, so
     * onPostExecute must check it for null before using it.
     */
    private CustomDialogWithAdsClass DialogProgress;

    public static Movie gifMovie;
    public static InputStream gifInputStream;
    public static Bitmap bitmap_wallpaper;
    public static String selected_wallpaper;
    public static String selected_animation;
    /**
     * Holds seek bar progress divided by 50: 50 gives 1.0 (natural size), 25 gives 0.5, 99 gives
     * 1.98.
     */
    public static Float resize_animation; // Default size of Animation
    /**
     * Raw position seek bar progress, applied unchanged as the GIF view's translationY in pixels.
     */
    public static Integer set_animation_position; // Default Position of Animation
    /**
     * Set in getDeviceHeight, where differentValue_for_height works out to exactly the navigation
     * bar height that Common.getNavigationBarHeight returns.
     */
    public static int original_device_height,original_device_width,differentValue_for_height; // difference value for capture height
    int current_height;

    SharedPreferenceManager preferenceManager;
    public ImageView imv_wallpaper, imv_gif;
    public CardView cv_next_create;
    public SeekBar sb_animation_position,sb_animation_size;
    /**
     * True while the editor panel is visible; it stays the inverse of cb_preview's checked state.
     */
    boolean flag_CB_Preview=true;
    CheckBox cb_preview;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityEditor = new WeakReference<Activity>(New_Activity_Wallpaper_Animation_Editor.this);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Common.hideNavigationBar(New_Activity_Wallpaper_Animation_Editor.this);

        // Failures while setting cutout mode are swallowed, so the screen still opens without
        // short-edge layout.
        try {
            // For Notch Display
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception e) {
        }

        // Keep the screen on while editing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // It is called when visibility of system bars changes
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Hide the bars again once they become visible
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    Common.hideNavigationBar(New_Activity_Wallpaper_Animation_Editor.this);
                }
            }
        });

        setContentView(R.layout.activity_animation_wallpaper_editor);

        // If either extra is absent, the later string concatenations produce an asset named
        // "null".
        preferenceManager = SharedPreferenceManager.getInstance(New_Activity_Wallpaper_Animation_Editor.this);
        selected_animation = getIntent().getStringExtra("Animation");
        selected_wallpaper = getIntent().getStringExtra("Theme");

        // Must come before setSeekbar_Min_Max_value, which sizes the position bar from
        // original_device_height.
        getDeviceHeight();

        cv_next_create = findViewById(R.id.cv_next_create);
        imv_wallpaper = findViewById(R.id.imv_wallpaper);
        imv_gif = findViewById(R.id.imv_gif);
        cb_preview=findViewById(R.id.cb_preview);


        sb_animation_position = findViewById(R.id.sb_animation_position);
        sb_animation_size=findViewById(R.id.sb_animation_size);
        ImageView imv_back = findViewById(R.id.imv_back);

        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        final LinearLayout ll_editor=findViewById(R.id.ll_editor);

        cb_preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box hides the editor panel for an unobstructed view. The flag lets
                // a tap on the wallpaper undo it.
                if(isChecked){

                    ll_editor.setVisibility(View.GONE);
                    flag_CB_Preview=false;
                }
                else {
                    ll_editor.setVisibility(View.VISIBLE);
                    flag_CB_Preview=true;
                }

            }
        });

        // Tapping the wallpaper toggles the same state. setChecked fires the checkbox listener as
        // well, which repeats the same visibility and flag change, so the box, panel and flag stay
        // in step.
        imv_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(flag_CB_Preview){
                    ll_editor.setVisibility(View.GONE);
                    cb_preview.setChecked(true);
                    flag_CB_Preview=false;
                }
                else {
                    ll_editor.setVisibility(View.VISIBLE);
                    cb_preview.setChecked(false);
                    flag_CB_Preview=true;
                }

            }
        });

        TextView tv_preview=findViewById(R.id.tv_preview);

        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is stored as decimal strings. The two seek bar keys are what
                // setSeekbar_Min_Max_value reads back on the next launch.
                int seekbarSize =sb_animation_size.getProgress();
                int seekbarPosition=sb_animation_position.getProgress();
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_SIZE_VALUE,""+seekbarSize);
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_POSITION_VALUE,""+seekbarPosition);
                // resize_animation is a Float, so it is stored in a form such as "1.0".
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_SIZE,""+resize_animation);
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_POSITION,""+set_animation_position);
                Intent intent = new Intent(New_Activity_Wallpaper_Animation_Editor.this, Activity_Preview.class);
                intent.putExtra("Animation", selected_animation);
                intent.putExtra("Theme", selected_wallpaper);
                AdsCustomStatic.showAdsAndRedirect(New_Activity_Wallpaper_Animation_Editor.this, intent, true,false);

            }
        });


        showAnimation_Wallpaper();

        setSeekbar_Min_Max_value();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        cv_next_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int seekbarSize =sb_animation_size.getProgress();
                int seekbarPosition=sb_animation_position.getProgress();
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_SIZE_VALUE,""+seekbarSize);
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_SEEKBAR_POSITION_VALUE,""+seekbarPosition);
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_SIZE,""+resize_animation);
                preferenceManager.setValueInPref(SharedPreferenceManager.KEY_FINAL_VALUE_ANIMATION_POSITION,""+set_animation_position);
                // The task fills the static bitmap_wallpaper and gifMovie and then switches the
                // dialog to its button state, or dismisses it when a read failed.
                new GetWallpaper_GIF_FromUrl().execute(selected_wallpaper);
            }
        });

        sb_animation_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer progress is cast before dividing, so 37 gives 0.74, not 0. X and Y use
                // the same factor to keep the aspect ratio.
                resize_animation = (float) progress / 50;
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
                // Progress counts pixels down from the GIF view's laid-out position. The bar's
                // range is set in setSeekbar_Min_Max_value.
                set_animation_position = progress;

                Log.e("Progress", "" + progress);
                if (set_animation_position < 0) {
                    imv_gif.setTranslationY(0);
                } else {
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
     * getMetrics reports the usable height. Adding the navigation bar height gives the full
     * height: heightPixels 2160 plus a 126 bar gives original_device_height 2286 and
     * differentValue_for_height 126.
     */
    public void getDeviceHeight(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navigation_height=Common.getNavigationBarHeight(New_Activity_Wallpaper_Animation_Editor.this);
        original_device_height=dm.heightPixels + navigation_height;
        original_device_width=dm.widthPixels;
        current_height=dm.heightPixels;
        differentValue_for_height=original_device_height-current_height;

    }


    private Uri getWallpapers(String wallpaper_name) {
        return Uri.parse("file:///android_asset/wall/" + wallpaper_name + ".jpg");
    }

    private Uri getgif(String gif_name) {
        return Uri.parse("file:///android_asset/gif/" + gif_name + ".gif");
    }

    /**
     * Both loads are asynchronous. The views fill in later, while the seek bars are set up at
     * once.
     */
    public void showAnimation_Wallpaper() {
        Glide.with(New_Activity_Wallpaper_Animation_Editor.this)
                .load(getWallpapers(selected_wallpaper))
                .placeholder(R.color.placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imv_wallpaper);


        Glide.with(New_Activity_Wallpaper_Animation_Editor.this)
                .asGif()
                .load(getgif(selected_animation))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imv_gif);
    }

    public void setSeekbar_Min_Max_value(){

        // The value starts as the full height and is halved afterwards. Tracing 2286:
        // translateHeight = (int)(2286 / 1.2) = 1905, and the halved value is 1143.
        int half_device_height = original_device_height;
        int translateHeight=(int) (half_device_height/1.2);
        half_device_height=half_device_height/2;

        // SeekBar.setMin exists only from API 26. On older devices the minimum stays 0, while the
        // maximum is the full height on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb_animation_position.setMin(half_device_height);
        }

        sb_animation_position.setMax(original_device_height);
        // The GIF starts five sixths of the way down the screen. The view is moved by hand because
        // setting progress here comes before the listener is attached.
        sb_animation_position.setProgress(translateHeight);

        imv_gif.setTranslationY(translateHeight);
        set_animation_position=translateHeight;
        Log.e("position : ",""+translateHeight);


        // seekbar size
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sb_animation_size.setMin(1);
        }

        sb_animation_size.setMax(99);
        // Progress 50 gives a starting scale of exactly 1.0.
        sb_animation_size.setProgress(50);

        resize_animation=(float)sb_animation_size.getProgress()/50;
        imv_gif.setScaleX(resize_animation);
        imv_gif.setScaleY(resize_animation);

        // Saved values override the defaults above. When both keys are empty, the defaults set
        // above are kept.
        String seekbar_size=preferenceManager.getValueFromPref(SharedPreferenceManager.KEY_SEEKBAR_SIZE_VALUE);
        String seekbar_position=preferenceManager.getValueFromPref(SharedPreferenceManager.KEY_SEEKBAR_POSITION_VALUE);

        if(TextUtils.isEmpty(seekbar_size) && TextUtils.isEmpty(seekbar_position)){

        }
        else {
            // The stored strings were written from int progress, so they parse back as integers in
            // the form they were saved.
            int final_position=Integer.parseInt(seekbar_position);

            // As at 309, the view and the static are set directly, because the listeners are not
            // attached yet.
            sb_animation_position.setProgress(final_position);
            imv_gif.setTranslationY(final_position);
            set_animation_position=final_position;
            int final_size=Integer.parseInt(seekbar_size);

            sb_animation_size.setProgress(final_size);
            resize_animation = (float) final_size / 50;
            imv_gif.setScaleX(resize_animation);
            imv_gif.setScaleY(resize_animation);
        }
    }


    /**
     * AsyncTask runs doInBackground on a worker thread and onPreExecute and onPostExecute on the
     * main thread.
     */
    public class GetWallpaper_GIF_FromUrl extends AsyncTask<String, Void, Bitmap> {
        ProgressDialog pd;

        /**
         * Runs before doInBackground, so the dialog is up before decoding starts.
         */
        protected void onPreExecute() {
          showProgressDialogForDownload("Please Wait...");
        }

        @Override
        protected Bitmap doInBackground(String... names) {
            String wallpaperName = names[0];
            // The shared bitmap and GIF are cleared first so a failed read leaves null rather than
            // an earlier pair.
            bitmap_wallpaper = null;
            gifMovie = null;
            try {
                // The argument names the wallpaper asset, and the GIF asset is selected_animation,
                // as in getWallpapers and getgif. An IOException from either step returns null.
                InputStream in = getAssets().open("wall/" + wallpaperName + ".jpg");
                // BitmapFactory returns null for data it cannot decode. That null flows out as the
                // result and is handled like a read failure.
                bitmap_wallpaper = BitmapFactory.decodeStream(in);
                in.close();
                gifInputStream = getAssets().open("gif/" + selected_animation + ".gif");
                // Movie.decodeStream parses the whole GIF from the stream. The result is kept only
                // in the static field.
                gifMovie = Movie.decodeStream(gifInputStream);
                gifInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                bitmap_wallpaper = null;
            }
            // Success is judged by the wallpaper bitmap alone; the GIF result reaches other code
            // only through gifMovie.
            return bitmap_wallpaper;
        }

        /**
         * onPostExecute runs on the main thread. A failed read ends the wait with a message;
         * otherwise, if the dialog was never shown, nothing happens.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result == null) {
                dismissProgressForDownload();
                Toast.makeText(New_Activity_Wallpaper_Animation_Editor.this, "Download failed...", Toast.LENGTH_SHORT).show();
            } else if (DialogProgress != null)
                DialogProgress.updateProgress_to_button();
        }
    }

    private void showProgressDialogForDownload(String mess) {
        // Checks both this activity and the weak reference, because showing a dialog for a
        // finishing activity fails with a window token error.
        if (!isFinishing()) {
            if (ActivityEditor != null && ActivityEditor.get() != null && !ActivityEditor.get().isFinishing()) {
                DialogProgress = new CustomDialogWithAdsClass(New_Activity_Wallpaper_Animation_Editor.this);
                // A transparent window background leaves only the dialog's own layout visible.
                DialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DialogProgress.show();
            }
        }
    }

    public void dismissProgressForDownload() {
        if (!isFinishing()) {
            // Dismisses only a dialog that is showing. Setting the field to null afterwards is
            // what makes the null check in onPostExecute skip a closed dialog.
            if (DialogProgress != null && DialogProgress.isShowing()) {
                if (ActivityEditor != null && ActivityEditor.get() != null && !ActivityEditor.get().isFinishing()) {
                    DialogProgress.dismiss();
                    DialogProgress = null;
                }
            }
        }
    }

    public void MoveToNextWallpaperEngine() {

        // This opens the system live wallpaper preview with FingerPrintWallpaperService
        // preselected, drawing this editor's pair.
        FingerPrintWallpaperService.builtInPair = true;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(New_Activity_Wallpaper_Animation_Editor.this, FingerPrintWallpaperService.class));
        startActivity(intent);
    }

}
