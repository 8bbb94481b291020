/*
 * Shows an adaptive AdMob banner inside a caller-supplied LinearLayout and ties that banner to the
 * activity lifecycle. load_banner_ads creates the AdView and stores it in adView. onPause,
 * onResume and onDestroy then pause, resume and destroy that same view. A banner request goes out
 * only when the app-level ad switch is on and Common.isInstallFromPlayStore1 returns true.
 */
package com.renmerio.live.Admodule;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.FingerPrintLiveAnimation_Application;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdBaseActivity extends AppCompatActivity {

    /**
     * Null until load_banner_ads creates a view, and null again after onDestroyAds, so each
     * lifecycle helper checks for null before touching it.
     */
    private AdView adView;

    @Override
    protected void onPause() {
        onPauseAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        onResumeAds();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        onDestroyAds();
        super.onDestroy();
    }

    public void onPauseAds() {
        try {
            if (adView != null) {
                adView.pause();
            }
        }catch (Exception e){ }
    }

    public void onResumeAds() {
        try {
            if (adView != null) {
                adView.resume();
            }
        }catch (Exception e){ }
    }

    public void onDestroyAds() {
        try {
            if (adView != null) {
                adView.destroy();
                // Clearing the field makes any later pause, resume or destroy call skip the view
                // instead of acting on a destroyed one.
                adView = null;
            }
        }catch (Exception e){ }
    }


    private static AdSize getAdSize(Activity context) {
        // Determine the screen width to use for the ad width.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, the unit the adaptive size call takes; for example, 1080 px at
        // density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void load_banner_ads(LinearLayout adContainer, Activity activity) {
        String ads_id = SharedPreferenceManager.getInstance(activity).getValueFromPref(SharedPreferenceManager.KEY_ADMOB_BANNER_ID);
        // When ads are off, the container is hidden and no AdView is created, so the lifecycle
        // hooks keep whatever adView held before.
        if (!FingerPrintLiveAnimation_Application.is_ad_enable()){
            adContainer.setVisibility(View.GONE);
            return;
        }

        // Drops any banner added by an earlier call before the new view goes in.
        adContainer.removeAllViews();
        adView = new AdView(activity);
        adView.setAdUnitId(ads_id);
        adContainer.addView(adView);
        AdSize adSize = getAdSize(activity);
        // Reserves the banner's height before loading, so the container must already have layout
        // params.
        adContainer.getLayoutParams().height = adSize.getHeightInPixels(activity);
        adView.setAdSize(adSize);
        // If this check fails, the AdView is still added and sized but no ad is requested.
        if (Common.isInstallFromPlayStore1(activity)) {
            Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Requesting");
            AdRequest adRequest = new AdRequest.Builder().build();
            adContainer.invalidate();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("BaseAdsActivity", "Banner Ads :::: High Ad Loaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.i("BaseAdsActivity", "Banner Ads :::: High Ad FailToLoad");
                    if (isFinishing()) {
                        return;
                    }
                }

                @Override
                public void onAdClicked() { }

                @Override
                public void onAdClosed() { }

                @Override
                public void onAdOpened() { }
            });
            adView.loadAd(adRequest);
        }
    }
}
