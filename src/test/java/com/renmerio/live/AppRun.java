package com.renmerio.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renmerio.live.Admodule.AdsCustomStatic;
import com.renmerio.live.Common.GoogleMobileAdsConsentManager;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import apiserver.ApiServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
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
}
