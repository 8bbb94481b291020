/*
 * Runs the app from its launcher activity with no taps, following whatever each screen starts on
 * its own. The loop alternates settle, which pumps the main looper, with getNextStartedActivity on
 * the current screen. A screen that starts nothing before settle gives up ends the run. print
 * reports each screen's showing dialog text and its tab item counts, found by the recursive items
 * and texts walks over the view tree. The last screen, or its showing dialog, is then drawn into a
 * bitmap and written out.
 */
package com.renmerio.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): the API stand-in on 127.0.0.1:8765, Remote Config read from
 * stubs/remote-config.properties, then the Application and the manifest's launcher activity, each
 * started activity in turn until the flow settles. Prints every screen and saves the last one as
 * target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the api.port system property, falling back to 8765.
        ApiServer.start(Integer.getInteger("api.port", 8765), new File("stubs/api-data"));
        // Set before any activity is built, so the path is in place by the time the app starts.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, new File("stubs/remote-config.properties").getAbsolutePath());

        // The package manager supplies the launcher intent, so the run starts wherever the
        // manifest says rather than at a named class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = build(launch);
        while (true) {
            settle();
            // getNextStartedActivity consumes the intent, so each started activity is built once;
            // a null ends the flow.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Printed before moving on, so the output lists every screen in order, including ones
            // that finished themselves.
            print(activity);
            activity = build(next);
        }
        print(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog sits in its own window over the activity, so that window is drawn
        // instead.
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from getting a zero size, which it rejects, when the
        // view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/last-screen.png");
    }

    private static Activity build(Intent intent) throws ClassNotFoundException {
        // The component must name an Activity subclass on the test classpath, or forName or
        // asSubclass throws and the run fails.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its onResume work has
        // begun before settle.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper while background work goes on, until nothing new starts for 3 s. */
    private static void settle() throws InterruptedException {
        // quietSince is set only once, so the loop returns after 3 s from entry, or earlier as
        // soon as a started activity is waiting.
        for (long quietSince = System.currentTimeMillis(); System.currentTimeMillis() - quietSince < 3000; ) {
            // idle runs only what is already due on the main looper; the sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            // Peeking leaves the intent in place for the caller's getNextStartedActivity.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        // Only a ViewPager with a FragmentPagerAdapter gets tab lines; other screens print just
        // their name and any dialog.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        if (pager != null && pager.getAdapter() instanceof FragmentPagerAdapter) {
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment page = adapter.getItem(i);
                // A page whose view is null prints as 0 items; a negative count means no list was
                // found in its views.
                int items = page.getView() == null ? 0 : items(page.getView());
                System.out.println("  Tab " + adapter.getPageTitle(i) + ": " + (items < 0 ? "no list" : items + " items"));
            }
        }
    }

    /**
     * Depth-first search that returns the item count of the first RecyclerView or ViewPager2
     * found, 0 if that list has no adapter, or -1 if there is none. For example, a page whose
     * LinearLayout holds a five-item RecyclerView gives 5.
     */
    private static int items(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        if (view instanceof ViewPager2) {
            RecyclerView.Adapter<?> adapter = ((ViewPager2) view).getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                int items = items(((ViewGroup) view).getChildAt(i));
                // A child subtree without a list returns -1 and the search moves on; a 0 from an
                // empty list still ends it.
                if (items >= 0) {
                    return items;
                }
            }
        }
        return -1;
    }

    /**
     * Appends the non-empty text of visible views in depth-first order and returns the same list;
     * a hidden group also hides all its children.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
