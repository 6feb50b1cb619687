/*
 * Lists work history entries as swipe rows that open to reveal a delete action. Each bound
 * SwipeView is stored by position in swipeViews and reports to this adapter as its ScreenListener.
 * onSwipeTagChanged remembers the opened row's tag, and onSwipeIntercept compares later swipes
 * against it, closing every row on a mismatch. Row taps and delete taps reach the
 * ItemActionCallback with the position, after which all rows are closed.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevan.callback.ItemActionCallback;
import com.syvevan.model.Work;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.widget.SwipeView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WorkListAdapter extends BaseAdapter<Work> implements SwipeView.ScreenListener {

    private ItemActionCallback operationListener;
    /**
     * searching is true while an opened row's tag is held in keyword, waiting to be matched in
     * onSwipeIntercept.
     */
    private boolean searching = false;
    private String keyword;
    /**
     * Keyed by the position each SwipeView was last bound to; closeAllSwipes snaps every stored
     * view back to screen 0.
     */
    private Map<Integer, SwipeView> swipeViews;

    public WorkListAdapter(Context context, List<Work> data, int itemLayout, ItemActionCallback listener) {
        super(context, data, itemLayout);
        this.operationListener = listener;
        swipeViews = new HashMap<>();
    }

    private void closeAllSwipes() {
        for (int key : swipeViews.keySet()) {
            swipeViews.get(key).snapToScreen(0);
        }
    }

    @Override
    public void onSwipeTagChanged(int screen, String tag) {
        // Screen 1 means the row is open. Its tag is kept as the keyword to match in
        // onSwipeIntercept.
        if (screen == 1) {
            searching = true;
            keyword = tag;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, Work data, final int position) {
        TextView postion = (TextView) holder.findView(R.id.work_list_item_name);
        TextView entryTime = (TextView) holder.findView(R.id.work_list_item_time);
        SwipeView swipeView = (SwipeView) holder.findView(R.id.work_list_item_swipe_view);
        LinearLayout layout = (LinearLayout) holder.findView(R.id.work_list_item_layout);
        TextView delete = (TextView) holder.findView(R.id.work_item_del);
        postion.setText(data.postion);
        entryTime.setText("在职时间: " + data.entryTime + "-" + data.leaveTime);
        swipeView.setTag(position);
        swipeViews.put(position, swipeView);
        swipeView.setScreenListener(this);
        // clicks are throttled to one per second
        RxView.clicks(layout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void s) {
                // The SwipeView is fetched again at click time. If this row is open, the tap only
                // closes it and does not report a click.
                SwipeView swipeView = swipeViews.get(position);
                if (null != swipeView && swipeView.getCurrentScreen() == 1) {
                    swipeView.snapToScreen(0);
                } else {
                    // The callback runs before the rows close.
                    operationListener.onItemClick(position);
                    closeAllSwipes();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(delete).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void s) {
                // The delete is reported by position, then every row closes.
                operationListener.onItemDelete(position);
                closeAllSwipes();
            }

            @Override
            public void complete(boolean error) {
            }

        });
    }

    @Override
    public void onSwipeReset(boolean ready) {
        // A reset ends matching, so the next intercept returns false without closing anything.
        searching = false;
    }

    @Override
    public boolean onSwipeIntercept(String keyword) {
        // While a tag is held, a matching tag ends matching and returns false. A different tag
        // closes every row and returns true, with matching still active.
        if (searching) {
            if (this.keyword.equals(keyword)) {
                searching = false;
            } else {
                closeAllSwipes();
            }
        }
        return searching;
    }
}
