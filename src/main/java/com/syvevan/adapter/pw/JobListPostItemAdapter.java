/*
 * Shows PostItem.name in each row, and starts with no row selected, as it does again after every
 * new list.
 */
package com.syvevan.adapter.pw;

import android.content.Context;

import com.syvevan.model.PostItem;

import java.util.List;

/**
 * Second level of the position popup: the positions of the group tapped on the left.
 */
public class JobListPostItemAdapter extends JobListPwAdapter<PostItem> {

    public JobListPostItemAdapter(Context context, List<PostItem> items, int layoutId) {
        super(context, items, layoutId);
        setSelectedPosition(-1);
    }

    public void resetItems(List<PostItem> items) {
        // The selection is cleared before the items are swapped, so no row bound from the new list
        // keeps the old group's highlight.
        setSelectedPosition(-1);
        setItems(items);
    }

    @Override
    protected String getText(PostItem item) {
        return item.name;
    }
}
