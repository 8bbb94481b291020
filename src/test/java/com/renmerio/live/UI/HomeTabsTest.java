/*
 * Exercises each of Home's tabs, plus its favourites button, against the data the local server
 * serves from stubs/api-data. setUp starts the server, records the base URL of its /files/ path
 * and opens Home. Each test reaches a tab's fragment through AppRun.page and taps into the screens
 * it starts. Where a tap should end in the editor, assertEditor checks the started intent's class,
 * and that its Animation and Theme extras equal the base URL plus the expected relative paths.
 * tearDown stops the server so the next test starts its own.
 */
package com.renmerio.live.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renmerio.live.AppRun;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Fragment.Fragment_4K_Wallpaper;
import com.renmerio.live.Fragment.Fragment_All_Animation;
import com.renmerio.live.Fragment.Fragment_Lock_Wallpaper;
import com.renmerio.live.Fragment.Fragment_Main_Themes_Page;
import com.renmerio.live.Fragment.Fragment_Setting;
import com.renmerio.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Each of Home's tabs and the favourites, from Home as the start reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private HttpServer server;
    private Activity_Home home;
    /**
     * Base of every file URL the server hands out, including the port it bound; assertEditor
     * prefixes it to each relative path.
     */
    private String files;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.serve(new File("stubs/api-data"));
        files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        home = AppRun.home();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private View themeCard(int position) {
        // A ViewPager2 keeps its pages in a RecyclerView that is its first child, so cards are
        // reached through getChildAt(0).
        ViewPager2 pager = AppRun.page(home, Fragment_Main_Themes_Page.class).getView().findViewById(R.id.viewpager);
        return AppRun.item((RecyclerView) pager.getChildAt(0), position);
    }

    private void assertEditor(Intent intent, String animation, String theme) {
        assertEquals(Activity_Wallpaper_Animation_Editor.class.getName(), intent.getComponent().getClassName());
        assertEquals(files + animation, intent.getStringExtra("Animation"));
        assertEquals(files + theme, intent.getStringExtra("Theme"));
    }

    @Test
    public void themesFavouriteThenTapOpensTheEditor() {
        // Card 1 is the ember theme and card 2 the forest one, as the editor paths asserted here
        // and in the favourites test show.
        View card = themeCard(1);
        assertEquals("the next page is scaled down", 0.85f, card.getScaleY(), 0.001f);
        card.findViewById(R.id.imv_favorite).performClick();
        assertEquals("Animation Added to Favorite...", ShadowToast.getTextOfLatestToast());
        // A second heart tap on the same card is refused as a duplicate rather than removing the
        // favourite.
        card.findViewById(R.id.imv_favorite).performClick();
        assertEquals("Already Favorite...", ShadowToast.getTextOfLatestToast());

        card.performClick();
        // The card tap both raises the tap count to "1" and opens the editor with that theme's own
        // GIF and wallpaper.
        assertEquals("1", SharedPreferenceManager.getInstance(home).getValueFromPref(SharedPreferenceManager.KEY_COUNT));
        assertEditor(shadowOf(home).getNextStartedActivity(), "themes/ember/animation.gif", "themes/ember/wallpaper.jpg");
    }

    @Test
    public void lockWallpapersOpenTheAnimationPicker() {
        AppRun.item(AppRun.list(AppRun.page(home, Fragment_Lock_Wallpaper.class).getView()), 1).performClick();
        Activity_Custom_SelectWallpaper_To_Animation picker = AppRun.next(home, Activity_Custom_SelectWallpaper_To_Animation.class);
        RecyclerView grid = picker.findViewById(R.id.rcv_wallpaper);
        // The picker's grid gets its adapter later than the activity is built, so the test waits
        // for it.
        AppRun.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());

        AppRun.item(grid, 2).performClick();
        // Item 2 pairs the forest animation with the ember wallpaper picked on the lock tab.
        assertEditor(shadowOf(picker).getNextStartedActivity(), "themes/forest/animation.gif", "themes/ember/wallpaper.jpg");
    }

    @Test
    public void animationsOpenTheWallpaperPicker() {
        AppRun.item(AppRun.list(AppRun.page(home, Fragment_All_Animation.class).getView()), 0).performClick();
        Activity_Custom_SelectAnimation_To_Wallpaper picker = AppRun.next(home, Activity_Custom_SelectAnimation_To_Wallpaper.class);
        RecyclerView grid = picker.findViewById(R.id.rcv_wallpaper);
        AppRun.waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());

        AppRun.item(grid, 1).performClick();
        // The first animation keeps pulse.gif and takes the wallpaper at picker position 1, ember.
        assertEditor(shadowOf(picker).getNextStartedActivity(), "animations/pulse.gif", "themes/ember/wallpaper.jpg");
    }

    @Test
    public void fourKWallpaperIsSetAsTheSystemWallpaper() {
        AppRun.item(AppRun.list(AppRun.page(home, Fragment_4K_Wallpaper.class).getView()), 0).performClick();
        Activity_Wallpaper_Details details = AppRun.next(home, Activity_Wallpaper_Details.class);
        details.findViewById(R.id.set_wallpaper).performClick();
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());

        // Each check advances the main looper by 100 ms so that the wallpaper set can finish and
        // post its success toast.
        AppRun.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Wallpaper Apply Successfully...".equals(ShadowToast.getTextOfLatestToast());
        });
        // The shadow WallpaperManager must now hold a system bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(details)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void settingsRowsStartTheirIntents() {
        View settings = AppRun.page(home, Fragment_Setting.class).getView();
        settings.findViewById(R.id.ll_privacy_policy).performClick();
        Activity_PrivacyPolicy privacy = AppRun.next(home, Activity_PrivacyPolicy.class);
        WebView web = privacy.findViewById(R.id.web_privacy_policy);
        // The privacy screen loads the policy URL into its WebView.
        assertEquals("https://policy.example/privacy.html", shadowOf(web).getLastLoadedUrl());

        settings.findViewById(R.id.ll_rate_us).performClick();
        // Rate us starts a market: URI for the package, while share below sends the web store
        // link.
        assertEquals("market://details?id=com.renmerio.live", shadowOf(home).getNextStartedActivity().getDataString());

        String storeLink = "https://play.google.com/store/apps/details?id=com.renmerio.live";
        settings.findViewById(R.id.ll_share).performClick();
        // Share starts an intent that carries the send intent in EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
        SharedPreferenceManager.getInstance(home).setValueInPref(SharedPreferenceManager.KEY_SHARE_TEXT, "Try this");
        settings.findViewById(R.id.ll_share).performClick();
        share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With KEY_SHARE_TEXT unset only the link is sent; once set to "Try this", it comes first,
        // followed by the link on its own line.
        assertEquals("Try this\n" + storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesListTheSavedPairs() {
        home.findViewById(R.id.imv_favorite).performClick();
        Activity_Favorite empty = AppRun.next(home, Activity_Favorite.class);
        // With no favourites saved yet, the empty message is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty_msg).getVisibility());

        // Favouriting card 2, the forest theme, and reopening the favourites screen must list
        // exactly that one pair.
        themeCard(2).findViewById(R.id.imv_favorite).performClick();
        home.findViewById(R.id.imv_favorite).performClick();
        Activity_Favorite favorites = AppRun.next(home, Activity_Favorite.class);
        RecyclerView grid = favorites.findViewById(R.id.rcv_wallpaper);
        assertEquals(1, grid.getAdapter().getItemCount());
        AppRun.item(grid, 0).performClick();
        assertEditor(shadowOf(favorites).getNextStartedActivity(), "themes/forest/animation.gif", "themes/forest/wallpaper.jpg");
    }
}
