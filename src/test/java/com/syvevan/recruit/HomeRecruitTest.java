/*
 * Drives the main screen and its tabs end to end. Tests log in, place the device, start
 * activities, give the main looper time and then read views or private fields by reflection. The
 * static helpers here are shared with the other recruit tests: they find a view by its text, click
 * it, poll a holder's jobs list until it matches, and answer runtime permission prompts. A shadow
 * geocoder pins reverse geocoding to one address, so the home city comes out the same for any fix.
 * Every test starts from a reset saved city.
 */
package com.syvevan.recruit;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.location.*;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syvevan.AppTestBase;
import com.syvevan.act.*;
import com.syvevan.act.msg.*;
import com.syvevan.act.recuit.*;
import com.syvevan.fragment.HomeFragment;
import com.syvevan.fragment.RecuitFragment;
import com.syvevan.manager.CityManager;
import com.syvevan.model.Job;
import com.syvevan.model.RecruitParam;
import com.syvevan.rx.event.SwitchCityEvent;
import com.tbruyelle.rxpermissions.ShadowActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home, city switch, recruit and messages tabs, sign-in calendar and brand page against the replacement server. */
public class HomeRecruitTest extends AppTestBase {

    /** Android's geocoder answering Shenzhen for any place, as a device's would there. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets code that checks Geocoder.isPresent() go on to
            // call getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            // Ignores the coordinates and the max count and always returns one Shenzhen address,
            // so any fix set by placeDevice resolves to that city.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setAddressLine(0, "中国广东省深圳市南山区");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void resetCity() {
        // Replaces whatever city an earlier test saved with a blank event, so a city picked in one
        // test does not carry into the next.
        CityManager.getInstance().saveCityInfo(new SwitchCityEvent());
    }

    /**
     * Searches depth-first from root and returns the first visible TextView whose text equals the
     * string exactly, or null. Visibility is checked only on the TextView itself, so children of
     * an invisible group are still searched.
     */
    static View findText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = findText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** Clicks the view showing the text (or its clickable parent) within root. */
    static void tap(View root, String text) throws InterruptedException {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Gives the click's work 1200 ms of looper time before the caller checks the outcome.
        run(1200);
    }

    static void click(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Moves the main looper on until the list of the screen or fragment shows these jobs (order kept, or sorted). */
    static void assertJobs(Object holder, boolean sort, String... expected) throws InterruptedException {
        List<String> want = Arrays.asList(expected);
        // Polls up to 60 times with 100 ms of looper time each, about six seconds, so jobs that
        // load later can arrive. The final assertEquals reports the difference if they never
        // match. With sort set, names are compared in natural String order, so the expected names
        // must be listed in that order.
        for (int i = 0; i < 60 && !want.equals(sort ? sorted(names(holder)) : names(holder)); i++) run(100);
        assertEquals(want, sort ? sorted(names(holder)) : names(holder));
    }

    static List<String> names(Object holder) {
        List<String> names = new ArrayList<>();
        // Reads the holder's private field named jobs. Any activity or fragment passed here must
        // keep its job list in a field of exactly that name.
        for (Job job : ReflectionHelpers.<List<Job>>getField(holder, "jobs")) names.add(job.name);
        return names;
    }

    static Fragment fragment(MainAct main, Class<?> cls) {
        // Returns the first attached fragment of the class, or null when none of that type is
        // attached yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        return null;
    }

    static void placeDevice(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.53);
        fix.setLongitude(113.93);
        // Gives the fix the current time instead of leaving its timestamp at zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Grants or denies coarse and fine location together, so the app gets one consistent
        // answer whichever permission it checks.
        if (granted) shadowOf(app).grantPermissions(location);
        else shadowOf(app).denyPermissions(location);
    }

