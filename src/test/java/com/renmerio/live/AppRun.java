package com.renmerio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Common.GoogleMobileAdsConsentManager;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.Dialogue.CustomDialogWithAdsClass;
import com.renmerio.live.Fragment.Fragment_4K_Wallpaper;
import com.renmerio.live.Service.FingerPrintWallpaperService;
import com.renmerio.live.UI.Activity_Home;
import com.renmerio.live.UI.Activity_Splash;
import com.sun.net.httpserver.HttpServer;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Runs the app the way Android does under Robolectric: the API stand-in on this machine, Remote
 * Config pointed at it, the main looper run while background work finishes, and each started
 * activity built from its intent.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Serves data on a free port and writes the Remote Config file that names it. */
    public static HttpServer serve(File data) throws IOException {
        HttpServer server = ApiServer.start(0, data);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File config = File.createTempFile("remote-config", ".properties");
        config.deleteOnExit();
        Files.writeString(config.toPath(), "url_check_user=" + base + ApiServer.CHECK_USER
                + "\nurl_get_wallpaper_animation=" + base + ApiServer.WALLPAPER_ANIMATION
                + "\nurl_get_animation=" + base + ApiServer.ANIMATION + "\n");
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, config.getAbsolutePath());
        return server;
    }

    /** A copy of the API data folder's settings with one value changed, and no lists. */
    public static File settingsWith(String key, String value) throws IOException {
        File data = Files.createTempDirectory("api-data").toFile();
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/api-data/settings.properties")) {
            settings.load(in);
        }
        settings.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(new File(data, "settings.properties"))) {
            settings.store(out, null);
        }
        return data;
    }

    /** Splash to Home as served, until Home's lists are shown. */
    public static Activity_Home home() {
        return homeController().get();
    }

    public static ActivityController<Activity_Home> homeController() {
        Activity splash = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<Activity_Home> home = Robolectric.buildActivity(Activity_Home.class, shadowOf(splash).getNextStartedActivity()).setup();
        waitFor(() -> list(page(home.get(), Fragment_4K_Wallpaper.class).getView()).getAdapter() != null);
        return home;
    }

    public static <T extends Fragment> T page(Activity_Home home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static RecyclerView list(View view) {
        return view.findViewById(R.id.rcv_wallpaper);
    }

    /** The item view at position, once the list is laid out. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A process starts with none of the singletons that an earlier test left in this class loader. */
    public static void newProcess() throws Exception {
        for (Object[] field : new Object[][]{{SharedPreferenceManager.class, "sharedPreferenceManager"},
                {GoogleMobileAdsConsentManager.class, "instance"},
                {com.google.android.ump.UserMessagingPlatform.class, "consentInformation"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        AdsCustomStatic.clearObjects();
    }

    /** Runs the main looper until done holds, while background threads work; 20 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds and starts the activity that from started, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps an editor's Next and waits until its wait dialog offers Set Wallpaper. */
    public static CustomDialogWithAdsClass nextToSetWallpaper(Activity editor) {
        editor.findViewById(R.id.cv_next_create).performClick();
        CustomDialogWithAdsClass dialog = (CustomDialogWithAdsClass) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.btn_ok.getVisibility() == View.VISIBLE);
        return dialog;
    }

    /** Set Wallpaper closes the dialog and opens the live-wallpaper picker naming the service; after another Next, the close button only closes. */
    public static void setWallpaperThenClose(Activity editor, CustomDialogWithAdsClass dialog) {
        dialog.btn_ok.performClick();
        assertFalse(dialog.isShowing());
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(editor, FingerPrintWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        editor.findViewById(R.id.cv_next_create).performClick();
        CustomDialogWithAdsClass second = (CustomDialogWithAdsClass) ShadowDialog.getLatestDialog();
        second.imv_Close.performClick();
        assertFalse(second.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
