/*
 * Robolectric tests of the app's start: the splash routes to the guide on first run and to the
 * main screen later, the guide's pages and start button, the main tabs filled from the test
 * server, the mall button's login gate, and exit on a double back press. Storage and location are
 * granted before each test. The static texts helper flattens a view tree into "text|" pieces so
 * the assertions can search across nested views; UpdateBindTest uses it too.
 */
package com.syvevan.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.GuideAct;
import com.syvevan.act.MainAct;
import com.syvevan.act.WelcomeAct;
import com.syvevan.act.ZmallAct;
import com.syvevan.act.login.LoginAct;
import com.syvevan.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start's jobs: splash, guide, the main screen's tabs, its mall button and its exit on back. */
public class StartJobsTest extends AppTestBase {

    @Before
    public void withPermissions() {
        grantStorageAndLocation();
    }

    /** All visible texts under a view, joined. */
    static String texts(View view) {
        // INVISIBLE and GONE subtrees both add nothing, so text on hidden tabs or fragments never
        // matches.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Each TextView, buttons included, adds its text plus '|'. Two text views "张三" and
        // "13800000001" in that order give "张三|13800000001|", which is what the self-tab assertion
        // looks for.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void splashOpensGuideOnFirstRunAndMainScreenLater() throws Exception {
        WelcomeAct first = start(WelcomeAct.class);
        // Nothing is started at once; the splash only routes after its delay.
        assertEquals(null, nextStarted(first));
        run(700);
        assertEquals(GuideAct.class.getName(), nextStarted(first).getComponent().getClassName());
        // The guideNum preference marks the guide as seen, which is why the second WelcomeAct
        // below goes to MainAct instead.
        assertEquals("1", PrefsHelper.getAllPrefs(first, "guide_info").get("guideNum"));
        assertTrue(first.isFinishing());

        WelcomeAct later = start(WelcomeAct.class);
        run(700);
        assertEquals(MainAct.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void guideHasThreePagesAndItsStartButtonOnTheLastOpensMainScreen() throws Exception {
        GuideAct guide = start(GuideAct.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_vp);
        View now = guide.findViewById(R.id.guide_now);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        run(300);
        // On the middle page the start button is hidden; it only shows on the last of the three
        // pages.
        assertEquals(View.GONE, now.getVisibility());
        pager.setCurrentItem(2);
        run(300);
        assertEquals(View.VISIBLE, now.getVisibility());
        now.performClick();
        run(300);
        assertEquals(MainAct.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainTabsShowTheirFragmentsWithTheServersData() throws Exception {
        // Logging in before the start lets the self tab show the seeded user and balance.
        login();
        MainAct main = start(MainAct.class);
        run(2500);
        View container = main.findViewById(R.id.main_container);
        // The flattened text is the failure message, so a failing run shows what the container did
        // hold.
        assertTrue(texts(container), texts(container).contains("年终招聘季：餐饮岗位需求大增"));
        assertTrue(texts(container).contains("海湾餐饮"));
        main.findViewById(R.id.main_recuit).performClick();
        run(2500);
        assertTrue(texts(container), texts(container).contains("元/月"));
        main.findViewById(R.id.main_msg).performClick();
        run(500);
        assertTrue(texts(container), texts(container).contains("系统消息"));
        main.findViewById(R.id.main_self).performClick();
        run(2500);
        assertTrue(texts(container), texts(container).contains("张三|13800000001|"));
        assertTrue(texts(container).contains("520.00"));
        // No network failure toast may have appeared during any of the tab loads.
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后重试"));
    }

    @Test
    public void mallButtonAsksForLogInWhenLoggedOutAndOpensTheMallWhenLoggedIn() throws Exception {
        // The controller is kept so the screen can be paused and resumed later, as when the user
        // returns from the mall.
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        MainAct main = controller.get();
        run(500);
        main.findViewById(R.id.main_mall).performClick();
        run(300);
        assertEquals(LoginAct.class.getName(), nextStarted(main).getComponent().getClassName());

        // Logging in mid-test, on the same MainAct, is enough for the next mall tap to open the
        // mall instead of the login screen.
        login();
        main.findViewById(R.id.main_home).performClick();
        main.findViewById(R.id.main_mall).performClick();
        run(300);
        assertEquals(ZmallAct.class.getName(), nextStarted(main).getComponent().getClassName());
        // back from the mall: home shows again
        controller.pause().resume();
        run(500);
        assertTrue(texts(main.findViewById(R.id.main_container)).contains("海湾餐饮"));
    }

    @Test
    public void backTwiceWithinTheIntervalExitsOnceShowsTheHint() throws Exception {
        MainAct main = start(MainAct.class);
        String hint = main.getString(R.string.exit);
        // The first back press only shows the exit hint and leaves the screen running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press after the interval (of the wall clock) counts as a first one again
        Thread.sleep(600);
        // Clearing toasts makes the next assertion see a newly shown hint, not the one from the
        // first press.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press comes right after the previous one, inside the interval, so the screen
        // finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
