/*
 * Binds system message rows, showing each HeadLine's creation time in the date field and its name
 * as the content.
 */
package com.syvevan.adapter;

import android.content.Context;

import com.syvevan.model.HeadLine;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class SystemMsgAdapter extends BaseAdapter<HeadLine> {

    public SystemMsgAdapter(Context context, List<HeadLine> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    public void bindItem(ViewHolder holder, HeadLine data, int position) {
        // setText returns the holder, so the two fields chain.
        holder.setText(R.id.sm_item_date, data.createTime)
                .setText(R.id.sm_item_content, data.name);
    }
}
