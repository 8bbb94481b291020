/*
 * Runs the launch screen: it checks for a network, gathers ad consent, copies remote config into
 * preferences, starts the ads SDK, asks the server for app settings, and then shows a blocking
 * maintenance or update dialog, shows a splash interstitial, or opens the home screen. Control
 * moves in that order through callbacks: initConsentMsg, getDataFromFirebaseConfig,
 * goAheadAfterFirebaseDataReceived, initAdmobAdsSDK, callAPI, onPostExecute and, when the splash
 * ad is on, data_connection_on. Two ten-second timers keep the chain moving: one on the
 * application handler covers a slow config fetch, and one on this activity's handler covers a slow
 * ad. The flags isProcessStarted and isRedirected let the first of several racing callbacks win.
 * Each path to home forwards the launch intent's extras.
 */
package com.renmerio.live.UI;

import static com.renmerio.live.Common.SharedPreferenceManager.AD_OPEN_FREQ_TIME;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_ADMOB_BANNER_ID;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_ADMOB_EXIT_NATIVE_ID;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_ADMOB_INTERSTITIAL_ID;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_ADMOB_NATIVE_ID;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_ADMOB_SPLASH_ID;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_AD_ENABLE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_AD_FREQ_COUNT;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_AD_FREQ_TIME;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_AD_SPLASH;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_APP_VERSION;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_DOWNLOAD_AD_ENABLE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_HOME_SHOW_RECTANGLE_BANNER_AD;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_NATIVE_ADS_ACTIVE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_NEEDTOFORCEUPDATE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_RECTANGLE_BANNER_AD_ID;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_SPLASH_RESPONSE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_UNDER_MAINTENANCE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_UPDATE_REDIRECT_LINK;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_VERSION_CODE;
import static com.renmerio.live.Common.SharedPreferenceManager.KEY_VERSION_UPDATE_MSG;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.FingerPrintLiveAnimation_Application;
import com.renmerio.live.Common.GoogleMobileAdsConsentManager;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Common.Utils;
import com.renmerio.live.Interface.APIcallListner;
import com.renmerio.live.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.skyfishjy.library.RippleBackground;

import java.util.Map;

import org.json.JSONObject;

public class Activity_Splash extends AppCompatActivity {
    /**
     * Holds the loaded splash interstitial; it is set back to null once the ad has shown, failed
     * to show or failed to load.
     */
    InterstitialAd ad;
    /**
     * Created with the activity, so the ad timeout posted in data_connection_on runs on this
     * handler; onDestroy nulls it after removing the pending timeout.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * True while the activity is in the background; a splash ad requested or loaded in that state
     * is skipped and home opens instead.
     */
    boolean isPause = false;
    /**
     * Set by the first redirectToMainScreen call so that the ad callbacks and the ten-second
     * timeout cannot open home twice.
     */
    boolean isRedirected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ((RippleBackground) this.findViewById(R.id.content)).startRippleAnimation();

        ImageView imvWallpaper = this.findViewById(R.id.imv_wallpaper);
        ImageView imvGif = this.findViewById(R.id.imv_gif);
        Glide.with(this).load(R.raw.wall3).into(imvWallpaper);
        Glide.with(this).load(R.raw.gif99).into(imvGif);

        TextView tv_header = this.findViewById(R.id.tv_header);
        tv_header.setText("Fingerprint");
        Common.setGradientTextView(this, tv_header);

