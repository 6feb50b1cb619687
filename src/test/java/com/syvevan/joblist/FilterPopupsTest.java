/*
 * Fills each job-list filter popup with model objects and shows it against a plain anchor view,
 * then lays out its content by hand and clicks a row the way a user would. Every popup reports
 * through the same ItemSelectListener into chosen, which holds the exact object behind the tapped
 * row, or the string for the sort popup. PostPopup has two lists: tapping a group row opens its
 * positions in the second list and hands nothing back, while a position row or the limit entry is
 * handed back and becomes the selection.
 */
package com.syvevan.joblist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.model.Area;
import com.syvevan.model.Post;
import com.syvevan.model.PostItem;
import com.syvevan.model.Target;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The job-list filter popups, filled and shown as JobListAct does; a tapped row is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterPopupsTest {
    private Activity activity;
    private View anchor;
    /**
     * The last item any popup handed back; stays null when a tap only opens a group.
     */
    private Object chosen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
    }

    private void listen(JobListPopup popup) {
        popup.setOnItemSelectListener(new JobListPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(Object item) {
                chosen = item;
            }
        });
    }

    /** Taps row position of the popup's first (0) or second (1) list and returns its text. */
    private String tap(JobListPopup popup, int list, int position) {
        // Lets pending main-thread work finish before the content is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View content = popup.getContentView();
        // Measured 480 wide and at most 800 high, then laid out at the measured height, so the
        // lists bind their rows and findViewHolderForAdapterPosition has a row to return.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 480, content.getMeasuredHeight());
        RecyclerView recycler = (RecyclerView) content.findViewById(list == 0 ? R.id.pw_recycler : R.id.pw_recycler_item);
        View row = recycler.findViewHolderForAdapterPosition(position).itemView;
        String text = ((TextView) row.findViewById(R.id.pw_item_text)).getText().toString();
        row.performClick();
        return text;
    }

    private static Post post(String name, int id, String... children) {
        Post post = new Post(name);
        post.id = id;
        post.items = new ArrayList<>();
        for (int i = 0; i < children.length; i++) {
            PostItem item = new PostItem();
            item.name = children[i];
            // Position ids are the group id times ten plus the index: group 2 gives 20 for 电工 and
            // 21 for 焊工, which is the id the test preselects.
            item.id = id * 10 + i;
            post.items.add(item);
        }
        return post;
    }

    @Test
    public void areaSalaryAndSortPopupsHandBackTheTappedRow() {
        AreaPopup areas = new AreaPopup(activity);
        listen(areas);
        List<Area> list = new ArrayList<>();
        for (String name : new String[]{"上海", "黄浦区", "徐汇区"}) {
            Area area = new Area();
            area.name = name;
            list.add(area);
        }
        areas.setItems(list);
        areas.show(anchor);
        assertTrue(areas.isShowing());
        assertEquals("徐汇区", tap(areas, 0, 2));
        assertSame(list.get(2), chosen);
        // Shown again, it keeps the tapped row as the selected one.
        areas.show(anchor);
        // The cast reaches the adapter field to read its selected position, 2 for the tapped 徐汇区.
        assertEquals(2, ((com.syvevan.adapter.pw.JobListAreaAdapter) areas.adapter).getSelectedPosition());

        SalarySettlePopup salary = new SalarySettlePopup(activity);
        listen(salary);
        List<Target> targets = new ArrayList<>();
        for (String content : new String[]{"不限", "日结", "周结"}) {
            Target target = new Target();
            target.content = content;
            targets.add(target);
        }
        // 1 is the preselected index, and showAt receives the popup's stored selectedIndex.
        salary.setData(targets, 1);
        salary.showAt(anchor, salary.selectedIndex);
        assertEquals("周结", tap(salary, 0, 2));
        assertSame(targets.get(2), chosen);

        StringPopup sort = new StringPopup(activity);
        listen(sort);
        sort.setItems(Arrays.asList("最新", "最近", "薪资最高"));
        sort.showAt(anchor);
        assertEquals("最近", tap(sort, 0, 1));
        // The sort popup hands back the string itself.
        assertEquals("最近", chosen);
    }

    @Test
    public void postPopupOpensAGroupsPositionsInItsSecondList() {
        PostPopup popup = new PostPopup(activity);
        listen(popup);
        List<Post> posts = new ArrayList<>(Arrays.asList(post("普工", 1, "装配工", "包装工"), post("技工", 2, "电工", "焊工")));
        // The intent's position id preselects that position of its group; "不限" comes first.
        popup.setData(posts, 21, 1);
        assertEquals("焊工", ((PostItem) popup.getSelected()).name);
        // then a group's own id: the group itself, not the position picked before
        popup.setData(new ArrayList<>(posts.subList(1, 3)), 2, 1);
        assertSame(posts.get(2), popup.getSelected());
        popup.show(anchor);
        assertTrue(popup.isShowing());

        assertEquals("普工", tap(popup, 0, 1));
        // A group tap only opens that group's positions in the second list, so nothing is handed
        // back.
        assertEquals(null, chosen);
        assertEquals("包装工", tap(popup, 1, 1));
        assertSame(posts.get(1).items.get(1), chosen);
        assertSame(chosen, popup.getSelected());

        // The limit entry has no positions, so tapping it chooses it.
        assertEquals("不限", tap(popup, 0, 0));
        // This is the same limit entry object that the first setData put into posts.
        assertSame(posts.get(0), chosen);
        assertSame(chosen, popup.getSelected());
    }
}
