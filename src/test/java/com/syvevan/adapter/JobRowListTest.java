/*
 * Builds a pull-to-refresh list by hand with the same setup helper and home adapter that the
 * screens use, and lays it out at a fixed 480 by 800 size so that row views exist. It then checks
 * row texts, load-more and pull-to-refresh. The loading listener only counts calls into refreshes
 * and loads, while the test feeds scroll-state changes and raw touch events to the list directly.
 */
package com.syvevan.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syvevan.model.Job;
import com.syvevan.util.XRecyclerViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job rows in the pull-to-refresh list, as the home and job-list screens set it up.
 */
@RunWith(RobolectricTestRunner.class)
public class JobRowListTest {
    /**
     * Counts of onRefresh and onLoadMore calls, which the asserts read to see how many times each
     * gesture fired.
     */
    private int refreshes, loads;

    /**
     * Every job gets the same city and date, so rows differ only by name and distance.
     */
    private static Job job(String name, String distance) {
        Job job = new Job();
        job.name = name;
        job.city = "上海";
        job.distance = distance;
        job.date = "06-01";
        return job;
    }

    /**
     * Without an explicit measure and layout no rows are bound, and
     * findViewHolderForAdapterPosition returns null; the call is repeated after the data changes.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /**
     * Throws if the position has no bound view holder, for example a row outside the 800 laid-out
     * pixels.
     */
    private static TextView row(XRecyclerView list, int position, int id) {
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Down time and event time are both the current time and x is fixed at 100, so only y and the
     * order of calls shape the gesture.
     */
    private void touch(XRecyclerView list, int action, float y) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    @Test
    public void rowsShowJobsAndPullAndScrollAskForMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        XRecyclerViewUtils.setupRefreshAndLoadMore(list, new LinearLayoutManager(activity));
        TextView header = new TextView(activity);
        header.setText("header");
        list.addHeaderView(header);
        List<Job> jobs = new ArrayList<>();
        jobs.add(job("电工", "3.2"));
        jobs.add(job("焊工", "0.0"));
        list.setAdapter(new HomeAdapter(activity, jobs, R.layout.home_item));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        layout(list);

        // Position 0 is the refresh header, 1 the header view, then the job rows.
        assertEquals("电工", row(list, 2, R.id.hi_name).getText().toString());
        // A distance of 3.2 is appended after the city as 上海/3.2km, while the 0.0 distance of the
        // next row leaves the city on its own.
        assertEquals("上海/3.2km", row(list, 2, R.id.hi_city).getText().toString());
        assertEquals("上海", row(list, 3, R.id.hi_city).getText().toString());

        // With the last row on screen, the end of a scroll loads the next page once until the
        // caller completes it; after setNoMore it stops.
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        jobs.add(job("木工", ""));
        list.getAdapter().notifyDataSetChanged();
        list.refreshComplete();
        list.setNoMore(true);
        // Lets the work posted by refreshComplete and setNoMore run before the list is laid out
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        layout(list);
        // Position 4 is the third job once the two header positions are counted.
        assertEquals("木工", row(list, 4, R.id.hi_name).getText().toString());
        list.onScrollStateChanged(XRecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        // A pull down from the top past the header's height refreshes; a short one does not.
        touch(list, MotionEvent.ACTION_DOWN, 100);
        // A 30-pixel move stays short of the header height; the pull below reaches 400 pixels.
        touch(list, MotionEvent.ACTION_MOVE, 130);
        touch(list, MotionEvent.ACTION_UP, 130);
        assertEquals(0, refreshes);
        touch(list, MotionEvent.ACTION_DOWN, 100);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_MOVE, 500);
        touch(list, MotionEvent.ACTION_UP, 500);
        assertEquals(1, refreshes);
        // The pulled refresh is ended before refresh() starts the next one from code; both count
        // as refreshes, and the final refreshComplete leaves the list idle.
        list.refreshComplete();
        list.refresh();
        assertEquals(2, refreshes);
        list.refreshComplete();
    }
}
