/*
 * Gives each row a square size of itemSize by itemSize pixels; the constructor hands BaseAdapter a
 * null context, a null list and layout id 0.
 */
package com.syvevan.adapter;

import android.support.v7.widget.RecyclerView;

public class RecuitHotAdapter extends BaseAdapter<String> {

    private int itemSize;

    protected RecuitHotAdapter() {
        super(null, null, 0);
    }

    @Override
    public void bindItem(ViewHolder holder, String item, int position) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        holder.itemView.setLayoutParams(params);
    }
}
