/*
 * Static helpers the screens call directly, with no state kept between calls. They check for empty
 * text, test which store installed the app, paint a vertical three-colour gradient into a
 * TextView, fetch a URL on a worker thread and hand the body back on the main thread, and switch
 * an activity to immersive full screen or read the navigation bar's height.
 */
package com.renmerio.live.Common;

import android.app.Activity;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmerio.live.Interface.APIcallListner;
import com.renmerio.live.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers shared by the screens: text checks, the install-source gate, the header gradient, the
 * API call and full-screen handling.
 */
public class Common {
    /**
     * CallapiWithCallBack passes these request types through unchanged, so one listener can tell
     * which of its calls answered.
     */
    public static final int TYPE_CHECK_USER = 1;
    public static final int TYPE_WALLPAPER_ANIMATION = 2;
    public static final int TYPE_ANIMATION = 3;

    public static boolean isEmpty(String value) {
        // Null and "" both count as empty; a string of spaces does not.
        return value == null || value.length() == 0;
    }

    /**
     * True only when the Play Store installed this app.
     */
    public static boolean isInstallFromPlayStore1(Context context) {
        try {
            // Calling equals on the constant means a null installer name gives false, and any
            // exception from the package manager also gives false.
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    public static void setGradientTextView(Context context, TextView textView) {
        // The gradient spans the text size in pixels from the top, so it covers one line; with
        // CLAMP, anything below takes the bottom colour. Null positions spread the three colours
        // evenly at 0, 0.5 and 1.
        float height = textView.getPaint().getTextSize();
        Shader shader = new LinearGradient(0, 0, 0, height,
                new int[]{ContextCompat.getColor(context, R.color.gradient_top),
                        ContextCompat.getColor(context, R.color.gradient_center),
                        ContextCompat.getColor(context, R.color.gradient_bottom)},
                null, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        // Setting a shader on the paint does not redraw the view by itself.
        textView.invalidate();
    }

    /**
     * GETs url off the main thread. A 200 body goes to onSuccess, anything else to onFail, both on
     * the main thread.
     */
    public static void CallapiWithCallBack(Context context, String url, int type, APIcallListner listener) {
        // The handler targets the main looper whatever thread calls this, so both listener methods
        // always run on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int status = connection.getResponseCode();
                // Any status but 200, other 2xx codes included, fails with text such as "HTTP
                // 404", and the body is not read.
                if (status != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    main.post(() -> listener.onFail("HTTP " + status, type));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // Reads 8 KB at a time until read returns -1, so a body of any length is
                    // collected before decoding.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                connection.disconnect();
                String result = body.toString("UTF-8");
                main.post(() -> listener.onSuccess(result, type));
            } catch (Exception e) {
                // A failure to parse the URL, connect or read reaches onFail as the exception
                // itself, while the status branch above passes a string.
                main.post(() -> listener.onFail(e, type));
            }
        }).start();
    }

    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
