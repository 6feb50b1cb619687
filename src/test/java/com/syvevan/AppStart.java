/*
 * Drives one end-to-end launch under Robolectric with native graphics, so real pixels are drawn.
 * The server address is published through the api.baseUrl property before any activity exists.
 * Each later screen is built from the intent its predecessor started. run advances the looper
 * between steps so delayed posts and server answers can land. The server is stopped in finally
 * even when a step throws.
 */
package com.syvevan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.WelcomeAct;
import com.syvevan.server.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part under Robolectric. Starts the replacement server on a free loopback
 * port, lets Robolectric create the Application from the manifest, starts the launcher WelcomeAct
 * as Android would, and follows a first-time user through the guide to the main screen, writing a
 * PNG of each screen under target/screens/ and printing its activity and texts.
 * Run it with: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Numbers the screenshots so the file names sort in capture order, for example
     * 01-WelcomeAct.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port. The property is set before WelcomeAct is built,
        // so it is already in place when the app starts.
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        try {
            Activity welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
            show(welcome);
            // 1200 ms of looper time gives the welcome screen time to start the next activity
            // before next() looks for it.
            run(1200);
            Activity guide = next(welcome);
            ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_vp);
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                // Passing false skips the page animation, so each page is drawn settled.
                pager.setCurrentItem(page, false);
                run(100);
                show(guide);
            }
            guide.findViewById(R.id.guide_now).performClick();
            run(500);
            Activity main = next(guide);
            run(3000);
            show(main);
        } finally {
            server.stop();
        }
    }

    /** Builds the activity that the given one started last, as Android would start it. */
    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the intent must be an Activity, or asSubclass throws
        // ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return activity;
    }

    /** Lets the main looper's clock move on while answers of the server arrive. */
    private static void run(long millis) throws InterruptedException {
        // Each 50 ms step sleeps 20 ms of real time, so other threads can answer, then idles the
        // main looper for 50 ms of virtual time. run(1200), for example, is 24 steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, so a 480x800 canvas is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] " + activity.getClass().getName() + " -> " + png + "\n[start]   " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that aren't visible are skipped together with their whole subtree, and empty texts
        // are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
