/*
 * Binds each Message row by setting the title and description text and showing message.drawable as
 * an image resource, through the holder's chained setters.
 */
package com.syvevan.adapter;

import android.content.Context;

import com.syvevan.model.Message;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class MsgAdapter extends BaseAdapter<Message> {

    public MsgAdapter(Context context, List<Message> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, Message message, int position) {
        holder.setText(R.id.mi_title, message.title)
                .setText(R.id.mi_desc, message.desc)
                .setImageResource(R.id.mi_image, message.drawable);
    }
}
