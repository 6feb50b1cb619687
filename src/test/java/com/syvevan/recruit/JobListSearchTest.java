/*
 * Exercises JobListAct's filters, SearchAct with its per-flag history, and the post category
 * screen and adapter, with Shenzhen saved as the current city. Lists open through list(), which
 * builds the intent with a flag and at most one int extra. Filters are applied by pick(), which
 * opens a filter's popup through its container and taps rows in order. Results are checked by
 * polling the activity's jobs field with assertJobs, sorted wherever order is not being checked.
 */
package com.syvevan.recruit;

import android.app.*;
import android.content.*;
import android.view.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.*;
import com.syvevan.act.recuit.*;
import com.syvevan.manager.CityManager;
import com.syvevan.adapter.ViewHolder;
import com.syvevan.adapter.classify.ClassifyAdapter;
import com.syvevan.model.Classify;
import com.syvevan.model.Post;
import com.syvevan.model.PostItem;
import com.syvevan.rx.event.SwitchCityEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static com.syvevan.recruit.HomeRecruitTest.assertJobs;
import static com.syvevan.recruit.HomeRecruitTest.findText;
import static com.syvevan.recruit.HomeRecruitTest.tap;
import static com.syvevan.recruit.HomeRecruitTest.names;
import static com.syvevan.recruit.HomeRecruitTest.sorted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job list with its filters, search with its history, post categories. */
public class JobListSearchTest extends AppTestBase {

    @Before
    public void inShenzhen() {
        // Saved before every test, so list queries default to Shenzhen whatever an earlier test
        // saved.
        SwitchCityEvent city = new SwitchCityEvent();
        city.city = "深圳市";
        city.province = "广东省";
        CityManager.getInstance().saveCityInfo(city);
    }