        // Starts the whole launch chain; the boolean it returns is not used here.
        isCheckMobileDataConnection();
    }

    public boolean isCheckMobileDataConnection() {
        boolean b = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) Activity_Splash.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active, connected network moves on to consent; otherwise a dialog asks for a
        // connection and its Close button finishes the activity, so the chain stops there.
        if (networkInfo != null && networkInfo.isConnected()) {
            b = true;
            Log.d("Network", "Connected");
            initConsentMsg();
        } else {
            checkNetworkConnection();
            Log.d("Network", "Not Connected");
        }
        return b;
    }

    private void initConsentMsg() {
        try {
            Log.i("ConsentMsg", "ConsentMsg::::: Called");
            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
            Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds0 : " + googleMobileAdsConsentManager.canRequestAds());
            // When existing consent already allows ad requests, the form is skipped and the config
            // fetch starts at once.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                if (isFinishing()) {
                    return;
                }
                getDataFromFirebaseConfig();
            } else {
                // The callback continues to the config fetch whether or not consent was obtained;
                // the error only changes what is logged.
                googleMobileAdsConsentManager.gatherConsent(this, consentError -> {
                    if (consentError != null) {
                        Log.i("ConsentMsg", "ConsentMsg::::: Error != null");
                        // Consent not obtained in current session.
                    } else {
                        Log.i("ConsentMsg", "ConsentMsg::::: Error == null");
                    }
                    Log.i("ConsentMsg", "ConsentMsg::::: CanRequestAds1 : " + googleMobileAdsConsentManager.canRequestAds());
                    Log.i("ConsentMsg", "ConsentMsg::::: Form Available : " + googleMobileAdsConsentManager.isConsentFormAvailable());
                    Log.i("ConsentMsg", "ConsentMsg::::: PrivacyOptionsRequired : " + googleMobileAdsConsentManager.isPrivacyOptionsRequired());
                    // The callback may arrive while the activity is closing, so finishing is
                    // checked here and again on the UI thread before the fetch starts.
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            getDataFromFirebaseConfig();
                        }
                    });
                });
            }
        } catch (Exception e) {
            // Any exception from the consent manager still leads to the config fetch, so a consent
            // problem does not stop the launch.
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    getDataFromFirebaseConfig();
                }
            });
        }
    }

    private void initAdmobAdsSDK() {
        Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Started");
        // The server call waits until the ads SDK reports it has initialised, so the ad load in
        // data_connection_on starts against an initialised SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("AdmobSdk", "AdmobSdk ::::::: AdmobSdk ::: Initialized");
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        callAPI();
                    }
                });
            }
        });
    }

    private void callAPI() {
        // Calls the check-user endpoint; a successful body goes to onPostExecute, which decides
        // where the launch goes.
        Common.CallapiWithCallBack(Activity_Splash.this,
                Utils.getCheckUserAPI(),
                Common.TYPE_CHECK_USER,
                new APIcallListner() {
                    @Override
                    public void onSuccess(String result, int requestCode) {
                        onPostExecute(result);
                    }

                    @Override
                    public void onFail(Object error, int requestCode) {
                        // Without the server's answer the splash still moves on to home.
                        redirectToMainScreen();
                    }
                });
    }

    private void onPostExecute(String strResponse) {
        try {
            // Every field uses getString, so one missing key throws before anything is stored. The
            // catch then moves on to home, as a failed request does.
            JSONObject jsonObject = new JSONObject(strResponse);
            // All settings live under the response's "extra" object; a missing "extra" throws and
            // falls into the catch, which opens home.
            jsonObject = jsonObject.getJSONObject("extra");

            String download_ad_enable = jsonObject.getString("download_ad_enable");
            String ad_open_freq_time = jsonObject.getString("ad_open_freq_time");
            String admob_rect_banner_ad_id = jsonObject.getString("admob_rect_banner_ad_id");
            String admob_exit_native_id = jsonObject.getString("admob_exit_native_id");
            String ad_splash = jsonObject.getString("ad_splash");
            String admob_splash_id = jsonObject.getString("admob_splash_id");
            String admob_interstitial_id = jsonObject.getString("admob_splash_id");
            String admob_banner_id = jsonObject.getString("admob_banner_id");
            String admob_native_id = jsonObject.getString("admob_native_id");
            String update_redirect_link = jsonObject.getString("update_redirect_link");
            String native_ads_active = jsonObject.getString("native_ads_active");
            String app_version = jsonObject.getString("app_version");
            String ad_freq_time = jsonObject.getString("ad_freq_time");
            String ad_freq_count = jsonObject.getString("ad_freq_count");
            String ad_enable = jsonObject.getString("ad_enable");
            String under_maintenance = jsonObject.getString("under_maintenance");
            String needToForceUpdate = jsonObject.getString("needToForceUpdate");
            String version_update_msg = jsonObject.getString("version_update_msg");
            String version_code = jsonObject.getString("version_code");
            String home_show_rectangle_banner = jsonObject.getString("home_show_rectangle_banner_ad");

            // Every value is stored before the branch below, so later screens can read the ad ids
            // and flags even when a dialog stops the launch here.
            SharedPreferenceManager sp = SharedPreferenceManager.getInstance(Activity_Splash.this);
            sp.setValueInPref(KEY_DOWNLOAD_AD_ENABLE, download_ad_enable);
            sp.setValueInPref(AD_OPEN_FREQ_TIME, ad_open_freq_time);
            sp.setValueInPref(KEY_RECTANGLE_BANNER_AD_ID, admob_rect_banner_ad_id);
            sp.setValueInPref(KEY_ADMOB_EXIT_NATIVE_ID, admob_exit_native_id);
            sp.setValueInPref(KEY_AD_SPLASH, ad_splash);
            sp.setValueInPref(KEY_ADMOB_SPLASH_ID, admob_splash_id);
            sp.setValueInPref(KEY_ADMOB_INTERSTITIAL_ID, admob_interstitial_id);
            sp.setValueInPref(KEY_ADMOB_BANNER_ID, admob_banner_id);
            sp.setValueInPref(KEY_ADMOB_NATIVE_ID, admob_native_id);
            sp.setValueInPref(KEY_UPDATE_REDIRECT_LINK, update_redirect_link);
            sp.setValueInPref(KEY_NATIVE_ADS_ACTIVE, native_ads_active);
            sp.setValueInPref(KEY_APP_VERSION, app_version);
            sp.setValueInPref(KEY_AD_FREQ_TIME, ad_freq_time);
            sp.setValueInPref(KEY_AD_FREQ_COUNT, ad_freq_count);
            sp.setValueInPref(KEY_AD_ENABLE, ad_enable);
            sp.setValueInPref(KEY_UNDER_MAINTENANCE, under_maintenance);
            sp.setValueInPref(KEY_NEEDTOFORCEUPDATE, needToForceUpdate);
            sp.setValueInPref(KEY_VERSION_UPDATE_MSG, version_update_msg);
            sp.setValueInPref(KEY_VERSION_CODE, version_code);
            sp.setValueInPref(KEY_HOME_SHOW_RECTANGLE_BANNER_AD, home_show_rectangle_banner);


            // Branches in order: an under_maintenance value other than "0", empty included, shows
            // the maintenance dialog; otherwise a needToForceUpdate value other than "0" shows the
            // update dialog; otherwise an ad_splash of "1" tries the splash ad and any other value
            // opens home at once. For example, "0", "0", "0" goes straight to home.
            if (!TextUtils.isEmpty(under_maintenance) && under_maintenance.equals("0")) {
                if (!TextUtils.isEmpty(needToForceUpdate) && needToForceUpdate.equals("0")) {
                    if (!TextUtils.isEmpty(ad_splash) && ad_splash.equals("1")) {
                        data_connection_on();
                    } else {
                        // This branch opens home directly and copies the launch extras, as
                        // redirectToMainScreen does.
                        Intent i = new Intent(Activity_Splash.this, Activity_Home.class);
                        Bundle extras = getIntent().getExtras();
                        if (extras != null) {
                            i.putExtras(extras);
                        }
                        startActivity(i);
                        finish();
                    }
                } else {
                    show_Force_Update_dialog(version_update_msg, update_redirect_link);
                }
            } else {
                show_maintenance_dialog();
            }

            // Saved last and only when parsing succeeded. getDataFromFirebaseConfig checks for a
            // stored response on the next launch to set isNewUser. The dialogs above don't block,
            // so this line still runs after one is shown.
            sp.setValueInPref(KEY_SPLASH_RESPONSE, strResponse);
        } catch (Exception e) {
            e.printStackTrace();
            redirectToMainScreen();
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the pending ad timeout so it cannot fire on a destroyed activity; the config
        // fallback lives on the application handler and is removed by stopFirebaseRunnable
        // instead.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        super.onDestroy();
    }

    public void data_connection_on() {
        SharedPreferenceManager sp = SharedPreferenceManager.getInstance(Activity_Splash.this);
        String interstitialId = sp.getValueFromPref(KEY_ADMOB_INTERSTITIAL_ID);
        String adEnable = sp.getValueFromPref(KEY_AD_ENABLE);
        // A stored ad-enable value of "0" turns the splash ad off and goes straight to home.
        if (!TextUtils.isEmpty(adEnable) && adEnable.equals("0") || adEnable.equals(0)) {
            redirectToMainScreen();
            return;
        }
        // The splash ad is only tried when Common.isInstallFromPlayStore1 returns true; otherwise
        // home opens at once.
        if (!Common.isInstallFromPlayStore1(Activity_Splash.this)) {
            redirectToMainScreen();
            return;
        }

        if (isFinishing()) {
            return;
        }
        // If the activity is already paused, it goes home rather than loading an ad it would not
        // show.
        if (isPause) {
            redirectToMainScreen();
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad load races the ten-second timer posted below; whichever reaches
        // redirectToMainScreen first opens home, and isRedirected turns the later call into a
        // no-op.
        InterstitialAd.load(Activity_Splash.this, interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.i("Splash_Ads", "onAdLoaded");
                ad = interstitialAd;

                // The timeout may already have sent the user home; in that case the late ad is
                // kept in the field but never shown.
                if (isRedirected) {
                    return;
                }
                if (isFinishing()) {
                    Log.i("Splash_Ads", "onAdLoaded finishing");
                    return;
                }
                // The callbacks decide what happens after the ad is shown: dismissal or a failure
                // to show both lead to home.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d("Splash_Ads", "The ad was dismissed.");
                        redirectToMainScreen();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d("Splash_Ads", "The ad failed to show.");
                        ad = null;
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        Log.i("Splash_Ads", adError.getMessage());
                        redirectToMainScreen();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set the ad reference to null so you don't show the ad a second time.
                        ad = null;
                        Log.d("Splash_Ads", "The ad was shown.");
                        // Once the ad is on screen, the timeout is cancelled so it does not pull
                        // the user away after ten seconds; home then opens from the dismiss
                        // callback.
                        removeRunnable();
                    }
                });
                // Checked again because the user may have left the app while the ad was loading.
                if (isPause) {
                    Log.i("Splash_Ads", "redirect");
                    redirectToMainScreen();
                } else {
                    Log.i("Splash_Ads", "going to show");
                    ad.show(Activity_Splash.this);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load goes to home at once rather than waiting for the timeout.
                ad = null;
                Log.i("Splash_Ads", loadAdError.getMessage());
                redirectToMainScreen();
            }
        });
        // Fallback: if no ad callback has redirected within 10000 ms, home opens anyway, unless
        // the activity is already finishing.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                redirectToMainScreen();
            }
        };
        handler.postDelayed(runnable, 10000);
    }

    @Override
    protected void onPause() {
        Log.i("Splash_Ads", "OnPause");
        // Read by data_connection_on and the ad-loaded callback to skip showing an ad while the
        // activity is in the background.
        isPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Cleared on return, so an ad that finishes loading after the user comes back is shown.
        isPause = false;
        super.onResume();
    }

    private void removeRunnable() {
        try {
            // The null checks let this be called after onDestroy has cleared the handler and
            // runnable.
            if (runnable != null && handler != null)
                handler.removeCallbacks(runnable);
        } catch (Exception e) {
        }
    }

    private void redirectToMainScreen() {
        // Only the first call takes effect; ad dismissal, ad failures, the API failure and the
        // timeout can all call here.
        if (isRedirected) {
            return;
        }
        isRedirected = true;
        // Cancels the timeout in case this call came from an ad or API callback.
        removeRunnable();
        Intent i = new Intent(Activity_Splash.this, Activity_Home.class);
        // Forwards the launch extras so home receives whatever the app was started with.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            i.putExtras(extras);
        }
        startActivity(i);
        finish();
    }

    public void checkNetworkConnection() {
        // Shown when no connected network is found at launch; pressing Close finishes the splash
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Splash.this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    //******************************************* show_maintenance_dialog **********************************************************//
    private void show_maintenance_dialog() {
        // Cannot be cancelled, and its only button finishes the activity, so the launch stops
        // here; the message is fixed text, not from the server.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Live_Wallpaper_DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_maintenance_app);

        TextView tv_set_wallpaper = dialog.findViewById(R.id.tv_set_wallpaper);
        TextView tv_update_message = dialog.findViewById(R.id.tv_update_message);

        String server_msg = "Our Application Under Maintenance So Please Try Again Later.";
        tv_update_message.setText(server_msg);

        tv_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog.show();
    }

    //******************************************* show_Force_Update_dialog **********************************************************//
    private void show_Force_Update_dialog(String server_msg, String url_app) {
        // The cancel button is hidden and the dialog cannot be cancelled, so the update button is
        // the only way out.
        Dialog dialog = new Dialog(this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Live_Wallpaper_DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_update_app);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);
        TextView tv_set_wallpaper = dialog.findViewById(R.id.tv_set_wallpaper);
        TextView tv_update_message = dialog.findViewById(R.id.tv_update_message);

        // Shows the version_update_msg from the server response.
        tv_update_message.setText("" + server_msg);

        tv_set_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url_app);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // First tries to open the update link in a separate task with no history; if no
                // app accepts that intent, a plain view intent for the same link is tried.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url_app)));
                    } catch (ActivityNotFoundException notFound) {
                        // No app opens the link; the dialog stays.
                        return;
                    }
                }
                // Dismissed only after an app has opened the link; the splash activity stays open
                // behind it and the launch does not continue.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Set by the first of the fetch listeners, the fallback timer or the setup catch to reach
     * goAheadAfterFirebaseDataReceived, so the ads SDK and the server call start at most once.
     */
    boolean isProcessStarted = false;
    /**
     * Set true when no server response was saved by an earlier launch.
     */
    boolean isNewUser = false;
    /**
     * Fallback posted on the application handler; it continues the launch if remote config has not
     * answered within ten seconds.
     */
    private Runnable runnableFirebaseConfig = new Runnable() {
        @Override
        public void run() {
            Log.i("Splash Screen", "Firebase ::: runnableFirebaseConfig Call");
            goAheadAfterFirebaseDataReceived();
        }
    };

    private void getDataFromFirebaseConfig() {
        // Removes any earlier fallback before posting a new one, so at most one is pending.
        stopFirebaseRunnable();
        // Fallback in case remote config does not answer in time
        FingerPrintLiveAnimation_Application.handler.postDelayed(runnableFirebaseConfig, 10000);
        try {
            SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(this);
            String value = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_SPLASH_RESPONSE);
            isNewUser = Common.isEmpty(value);
        } catch (Exception e) {
        }

        try {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Clears previously activated and fetched values, so the map read below holds only
            // what this fetch activates.
            mFirebaseRemoteConfig.reset();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setFetchTimeoutInSeconds(5000)//Control Timeout for Making Calls to the Firebase Remote Config Backend
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // The complete listener is bound to this activity and the failure listener is not. A
            // failed fetch runs both, and only the first caller of
            // goAheadAfterFirebaseDataReceived gets past isProcessStarted.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            Log.i("Splash Screen", "Firebase ::: FirebaseRemoteConfig onComplete");
                            if (task.isSuccessful()) {
                                boolean updated = task.getResult();
                                Log.d("RemoteConfig", "Firebase ::: updated: " + updated);
                            }
                            try {
                                Map<String, FirebaseRemoteConfigValue> mapFirebaseConfig = FirebaseRemoteConfig.getInstance().getAll();
                                // Each remote key is copied into preferences under its own name as
                                // a string; onPostExecute later overwrites any key the two share
                                // with the server's value.
                                if (mapFirebaseConfig != null && mapFirebaseConfig.size() > 0) {
                                    SharedPreferenceManager sharedPreferenceManager = SharedPreferenceManager.getInstance(Activity_Splash.this);
                                    for (String key : mapFirebaseConfig.keySet()) {
                                        Log.i("Splash Screen", "Firebase ::: key : " + key);
                                        Log.i("Splash Screen", "Firebase ::: value : " + mapFirebaseConfig.get(key).asString());
                                        if (mapFirebaseConfig.get(key) != null) {
                                            sharedPreferenceManager.setValueInPref(key, mapFirebaseConfig.get(key).asString());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The values are already in preferences, so clearing the config here
                            // does not lose them for code that reads preferences.
                            mFirebaseRemoteConfig.reset();
                            goAheadAfterFirebaseDataReceived();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            try {
                                String strErrorMessage = e.getMessage();
                                if (!Common.isEmpty(strErrorMessage)) {
                                    if (strErrorMessage.length() > 25) {
                                        strErrorMessage = strErrorMessage.substring(0, 24);
                                    }
                                }
                            } catch (Exception exception) {
                            }
                            Log.i("Splash Screen", "Splash Screen :: FirebaseRemoteConfig onFailure");
                            goAheadAfterFirebaseDataReceived();
                        }
                    });
        } catch (Exception | Error e) {
            // Any exception or error while setting up the fetch still continues the launch instead
            // of waiting for the fallback.
            goAheadAfterFirebaseDataReceived();
        }
    }

    /**
     * Called before posting the fallback and whenever the launch moves on, so a fallback left
     * pending cannot run the chain a second time.
     */
    private void stopFirebaseRunnable() {
        if (runnableFirebaseConfig != null) {
            FingerPrintLiveAnimation_Application.handler.removeCallbacks(runnableFirebaseConfig);
            Log.i("Splash Screen", "Firebase ::: stopFirebaseRunnable");
        }
    }

    private void goAheadAfterFirebaseDataReceived() {
        // The fallback is removed here and again on the UI thread. The isProcessStarted check and
        // set run inside the posted runnable, so the flag is only read and written on the UI
        // thread.
        stopFirebaseRunnable();
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopFirebaseRunnable();
                if (isFinishing()) {
                    return;
                }
                if (isProcessStarted) {
                    return;
                }
                isProcessStarted = true;
                initAdmobAdsSDK();
            }
        });
    }
}
