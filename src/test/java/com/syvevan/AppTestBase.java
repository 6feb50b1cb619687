/*
 * Gives every test a fresh replacement server. startServer clears static state the app keeps
 * between tests, starts the server on a free port, publishes it as api.baseUrl and clears
 * ApiClient's cache; stopServer undoes the property and the cache and stops the server. The
 * helpers build activities with buildActivity().setup(), advance the main looper in 50 ms steps
 * and drive views with real touch events. login and serverUser call the API directly on the test
 * thread with blocking calls.
 */
package com.syvevan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevan.api.ApiService2;
import com.syvevan.manager.CityManager;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.rx.RxBus;
import com.syvevan.server.ReplacementServer;
import com.syvevan.util.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the replacement server on loopback with the app pointed at it, the
 * main looper moved on while its answers arrive, the seed user logged in, activities started as
 * Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * login() asserts that the server accepts this pair, so the server must know this user from
     * the start.
     */
    protected static final String SEED_MOBILE = "13800000001";
    protected static final String SEED_PASSWORD = "123456";

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps its roots in a static cache, which may hold an earlier test's folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the user, the city and the event bus are static singletons, which outlive a test's app
        // (and earlier tests' screens stay subscribed to the old bus)
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RxBus.class, "mInstance", null);
        // Port 0 picks any free port, so tests never share a fixed one.
        server = ReplacementServer.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        // The cache is cleared whenever api.baseUrl changes, as also in serverReachable and
        // stopServer.
        ApiClient.clearCache();
    }

    @After
    public void stopServer() {
        System.clearProperty("api.baseUrl");
        ApiClient.clearCache();
        server.stop();
    }

    /** Grants storage and location, as the start screens ask for them. */
    protected static void grantStorageAndLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Points the app at a port where no server answers, or back at the replacement server. */
    protected void serverReachable(boolean reachable) {
        // Replaces the first ":port/" with ":1/", so host:54321/ becomes host:1/. A base URL
        // without a port followed by a slash is left unchanged.
        System.setProperty("api.baseUrl", reachable ? server.baseUrl() : server.baseUrl().replaceFirst(":\\d+/", ":1/"));
        ApiClient.clearCache();
    }

    /** Lets the main looper's clock move on for the given time while the server's answers arrive. */
    protected static void run(long millis) throws InterruptedException {
        // Sleeps 10 ms of real time per 50 ms of virtual looper time. run(500), for example, is 10
        // steps and about 100 ms of wall time. Any positive value under 50 still runs one step,
        // and 0 runs none.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    protected static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key and value. An odd count throws ArrayIndexOutOfBoundsException, a
        // non-String key throws ClassCastException, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Logs the seed user in as LoginAct does, and stores the user. */
    protected static User login() {
        return login(SEED_MOBILE, SEED_PASSWORD);
    }

    protected static User login(String mobile, String password) {
        // Runs on the calling thread and blocks until the single response arrives, without
        // involving any screen.
        HttpResult<User> result = ApiClient.createService(ApiService2.class)
                .login(params("username", mobile, "password", password)).toBlocking().single();
        // Any status other than 0 fails the test before the user is stored.
        assertEquals(0, result.ret);
        UserManager.getInstance().saveUser(result.data);
        return result.data;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Half a second of looper time lets the new activity's first posts and requests run.
        run(500);
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) throws InterruptedException {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent of the activity that the given one started last (null if none). */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Moves the main looper on until the condition holds (the first requests of a run are slow). */
    protected static void until(Callable<Boolean> condition) throws Exception {
        // Checks up to 100 times with 100 ms of looper time between checks, about 10 s of virtual
        // time. The condition is then called once more, and the assert fails if it still doesn't
        // hold.
        for (int i = 0; i < 100 && !condition.call(); i++) run(100);
        assertTrue(condition.call());
    }

    /** Types into the field with this id (or the first field inside it). */
    protected static void type(Activity a, int id, String text) {
        List<EditText> fields = new ArrayList<>();
        // The view with the id counts if it is itself an EditText, otherwise the first EditText
        // found depth-first inside it. A missing id or a view with no field inside makes get(0)
        // throw IndexOutOfBoundsException.
        collect(a.findViewById(id), EditText.class, fields);
        fields.get(0).setText(text);
    }

    protected static void click(Activity a, int id) throws InterruptedException {
        click(a.findViewById(id));
    }

    /** Taps the view as a user does (touch down and up); a view that can't be pressed fails the test. */
    protected static void click(View v) throws InterruptedException {
        // A disabled view would ignore the tap, so it fails here by name.
        assertTrue("disabled: " + v, v.isEnabled());
        long t = SystemClock.uptimeMillis();
        // Both events are at (1,1) in the view's own coordinates, so the tap lands on it wherever
        // it sits. If ACTION_DOWN isn't consumed, the view doesn't take taps and the assert fails.
        assertTrue("can't be pressed: " + v, v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // The up event, 50 ms after the down, completes the click the view posts to the looper.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // 1100 ms of looper time lets the posted click, and the posts and requests it starts,
        // finish before the caller's next step.
        run(1100);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> void collect(View v, Class<T> cls, List<T> out) {
        // The root view is checked too, and the walk is depth-first with parents before children.
        if (cls.isInstance(v)) out.add((T) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /** The views with this id (NO_ID: without one) under a view, a list's rows laid out. */
    protected static List<View> views(View list, int id) {
        // Measuring and laying out at 1000x20000 makes a list view create its rows, which an
        // unlaid-out list doesn't have. The id filter then runs over the whole tree, including the
        // list itself.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<View> all = new ArrayList<>(), out = new ArrayList<>();
        collect(list, View.class, all);
        for (View v : all) if (v.getId() == id) out.add(v);
        return out;
    }

    /** The texts of the text views among views(list, id). */
    protected static List<String> texts(View list, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(list, id)) if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        return out;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        assertNotNull(intent);
        // The intent must target exactly this class, so opening a wrong screen fails by name here
        // rather than later.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static User serverUser() {
        // Reads the user from the server with getUser, not from UserManager, so it reflects what
        // the server stored.
        return ApiClient.createService(ApiService2.class).getUser().toBlocking().single().data;
    }
}