    private static JobListAct list(int flag, String extra, int value) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobListAct.class).putExtra("flag", flag);
        // A null extra means no preset, and the intent carries only the flag.
        if (extra != null) intent.putExtra(extra, value);
        return start(JobListAct.class, intent);
    }

    /** Opens a filter of the list and picks the row showing the text. */
    private static void pick(JobListAct act, int container, String picker, String... rows) throws InterruptedException {
        act.findViewById(container).performClick();
        run(1200);
        // The popup is read from the activity's private field of that name, so picker must match
        // the field exactly.
        PopupWindow popup = ReflectionHelpers.getField(act, picker);
        assertTrue(popup.isShowing());
        // Rows are tapped in order, which drives two-level pickers such as a category followed by
        // one of its posts.
        for (String row : rows) tap(popup.getContentView(), row);
    }

    @Test
    public void jobListFiltersByAreaPositionPayAndOrder() throws Exception {
        JobListAct act = list(1, null, 0);
        assertJobs(act, true, "中餐厨师", "商场导购", "超市收银员", "门店收银员", "餐厅服务员");
        pick(act, R.id.job_list_city_container, "cityPicker", "宝安区");
        assertJobs(act, false, "超市收银员");
        // A second district replaces the first instead of adding to it.
        pick(act, R.id.job_list_city_container, "cityPicker", "南山区");
        assertJobs(act, true, "商场导购", "门店收银员", "餐厅服务员");
        pick(act, R.id.job_list_pos_container, "posPicker", "零售", "导购");
        // The picked post becomes the filter's label and works together with the district filter.
        assertEquals("导购", ((TextView) act.findViewById(R.id.job_list_pos)).getText().toString());
        assertJobs(act, false, "商场导购");
        // Picking the city itself clears the district filter, and the limit row clears the post
        // filter.
        pick(act, R.id.job_list_city_container, "cityPicker", "深圳市");
        pick(act, R.id.job_list_pos_container, "posPicker", act.getString(R.string.limit));
        assertJobs(act, true, "中餐厨师", "商场导购", "超市收银员", "门店收银员", "餐厅服务员");
        pick(act, R.id.job_list_salary_container, "salaryPicker", "5000-8000");
        assertJobs(act, true, "中餐厨师", "门店收银员", "餐厅服务员");
        pick(act, R.id.job_list_order_container, "orderPicker", "薪资最高");
        // Checked unsorted, because ordering by highest salary is exactly what changes here.
        assertJobs(act, false, "中餐厨师", "门店收银员", "餐厅服务员");
        pick(act, R.id.job_list_salary_container, "salaryPicker", act.getString(R.string.limit));
        assertJobs(act, true, "中餐厨师", "商场导购", "超市收银员", "门店收银员", "餐厅服务员");

        act.findViewById(R.id.job_list_search).performClick();
        Intent search = nextStarted(act);
        assertEquals(SearchAct.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isFromJobList", false));
        // Search hands its keyword back with result code 10 and a name extra. The list shows the
        // keyword and filters by it while the other filters stay cleared.
        shadowOf(act).receiveResult(search, 10, new Intent().putExtra("name", "厨师"));
        run(1500);
        assertEquals("厨师", ((TextView) act.findViewById(R.id.job_list_content)).getText().toString());
        assertJobs(act, false, "中餐厨师");
    }

    @Test
    public void hotAreaPresetsGoToTheServerAndTheDailyOneSettlesByDay() throws Exception {
        // Passed as an extra, a hot-area preset narrows the full-time list to two jobs.
        assertJobs(list(1, "hotAreaId", 5), true, "中餐厨师", "餐厅服务员");
        JobListAct daily = list(2, "hotAreaId", 16);
        // Preset 16 under flag 2 preselects daily settlement in the salary filter. Clearing that
        // filter brings back the third part-time job.
        assertEquals("日结", ((TextView) daily.findViewById(R.id.job_list_salary)).getText().toString());
        assertJobs(daily, true, "周末促销员", "地铁口派单员");
        pick(daily, R.id.job_list_salary_container, "salaryPicker", daily.getString(R.string.limit));
        assertJobs(daily, true, "周末促销员", "地铁口派单员", "小学数学家教");
        JobListAct byPost = list(2, "hotPosId", 21);
        assertJobs(byPost, true, "周末促销员", "地铁口派单员");
        // A post preset labels the post filter with that post's name.
        assertEquals("推广", ((TextView) byPost.findViewById(R.id.job_list_pos)).getText().toString());
    }

    @Test
    public void searchOpensTheListAndKeepsTheKeywordInItsFlagsHistoryUntilCleared() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAct.class).putExtra("flag", 2);
        SearchAct search = start(SearchAct.class, intent);
        EditText input = (EditText) search.findViewById(R.id.hs_search_content);
        // Surrounding spaces are trimmed before the keyword is passed on and kept.
        input.setText(" 促销 ");
        // Calling onEditorAction with the search action runs the search the way the keyboard's
        // search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(800);
        Intent next = nextStarted(search);
        assertEquals(JobListAct.class.getName(), next.getComponent().getClassName());
        assertEquals("促销", next.getStringExtra("searchName"));
        assertJobs(start(JobListAct.class, next), false, "周末促销员");

        SearchAct again = start(SearchAct.class, intent);
        // A new search page with the same flag lists the keyword in its history.
        assertNotNull(findText(again.getWindow().getDecorView(), "促销"));
        // the history ends in its clear button
        assertEquals(View.VISIBLE, views(again.findViewById(R.id.hs_recycler), R.id.search_clear).get(0).getVisibility());
        SearchAct other = start(SearchAct.class, new Intent(intent).putExtra("flag", 1));
        // History is kept per flag, so flag 1 does not show a keyword saved under flag 2.
        assertNull(findText(other.getWindow().getDecorView(), "促销"));
        // Clearing removes the entry on screen and in storage, since a new page with this flag no
        // longer shows it.
        again.findViewById(R.id.hs_search_del).performClick();
        run(800);
        assertNull(findText(again.getWindow().getDecorView(), "促销"));
        assertNull(findText(start(SearchAct.class, intent).getWindow().getDecorView(), "促销"));
    }

    @Test
    public void postCategoriesOpenAListOrGoBackPickedForJobSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostClassifyAct.class).putExtra("flag", 1);
        PostClassifyAct browse = start(PostClassifyAct.class, intent);
        HomeRecruitTest.click(browse, "餐饮");
        Intent list = nextStarted(browse);
        assertEquals(JobListAct.class.getName(), list.getComponent().getClassName());
        assertEquals(11, list.getIntExtra("hotPosId", 0));

        PostClassifyAct pickFor = start(PostClassifyAct.class, new Intent(intent)
                .putExtra("posts", new java.util.ArrayList<Post>()));
        HomeRecruitTest.click(pickFor, "零售");
        assertNull(nextStarted(pickFor));
        pickFor.findViewById(R.id.job_setting_submit).performClick();
        run(300);
        // Submitting returns code 70 with the selected posts.
        assertEquals(70, shadowOf(pickFor).getResultCode());
        List<Post> posts = (List<Post>) shadowOf(pickFor).getResultIntent().getSerializableExtra("posts");
        assertEquals(1, posts.size());
        assertEquals(12, posts.get(0).id);
    }

    @Test
    public void categoryRowOpensTheLastTappedPostsPositionsUnderItsRow() throws Exception {
        // A bare Activity hosts the row, so the adapter can be bound without the category screen.
        final Activity activity = start(Activity.class);
        Post cook = new Post("厨师"), waiter = new Post("服务员");
        cook.items = new ArrayList<>();
        for (int i = 0; i < 13; i++) cook.items.add(new PostItem());
        // The waiter's single position is a view of the cook's first one. Thirteen positions fill
        // two pager pages and one fills a single page, as the counts below check.
        waiter.items = cook.items.subList(0, 1);
        Classify food = new Classify();
        food.posts = Arrays.asList(cook, waiter);
        ViewHolder holder = ViewHolder.inflate(activity, R.layout.post_classify_item, null);
        // An instance initializer sets the adapter's context before the category is bound at
        // position 0.
        new ClassifyAdapter() {{ context = activity; }}.bindItem(holder, food, 0);
        activity.setContentView(holder.itemView);
        RecyclerView row = (RecyclerView) holder.findView(R.id.pc_item_recycler);
        views(row, View.NO_ID);

        tap(row, "厨师");
        ViewPager pager = (ViewPager) views(row, R.id.pcir_bottom).get(0);
        assertEquals(2, pager.getAdapter().getCount());
        row.getAdapter().notifyDataSetChanged();
        // After a rebind the pager still has exactly one page-change listener, so rebinding does
        // not stack listeners.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(views(row, R.id.pcir_bottom).get(0), "mOnPageChangeListeners").size());
        // another post of the open row, then a rebind: its positions stay; its second tap closes them for good
        tap(row, "服务员");
        row.getAdapter().notifyDataSetChanged();
        // Tapping another post of the open row swaps the pager to that post's positions, and they
        // survive a rebind.
        assertEquals(1, ((ViewPager) views(row, R.id.pcir_bottom).get(0)).getAdapter().getCount());
        tap(row, "服务员");
        row.getAdapter().notifyDataSetChanged();
        // Tapping the open post again hides the container, and it stays hidden after the rebind.
        assertEquals(View.GONE, views(row, R.id.pcir_bottom_container).get(0).getVisibility());
    }
}
