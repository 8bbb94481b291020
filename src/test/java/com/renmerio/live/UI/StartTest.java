package com.renmerio.live.UI;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renmerio.live.AppRun;
import com.renmerio.live.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.serve(new File("stubs/api-data"));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void splashReachesHomeWithTheServersLists() {
        Activity_Splash splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        Activity_Home home = AppRun.next(splash, Activity_Home.class);
        AppRun.waitFor(() -> ((RecyclerView) home.fragment_4k_wallpapers.getView().findViewById(R.id.rcv_wallpaper)).getAdapter() != null);

        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Settings", tabs.getTabAt(4).getText().toString());
        ViewPager2 themes = home.fragment_main_themes_page.getView().findViewById(R.id.viewpager);
        assertEquals(3, themes.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.fragment_Lock_wallpaper.getView().findViewById(R.id.rcv_wallpaper)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.fragment_all_animation.getView().findViewById(R.id.rcv_wallpaper)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.fragment_4k_wallpapers.getView().findViewById(R.id.rcv_wallpaper)).getAdapter().getItemCount());
    }
}