    /** Answers the permission requests that RxPermissions put to the user. */
    static void answerPermissions(boolean granted) throws InterruptedException {
        Intent intent;
        // Drains every started activity intent. Intents not aimed at RxPermissions' ShadowActivity
        // are skipped and lost, so a test must read any other started intent before calling this.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null
                    || !ShadowActivity.class.getName().equals(intent.getComponent().getClassName())) continue;
            // Builds the permission activity from its own intent so that the result can be handed
            // to it directly.
            Activity ask = Robolectric.buildActivity(ShadowActivity.class, intent).setup().get();
            String[] asked = intent.getStringArrayExtra("permissions");
            int[] results = new int[asked.length];
            // Every permission that was asked gets the same answer.
            java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            ask.onRequestPermissionsResult(42, asked, results);
        }
        // Gives subscribers of the permission result 1500 ms of looper time to act on it.
        run(1500);
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void homeRecommendsJobsNearTheGrantedLocationAndTheBannersAndTickerMove() throws Exception {
        login();
        placeDevice(true);
        // an odd count of earn-money entries: the last row's right-hand place stays empty
        ReflectionHelpers.<com.google.gson.JsonObject>getField(ReflectionHelpers.getField(server, "routes"), "seed")
                .getAsJsonArray("earnMoney").remove(3);
        MainAct main = start(MainAct.class);
        run(2000);
        Fragment home = fragment(main, HomeFragment.class);
        ViewGroup earnMoney = (ViewGroup) main.findViewById(R.id.home_get_money_container);
        // Three entries at two per row give two rows, and the second row holds only a left entry.
        assertEquals(2, earnMoney.getChildCount());
        assertEquals(View.INVISIBLE, earnMoney.getChildAt(1).findViewById(R.id.home_right).getVisibility());
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.home_city)).getText().toString());
        List<Job> jobs = ReflectionHelpers.getField(home, "jobs");
        assertFalse(jobs.isEmpty());
        ViewPager banners = (ViewPager) main.findViewById(R.id.home_vp);
        ScrollView ticker = (ScrollView) main.findViewById(R.id.home_scroll);
        int page = banners.getCurrentItem();
        // Sleeps in real time rather than only moving the looper, so the timers behind the banner
        // and the ticker get past a tick. The banner is expected to have moved exactly one page.
        Thread.sleep(5300);
        run(800);
        assertEquals(page + 1, banners.getCurrentItem());
        assertTrue(ticker.getScrollY() > 0);
        List<String> places = texts(main.findViewById(R.id.home_recycler), R.id.hi_city);
        assertEquals(jobs.size(), places.size());
        // Each row shows the city and then the distance to one decimal, such as 深圳市/3.2km. That
        // needs both a granted location and a geocoded city.
        for (String place : places) assertTrue(place, place.matches("深圳市/\\d+\\.\\dkm"));

        main.findViewById(R.id.home_headline).performClick();
        assertEquals(SystemMsgAct.class.getName(), nextStarted(main).getComponent().getClassName());
        run(1200);
        main.findViewById(R.id.home_search).performClick();
        Intent search = nextStarted(main);
        assertEquals(SearchAct.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("flag", -1));
        while (nextStarted(main) != null) ; // the location permission requests
        main.findViewById(R.id.home_wcs).performClick(); // 微简历: its earn-money entry's page
        // Read only after the drain above, so this is the entry's page and not a queued permission
        // request.
        Intent simple = nextStarted(main);
        assertEquals(WeJobAct.class.getName(), simple.getComponent().getClassName());
        // The page URL is the server base plus an access-token query.
        assertTrue(simple.getStringExtra("url").startsWith(server.baseUrl() + "h5/resume.html?accessToken="));
    }

    @Test
    public void homeWithoutLocationListsTheCityAndPagingEndsOnAShortPage() throws Exception {
        login();
        placeDevice(false);
        MainAct main = start(MainAct.class);
        Fragment home = fragment(main, HomeFragment.class);
        // pages of one job: the city's one job fills the first page, and the second is empty
        ReflectionHelpers.<RecruitParam>getField(home, "recruitParam").pageSize = 1;
        answerPermissions(false);
        assertJobs(home, false, "西餐厨师");
        // With location denied, the job carries no distance.
        assertNull(ReflectionHelpers.<List<Job>>getField(home, "jobs").get(0).distance);
        XRecyclerView list = (XRecyclerView) main.findViewById(R.id.home_recycler);
        // Scrolls to the last item so that checkLoadMore sees the end of the list and asks for the
        // second page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        run(300);
        list.checkLoadMore();
        run(1500);
        // The second page came back empty, so the list still holds its one job.
        assertEquals(1, names(home).size());
        list.checkLoadMore();
        // After a short page the list stops loading, so a further check starts no new request.
        assertFalse(list.isLoadingMore());
    }

    @Test
    public void switchingTheCityGoesBackToHomeAndRecruit() throws Exception {
        login();
        placeDevice(false);
        MainAct main = start(MainAct.class);
        answerPermissions(false);
        main.findViewById(R.id.home_city).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SwitchCityAct.class.getName(), intent.getComponent().getClassName());
        // hot cities that come before their row is first bound
        new com.syvevan.adapter.SwitchCityAdapter(main, new ArrayList<>(), new ArrayList<>(), new SwitchCityEvent(), new ArrayList<>())
                .addHotCities(new ArrayList<>());
        SwitchCityAct cities = start(SwitchCityAct.class, intent);
        run(1000);
        click(cities, "广州市");
        assertTrue(cities.isFinishing());
        // The picked city comes back with result code 1 and a SwitchCityEvent under the extra
        // city.
        assertEquals(1, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        assertEquals("广东省", ((SwitchCityEvent) result.getSerializableExtra("city")).province);
        Fragment home = fragment(main, HomeFragment.class);
        // Hands the picked result to MainAct directly, because shadowOf(cities) only records it.
        shadowOf(main).receiveResult(intent, 1, result);
        run(1500);
        assertEquals("广州市", ((TextView) main.findViewById(R.id.home_city)).getText().toString());
        assertJobs(home, false, "酒店服务员");
        main.findViewById(R.id.main_recuit).performClick();
        run(1500);
        Fragment recruit = fragment(main, RecuitFragment.class);
        // The recruit tab's first child fragment is the full-time list, and it also follows the
        // switched city.
        assertJobs(recruit.getChildFragmentManager().getFragments().get(0), false, "酒店服务员");
    }

    @Test
    public void recruitTabShowsFullAndPartTimeWithHotAreasAndCategories() throws Exception {
        login();
        placeDevice(false);
        MainAct main = start(MainAct.class);
        answerPermissions(false);
        main.findViewById(R.id.main_recuit).performClick();
        run(1500);
        Fragment recruit = fragment(main, RecuitFragment.class);
        Fragment full = recruit.getChildFragmentManager().getFragments().get(0);
        // Compared sorted, because this list's order is not part of the check.
        assertJobs(full, true, "服装导购", "西餐厨师");
        until(() -> texts(full.getView().findViewById(R.id.ft_hot_job_container), View.NO_ID).equals(Arrays.asList("餐饮", "零售")));
        click(main, main.getString(R.string.recuit_hot_job));
        Intent list = nextStarted(main);
        assertEquals(JobListAct.class.getName(), list.getComponent().getClassName());
        // The full-time tab opens the list with flag 1 and the hot area from the server data.
        assertEquals(5, list.getIntExtra("hotAreaId", 0));
        assertEquals(1, list.getIntExtra("flag", 0));
        click(main, "餐饮");
        assertEquals(11, nextStarted(main).getIntExtra("hotPosId", 0));

        // Changes the shared event in memory without calling saveCityInfo, so the part-time tab
        // queries Shenzhen.
        CityManager.getInstance().getSwitchCityEvent().city = "深圳市";
        CityManager.getInstance().getSwitchCityEvent().province = "广东省";
        main.findViewById(R.id.recuit_part_time).performClick();
        run(1500);
        Fragment part = recruit.getChildFragmentManager().getFragments().get(1);
        assertJobs(part, true, "周末促销员", "地铁口派单员", "小学数学家教");
        until(() -> texts(part.getView().findViewById(R.id.ft_hot_job_container), View.NO_ID).equals(Arrays.asList("推广", "教育")));
        View hotJobs = part.getView().findViewById(R.id.ft_hot_job);
        // Taps the hot-jobs header's right-hand text, read from the widget itself rather than a
        // fixed string.
        tap(hotJobs, ((com.syvevan.widget.ImageTextLRView) hotJobs).getRightText());
        Intent classify = nextStarted(main);
        assertEquals(PostClassifyAct.class.getName(), classify.getComponent().getClassName());
        // The category page opened from the part-time tab gets flag 2, where the full-time tab's
        // list got flag 1.
        assertEquals(2, classify.getIntExtra("flag", 0));
    }

    /**
     * Sorts in place and returns the same list, so the caller's list is changed too.
     */
    static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void messagesTabOpensSystemAndSpecialMessagesAndDialsTheServiceNumber() throws Exception {
        login();
        MainAct main = start(MainAct.class);
        main.findViewById(R.id.main_msg).performClick();
        run(800);
        click(main, main.getString(R.string.msg_system));
        Intent system = nextStarted(main);
        assertEquals(SystemMsgAct.class.getName(), system.getComponent().getClassName());
        SystemMsgAct messages = start(SystemMsgAct.class, system);
        run(800);
        // The system message page shows this message from the server data.
        assertNotNull(findText(messages.getWindow().getDecorView(), "兼职日结岗位安全提示"));

        // Taps on main still work after the message page started, because each page has its own
        // decor view.
        click(main, main.getString(R.string.msg_special));
        Intent special = nextStarted(main);
        assertEquals(SpecialMsgAct.class.getName(), special.getComponent().getClassName());
        assertNotNull(start(SpecialMsgAct.class, special).findViewById(R.id.sm_image));

        click(main, main.getString(R.string.msg_online));
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service line opens the dialer with the number from resources, through ACTION_DIAL,
        // which places no call.
        assertEquals("tel:" + main.getString(R.string.self_service_num), dial.getDataString());
    }

    @Test
    public void signCalendarShowsTheCurrentMonth() throws Exception {
        SignAct sign = start(SignAct.class);
        RecyclerView days = (RecyclerView) sign.findViewById(R.id.sign_recycler);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cells are the blank leading days plus the days of the month, with weeks starting on
        // Sunday. For a 31-day month whose first day is a Tuesday (DAY_OF_WEEK 3), that gives 2 +
        // 31 = 33.
        int cells = first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(cells, days.getAdapter().getItemCount());
    }

    @Test
    public void brandPageShowsTheSuiteAndItsPlugins() throws Exception {
        login();
        CompanyBrandAct brand = start(CompanyBrandAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyBrandAct.class).putExtra("brandId", "1"));
        run(800);
        assertEquals("服务员", ((TextView) brand.findViewById(R.id.company_brand_postion)).getText().toString());
        assertEquals("ASG1", ((TextView) brand.findViewById(R.id.company_brand_employeeCode)).getText().toString());
        GridView plugins = (GridView) brand.findViewById(R.id.company_brand_grid_view);
        assertTrue(plugins.getAdapter().getCount() > 0);
    }
}
