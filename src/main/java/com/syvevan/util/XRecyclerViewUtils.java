/*
 * Configures an XRecyclerView in one of three modes: pull-to-refresh with load-more, refresh only,
 * or neither. Each mode applies the same progress styles and arrow icon, then the given layout
 * manager.
 */
package com.syvevan.util;

import android.support.v7.widget.RecyclerView;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class XRecyclerViewUtils {
    /**
     * Shared by all three setups so they look identical. The style numbers are passed straight to
     * XRecyclerView.
     */
    private static void applyDefaultStyle(XRecyclerView listView) {
        listView.setRefreshProgressStyle(22);
        listView.setLoadingMoreProgressStyle(7);
        listView.setArrowImageView(R.mipmap.iconfont_downgrey);
    }

    /**
     * Both gestures are on, for lists that refresh and also page in more items at the bottom.
     */
    public static void setupRefreshAndLoadMore(XRecyclerView listView, RecyclerView.LayoutManager layoutManager) {
        applyDefaultStyle(listView);
        listView.setLoadingMoreEnabled(true);
        listView.setPullRefreshEnabled(true);
        listView.setLayoutManager(layoutManager);
    }

    public static void setupRefreshOnly(XRecyclerView listView, RecyclerView.LayoutManager layoutManager) {
        applyDefaultStyle(listView);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(false);
        listView.setLayoutManager(layoutManager);
    }

    /**
     * For lists that neither refresh nor page: both gestures are off.
     */
    public static void setupStatic(XRecyclerView listView, RecyclerView.LayoutManager layoutManager) {
        applyDefaultStyle(listView);
        listView.setLoadingMoreEnabled(false);
        listView.setPullRefreshEnabled(false);
        listView.setLayoutManager(layoutManager);
    }
}
