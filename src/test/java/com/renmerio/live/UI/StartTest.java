package com.renmerio.live.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renmerio.live.AppRun;
import com.renmerio.live.Common.GoogleMobileAdsConsentManager;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Fragment.Fragment_4K_Wallpaper;
import com.renmerio.live.Fragment.Fragment_All_Animation;
import com.renmerio.live.Fragment.Fragment_Lock_Wallpaper;
import com.renmerio.live.Fragment.Fragment_Main_Themes_Page;
import com.renmerio.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The start, the splash's gates and Home's lists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private HttpServer server;
    private Activity_Splash splash;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static int items(Activity_Home home, Class<? extends androidx.fragment.app.Fragment> page) {
        return AppRun.list(AppRun.page(home, page).getView()).getAdapter().getItemCount();
    }

    @Test
    public void splashReachesHomeWithTheServersLists() throws Exception {
        server = AppRun.serve(new File("stubs/api-data"));
        Activity_Home home = AppRun.home();

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Settings", tabs.getTabAt(4).getText().toString());
        ViewPager2 themes = AppRun.page(home, Fragment_Main_Themes_Page.class).getView().findViewById(R.id.viewpager);
        assertEquals(3, themes.getAdapter().getItemCount());
        assertEquals(3, items(home, Fragment_Lock_Wallpaper.class));
        assertEquals(3, items(home, Fragment_All_Animation.class));
        assertEquals(3, items(home, Fragment_4K_Wallpaper.class));
        assertEquals("Swipe Up", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
        // Remote Config's keys are stored under their own names, the check-user settings too.
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(home);
        assertTrue(prefs.getValueFromPref("url_check_user").startsWith("http://127.0.0.1:"));
        assertEquals("3", prefs.getValueFromPref(SharedPreferenceManager.KEY_AD_FREQ_COUNT));
    }

    @Test
    public void withoutNetworkTheDialogsCloseEndsTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet Connection", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(splash::isFinishing);
    }

    private Dialog gate(String key) throws Exception {
        server = AppRun.serve(AppRun.settingsWith(key, "1"));
        splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void maintenanceStopsAtItsDialog() throws Exception {
        Dialog dialog = gate("under_maintenance");
        TextView message = dialog.findViewById(R.id.tv_update_message);
        assertTrue(message.getText().toString().contains("Under Maintenance"));
        dialog.findViewById(R.id.tv_set_wallpaper).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forceUpdateShowsTheServersMessageAndOpensTheLink() throws Exception {
        Dialog dialog = gate("needToForceUpdate");
        assertEquals("A new version is available. Please update to continue.",
                ((TextView) dialog.findViewById(R.id.tv_update_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_set_wallpaper).performClick();
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renmerio.live", update.getDataString());
    }

    @Test
    public void aConsentErrorStillLeadsHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.remove("com.google.android.gms.ads.APPLICATION_ID");
        server = AppRun.serve(new File("stubs/api-data"));
        Activity_Home home = AppRun.home();
        assertEquals(3, items(home, Fragment_4K_Wallpaper.class));
        assertFalse(GoogleMobileAdsConsentManager.getInstance(context).canRequestAds());
    }

    @Test
    public void aFailedCheckUserStillLeadsHome() throws Exception {
        AppRun.serve(new File("stubs/api-data")).stop(0);
        splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Activity_Home.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeWithTheServerGoneShowsEmptyTabs() throws Exception {
        server = AppRun.serve(new File("stubs/api-data"));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.stop(0);
        server = null;
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setValueInPref("url_get_wallpaper_animation", url);
        prefs.setValueInPref("url_get_animation", url);
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        AppRun.waitFor(() -> AppRun.list(AppRun.page(home, Fragment_4K_Wallpaper.class).getView()).getAdapter() != null);
        assertEquals(0, items(home, Fragment_4K_Wallpaper.class));
        assertEquals(0, items(home, Fragment_All_Animation.class));
    }

    @Test
    public void recreatedHomeUsesTheCachedLists() throws Exception {
        server = AppRun.serve(new File("stubs/api-data"));
        ActivityController<Activity_Home> controller = AppRun.homeController();
        server.stop(0);
        server = null;
        ShadowToast.reset();

        controller.recreate();
        Activity_Home home = controller.get();
        AppRun.waitFor(() -> AppRun.list(AppRun.page(home, Fragment_All_Animation.class).getView()).getAdapter() != null);
        assertEquals(3, items(home, Fragment_All_Animation.class));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backReturnsToThemesThenCloses() throws Exception {
        server = AppRun.serve(new File("stubs/api-data"));
        Activity_Home home = AppRun.home();
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
