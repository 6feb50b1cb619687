package com.syvevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.syvevan.api.ApiService2;
import com.syvevan.manager.CityManager;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.server.ReplacementServer;
import com.syvevan.util.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the replacement server on loopback with the app pointed at it, the
 * main looper moved on while its answers arrive, the seed user logged in, activities started as
 * Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String SEED_MOBILE = "13800000001";
    protected static final String SEED_PASSWORD = "123456";

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // FileProvider keeps its roots in a static cache, which may hold an earlier test's folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the user and the city are kept in static singletons, which outlive a test's app
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CityManager.class, "instance", null);
        server = ReplacementServer.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        ApiClient.clearCache();
    }

    @After
    public void stopServer() {
        System.clearProperty("api.baseUrl");
        ApiClient.clearCache();
        server.stop();
    }

    /** Lets the main looper's clock move on for the given time while the server's answers arrive. */
    protected static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    protected static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Logs the seed user in as LoginAct does, and stores the user. */
    protected static User login() {
        HttpResult<User> result = ApiClient.createService(ApiService2.class)
                .login(params("username", SEED_MOBILE, "password", SEED_PASSWORD)).toBlocking().single();
        assertEquals(0, result.ret);
        UserManager.getInstance().saveUser(result.data);
        return result.data;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(500);
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> cls) throws InterruptedException {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent of the activity that the given one started last (null if none). */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
