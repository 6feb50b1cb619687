/*
 * Popup rows of plain strings written into pw_item_text. It does not extend JobListPwAdapter, so
 * it keeps no selected row and a tap changes no highlight.
 */
package com.syvevan.adapter.pw;

import android.content.Context;

import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.ViewHolder;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class JobListStringAdapter extends BaseAdapter<String> {

    public JobListStringAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, String item, int position) {
        holder.setText(R.id.pw_item_text, item);
    }
}
