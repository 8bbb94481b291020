/*
 * Shows a wait dialog with a progress bar, which is later replaced by an action button, and an
 * AdMob medium-rectangle banner. The host activity is kept in act, and both click handlers call
 * back into it only when it is one of the two editor activities; for any other activity the clicks
 * do nothing. onCreate binds the views, wires the handlers and starts the banner load, so
 * updateProgress_to_button works only after the dialog has been shown. The banner's ad unit id
 * comes from SharedPreferenceManager. The banner is torn down when it fails to load and destroyed
 * in onStop.
 */
package com.renmerio.live.Dialogue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.New_Activity_Wallpaper_Animation_Editor;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_Wallpaper_Animation_Editor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Wait dialog with a progress bar and a medium rectangle banner. Its buttons act for either
 * editor, Activity_Wallpaper_Animation_Editor or New_Activity_Wallpaper_Animation_Editor.
 */
public class CustomDialogWithAdsClass extends Dialog {
    /**
     * The host activity is both the target of the button callbacks and the Context for the AdView
     * and the preference lookup.
     */
    public Activity act;
    public Button btn_ok;
    public TextView tv_status_message;
    public ImageView imv_Close;
    ProgressBar pb_fingerprint_animation;
    /**
     * Stays null until a banner is built, and is set back to null after each destroy so the banner
     * is never destroyed twice.
     */
    private AdView adView;

    public CustomDialogWithAdsClass(Activity a) {
        super(a);
        this.act = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_with_ads);
        tv_status_message = findViewById(R.id.tv_status_message);
        btn_ok = findViewById(R.id.btn_ok);
        imv_Close = findViewById(R.id.imv_Close);
        pb_fingerprint_animation = findViewById(R.id.pb_fingerprint_animation);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The editor is told to dismiss this dialog first and then to move on to the next
                // step, in that order.
                if (act instanceof Activity_Wallpaper_Animation_Editor) {
                    ((Activity_Wallpaper_Animation_Editor) act).dismissProgressForDownload();
                   ((Activity_Wallpaper_Animation_Editor) act).MoveToNextWallpaperEngine();
                } else if (act instanceof New_Activity_Wallpaper_Animation_Editor) {
                    ((New_Activity_Wallpaper_Animation_Editor) act).dismissProgressForDownload();
                    ((New_Activity_Wallpaper_Animation_Editor) act).MoveToNextWallpaperEngine();
                }


            }
        });

        imv_Close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Close only dismisses the dialog through the editor and does not move on to the
                // next step.
                if(act instanceof Activity_Wallpaper_Animation_Editor){
                ((Activity_Wallpaper_Animation_Editor) act).dismissProgressForDownload();
            } else if (act instanceof New_Activity_Wallpaper_Animation_Editor) {
                ((New_Activity_Wallpaper_Animation_Editor) act).dismissProgressForDownload();
            }
            }
        });

        loadRectangleBannerAds();

    }

    /**
     * Dismissal releases the banner.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers two cases: no banner was ever built (empty ad unit id), or the
        // failure handler already destroyed it.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    /**
     * This method uses views bound in onCreate, so calling it before the dialog's first show would
     * hit null fields. It swaps the spinner for the button by hiding the progress bar and showing
     * btn_ok.
     */
    public void updateProgress_to_button() {
        tv_status_message.setText("Process Completed");
        btn_ok.setText("Set Wallpaper");
        pb_fingerprint_animation.setVisibility(View.GONE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    private void loadRectangleBannerAds() {
        RelativeLayout rlRectangleMain = findViewById(R.id.rlRectangleMain);
        // isRectangleAdsEnableForWaitDialog returns true, so the banner branch always runs and the
        // else branch, which hides the ad area, is not reached.
        if (isRectangleAdsEnableForWaitDialog()) { // For Disable Ads
            adView = null;
            loadHighRectBannerAds();
        } else {
            rlRectangleMain.setVisibility(View.GONE);
        }
    }

    private boolean isRectangleAdsEnableForWaitDialog() {
        return true;

    }

    /**
     * Treats the dialog as finishing unless the host is set, the dialog is showing and the host is
     * not finishing. Any exception during these checks also counts as finishing, so callers stop.
     */
    private boolean isFinishing() {
        boolean isFinishing = true;
        try {
            if (act != null && isShowing() && !act.isFinishing()) {
                isFinishing = false;
            }
       } catch (Exception e) {
        }
        return isFinishing;
    }


    private void loadHighRectBannerAds() {
        final FrameLayout adContainerView = findViewById(R.id.AdContainer);
        String bannerId = SharedPreferenceManager.getInstance(act).getValueFromPref(SharedPreferenceManager.KEY_RECTANGLE_BANNER_AD_ID);
        // With no stored ad unit id the method returns before any AdView exists, so adView stays
        // null and the container keeps its layout content.
        if (Common.isEmpty(bannerId)) {
            return;
        }
        // Create a new ad view.
        adView = new AdView(act);
        adView.setAdUnitId(bannerId);
        // MEDIUM_RECTANGLE is the standard 300x250 dp banner size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");

                // Checked first so nothing is torn down after the host or the dialog has gone.
                if (isFinishing()) {
                    return;
                }
                try {
                    // needToGoAheadAfterBannerAdFail returns true, so a failed banner is always
                    // removed from the container and destroyed here.
                    if (needToGoAheadAfterBannerAdFail()) {
                        if (adContainerView != null) {
                            adContainerView.removeAllViews();
                        }
                        // Destroying the view and then clearing the field lets onStop skip this
                        // banner afterwards.
                        adView.destroy();
                        adView = null;
                        if (isFinishing()) {
                            return;
                        }
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                            }
                        });

                    }
                  } catch (Exception e) {
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

        });

        // The load is started only after the listener is attached, so a failure reported by the
        // load reaches the handler above.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private boolean needToGoAheadAfterBannerAdFail() {
        return true;
    }
}
