/*
 * Builds the home screen as a five-tab pager of content fragments, then fetches two JSON feeds and
 * hands the parsed items to those fragments. onCreate sets up the views and pager, then calls
 * getDataTheme, which fetches the wallpaper-animation feed and on success chains into getAnimation
 * for the animation feed. ParseResponse parses both feeds on a worker thread, and onPostExecute
 * pushes the two lists to the fragments on the UI thread. On recreation, each feed is first read
 * from preferences, because ParseResponse stores a raw response after parsing it fully; the
 * network is called only for a feed whose stored copy is empty. The static Instance points to the
 * live activity between onCreate and onDestroy.
 */
package com.renmerio.live.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renmerio.live.Adapter.ViewPagerAdapter;
import com.renmerio.live.Admodule.AdBaseActivity;
import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.RatingDialog;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Common.Utils;
import com.renmerio.live.Fragment.Fragment_4K_Wallpaper;
import com.renmerio.live.Fragment.Fragment_All_Animation;
import com.renmerio.live.Fragment.Fragment_Lock_Wallpaper;
import com.renmerio.live.Fragment.Fragment_Main_Themes_Page;
import com.renmerio.live.Fragment.Fragment_Setting;
import com.renmerio.live.Interface.APIcallListner;
import com.renmerio.live.Model.PackageWallpaperAnimation;
import com.renmerio.live.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Home extends AdBaseActivity {

    LinearLayout ll_adView;

    /**
     * packageWallpaperAnimations gets one item per entry of the wallpaper-animation feed and is
     * shown by the themes, lock-wallpaper and 4K tabs. packageAnimations gets one item per
     * animation-feed entry, with only its animation set. Both lists are filled on ParseResponse's
     * worker thread and read on the UI thread only after that thread posts back.
     */
    ArrayList<PackageWallpaperAnimation> packageWallpaperAnimations, packageAnimations;

    SharedPreferenceManager sharedPreferenceManager;
    /**
     * Raw JSON text of each feed. While a text is empty it is still fetched from the network;
     * after a successful parse it is saved to preferences so a recreated activity can reuse it.
     */
    String Response_FingerAnimation;
    String Response_FingerPrintWallpaperAnimation;

    TabLayout tab_layout;
    private ViewPager viewPager;

    ImageView imv_favorite;
    ProgressBar pb_wallpapers;

    Fragment_Main_Themes_Page fragment_main_themes_page;
    Fragment_Lock_Wallpaper fragment_Lock_wallpaper;
    Fragment_All_Animation fragment_all_animation;
    Fragment_4K_Wallpaper fragment_4k_wallpapers;
    Fragment_Setting fragment_settings;
    protected WeakReference<Activity> mActivity;
    /**
     * True when onCreate received saved state. It switches both fetches to their stored copies and
     * suppresses the "Swipe Up" toast.
     */
    private boolean is_from_recreate = false;
    Bundle savedInstanceState;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no home activity is alive.
     */
    public static Activity_Home Instance;

    @Override
    protected void onDestroy() {
        // Clearing the static field stops it from holding on to a destroyed activity.
        Instance = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        // A non-null bundle means the system is recreating the activity, for example after a
        // configuration change.
        if (savedInstanceState != null) {
            is_from_recreate = true;
        }
        
        Instance = this;
        mActivity = new WeakReference<Activity>(this);

        setContentView(R.layout.activity_home);

        packageWallpaperAnimations = new ArrayList<>();
        packageAnimations = new ArrayList<>();

        sharedPreferenceManager = SharedPreferenceManager.getInstance(this);

        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);

        imv_favorite = findViewById(R.id.imv_favorite);
        pb_wallpapers = findViewById(R.id.pb_wallpapers);
        ll_adView = findViewById(R.id.adView);

        TextView tv_header = findViewById(R.id.tv_header);
        tv_header.setText("Fingerprint");
        Common.setGradientTextView(this, tv_header);
        imv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Home.this, Activity_Favorite.class);
                startActivity(intent);
            }
        });

        // Selecting a page sets it again as the current item without smooth scrolling. The other
        // two callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager must be built before the fetch starts, because onPostExecute pushes results
        // into the fragment fields that setupViewPager assigns.
        setupViewPager(viewPager);

        getDataTheme();
    }

    private void setupViewPager(final ViewPager viewPager) {

        // Reuse fragments already restored by the fragment manager after recreation
        try {
            // After recreation the fragment manager already holds restored fragments. Picking them
            // up by type lets the adapter and onPostExecute use the instances that are actually
            // attached, rather than new detached copies. Any exception during this scan is
            // swallowed, and the fields it left null get fresh instances below.
            List<Fragment> fragmentsList =  getSupportFragmentManager().getFragments();
            if(fragmentsList!=null)
            {
                for(int i = 0; i < fragmentsList.size(); i++)
                {
                    if(fragmentsList.get(i) instanceof Fragment_Main_Themes_Page)
                    {
                        if(fragment_main_themes_page == null)
                            fragment_main_themes_page = (Fragment_Main_Themes_Page)fragmentsList.get(i);
                        else
                            fragment_settings =   (Fragment_Setting) fragmentsList.get(i);
                    }
                    else if(fragmentsList.get(i) instanceof Fragment_All_Animation)
                    {
                        fragment_all_animation = (Fragment_All_Animation)fragmentsList.get(i);
                    }
                    else if(fragmentsList.get(i) instanceof Fragment_4K_Wallpaper)
                    {
                        fragment_4k_wallpapers =(Fragment_4K_Wallpaper) fragmentsList.get(i);
                    }
                    else if(fragmentsList.get(i) instanceof Fragment_Lock_Wallpaper)
                    {
                        fragment_Lock_wallpaper = (Fragment_Lock_Wallpaper)fragmentsList.get(i);
                    }
                }
            }
        }
        catch (Exception e)
        {

        }




        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Only fields that are still null after the scan get new instances, so restored fragments
        // are kept.
        if (fragment_main_themes_page == null) {
            fragment_main_themes_page = new Fragment_Main_Themes_Page();
        }

        if (fragment_Lock_wallpaper == null) {
            fragment_Lock_wallpaper = new Fragment_Lock_Wallpaper();
        }

        if (fragment_all_animation == null) {
            fragment_all_animation = new Fragment_All_Animation();
        }

        if (fragment_4k_wallpapers == null) {
            fragment_4k_wallpapers = new Fragment_4K_Wallpaper();
        }

        if (fragment_settings == null) {
            fragment_settings = new Fragment_Setting();
        }

        // The manual tabs and the adapter titles list the same five pages in the same order, so
        // tab index and page index match.
        tab_layout.addTab(tab_layout.newTab().setText("Themes"));
        tab_layout.addTab(tab_layout.newTab().setText("Lock Wallpapers"));
        tab_layout.addTab(tab_layout.newTab().setText("Animations"));
        tab_layout.addTab(tab_layout.newTab().setText("4K Wallpapers"));
        tab_layout.addTab(tab_layout.newTab().setText("Settings"));

        adapter.addFragment(fragment_main_themes_page, "Themes");
        adapter.addFragment(fragment_Lock_wallpaper, "Lock Wallpapers");
        adapter.addFragment(fragment_all_animation, "Animations");
        adapter.addFragment(fragment_4k_wallpapers, "4K Wallpapers");
        adapter.addFragment(fragment_settings, "Settings");


        tab_layout.setupWithViewPager(viewPager);

        // With a limit equal to the page count, 5, every page stays created. This lets
        // onPostExecute deliver data to tabs the user has not opened yet.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

        // On recreation the tabs are linked to the pager a second time, 100 ms later on the main
        // looper. The same checks are repeated inside the task because the fields are read again
        // when it runs.
        if (viewPager != null && tab_layout != null && savedInstanceState != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null && tab_layout != null && savedInstanceState != null) {
                        Log.e("Position_Viewpager : ", viewPager.getCurrentItem() + "");
                        tab_layout.setupWithViewPager(viewPager);
                    }
                }
            }, 100);
        }
        Log.e("Position_Viewpager : ", viewPager.getCurrentItem() + "");
    }

    /**
     * Shows the progress bar and, on recreation, loads the stored wallpaper-animation text first.
     * The API is called only while that text is empty; otherwise control goes straight to
     * getAnimation.
     */
    private void getDataTheme() {
        pb_wallpapers.setVisibility(View.VISIBLE);
        if (is_from_recreate) {
            Response_FingerPrintWallpaperAnimation = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_ANIMATION_WALLPAPER_RESPONSE);
        }
        if (TextUtils.isEmpty(Response_FingerPrintWallpaperAnimation)) {
            Common.CallapiWithCallBack(this, Utils.getWallpaper_AnimationAPI(), Common.TYPE_WALLPAPER_ANIMATION, new APIcallListner() {
                @Override
                public void onSuccess(String jsonObj, int type) {
                    Response_FingerPrintWallpaperAnimation = jsonObj;
                    // The second request starts only after the first one succeeds, so the two
                    // calls never run in parallel. getAnimation shows the progress bar again.
                    pb_wallpapers.setVisibility(View.GONE);
                    getAnimation();
                }

                @Override
                public void onFail(Object jsonObj, int type) {
                    // On failure the animation feed is skipped and parsing runs on whatever text
                    // is held. Text that is null or not valid JSON throws inside the parse and is
                    // caught, so the list simply stays without items.
                    ParseResponse();
                }
            });
        } else {
            getAnimation();
        }
    }

    /**
     * Mirrors getDataTheme for the animation feed. Every path, whether from preferences, success
     * or failure, ends in ParseResponse.
     */
    private void getAnimation() {
        pb_wallpapers.setVisibility(View.VISIBLE);

        if (is_from_recreate) {
            Response_FingerAnimation = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_ANIMATION_RESPONSE);
        }

        if (TextUtils.isEmpty(Response_FingerAnimation)) {
            Common.CallapiWithCallBack(this, Utils.getAnimationAPI(), Common.TYPE_ANIMATION, new APIcallListner() {
                @Override
                public void onSuccess(String jsonObj, int type) {
                    Response_FingerAnimation = jsonObj;
                    // The progress bar is hidden here and again in onPostExecute once parsing
                    // finishes.
                    ParseResponse();
                    pb_wallpapers.setVisibility(View.GONE);
                }

                @Override
                public void onFail(Object jsonObj, int type) {
                    ParseResponse();
                }
            });
        } else {
            ParseResponse();
        }
    }

    private void ParseResponse() {

        // JSON parsing runs on a new thread to keep it off the UI thread. The isFinishing checks
        // before each phase stop the work once the activity is closing.
        new Thread(new Runnable() {
            public void run() {

                if (isFinishing())
                    return;

                try {
                    // Expects an object whose "list" array has entries with folder_name,
                    // wallpaper, animation and thumb_image. A missing key throws and ends the
                    // loop, but items already added stay in the list.
                    JSONObject jsonObject = new JSONObject(Response_FingerPrintWallpaperAnimation);
                    JSONArray array_animation = jsonObject.getJSONArray("list");
                    for (int i = 0; i < array_animation.length(); i++) {
                        JSONObject result_animation = array_animation.getJSONObject(i);

                        String folder_name = result_animation.getString("folder_name");
                        String wallpaper = result_animation.getString("wallpaper");
                        String animation_gif = result_animation.getString("animation");
                        String thumb_image = result_animation.getString("thumb_image");

                        packageWallpaperAnimations.add(new PackageWallpaperAnimation(
                                wallpaper,
                                animation_gif,
                                folder_name,
                                thumb_image));
                    }
                    // Reached only if the whole array parsed without an exception, so a response
                    // that broke the parse is never stored for reuse.
                    sharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_ANIMATION_WALLPAPER_RESPONSE, Response_FingerPrintWallpaperAnimation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isFinishing())
                    return;
                try {
                    // The animation feed uses the capitalised key "Animation" and supplies nothing
                    // else, so the other three fields are set to empty strings.
                    JSONObject jsonObject = new JSONObject(Response_FingerAnimation);

                    JSONArray array_animation = jsonObject.getJSONArray("list");
                    for (int i = 0; i < array_animation.length(); i++) {
                        JSONObject result_animation = array_animation.getJSONObject(i);

                        String animation_gif = result_animation.getString("Animation");

                        packageAnimations.add(new PackageWallpaperAnimation(
                                "",
                                animation_gif,
                                "",
                                ""));
                    }

                    // Stored under its own key only after a full parse, just like the
                    // wallpaper-animation feed.
                    sharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_ANIMATION_RESPONSE, Response_FingerAnimation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isFinishing())
                    return;

                // Fragments must be updated on the UI thread. isFinishing is checked again because
                // the activity may close between posting this task and running it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing())
                            return;
                        onPostExecute("");
                    }
                });
            }
        }).start();
    }

    /**
     * Hides the progress bar, shows a hint only on a fresh start, turns on the banner when the
     * stored ad flag is "1", then gives each fragment its list. Each fragment is null-checked
     * separately so one missing fragment does not block the others.
     */
    private void onPostExecute(String unused) {
        if (isFinishing())
            return;
        pb_wallpapers.setVisibility(View.GONE);
        if (!is_from_recreate)
            Toast.makeText(this, "Swipe Up", Toast.LENGTH_SHORT).show();

        String adEnable = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_AD_ENABLE);

        // isEmpty rejects a null flag before equals is called on it.
        if (!TextUtils.isEmpty(adEnable) && adEnable.equals("1")) {
            ll_adView.setVisibility(View.VISIBLE);
            load_banner_ads(ll_adView,this);
        }

        if (fragment_main_themes_page != null) {
            fragment_main_themes_page.ShowFingerprintWallpaperAnimation(packageWallpaperAnimations);
        }

        if (fragment_Lock_wallpaper != null) {
            fragment_Lock_wallpaper.ShowLockWallpapers(packageWallpaperAnimations);
        }

        if (fragment_all_animation != null) {
            fragment_all_animation.ShowAnimation(packageAnimations);
        }

        if (fragment_4k_wallpapers != null) {
            fragment_4k_wallpapers.ShowWallpaper(packageWallpaperAnimations);
        }

    }

    /**
     * Builds the rating dialog with fixed texts and colours and shows it. A submitted feedback
     * form only triggers a thank-you toast here.
     */
    private void showRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(4f)
                .ratingBarColor(R.color.radio_color)
                .positiveButtonText("Maybe Later")
                .positiveButtonTextColor(R.color.black)
                .negativeButtonTextColor(R.color.black)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .playstoreUrl("https://play.google.com/store/apps/details?id=com.renmerio.live")
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        Toast.makeText(Activity_Home.this, "Thanks For Feedback", Toast.LENGTH_SHORT).show();
                    }
                }).build();

        ratingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears only when the stored count reads exactly "5". The count is then reset
        // to "1", so the dialog returns only once the stored value is "5" again.
        String count = sharedPreferenceManager.getValueFromPref(SharedPreferenceManager.KEY_COUNT);
        if (!TextUtils.isEmpty(count))
            if (count.equals("5")) {
                showRatingDialog();
                sharedPreferenceManager.setValueInPref(SharedPreferenceManager.KEY_COUNT, "1");
            }
    }

    @Override
    public void onBackPressed() {
        // Back from any tab but the first scrolls to the first tab and links the tabs to the pager
        // again. Back on the first tab closes the activity.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            tab_layout.setupWithViewPager(viewPager);

        } else
            finish();
    }
}
