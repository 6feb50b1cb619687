/*
 * Shows each Post's name in a row; replaceItems refills the current list in place and redraws.
 */
package com.syvevan.adapter;

import android.content.Context;

import com.syvevan.model.Post;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class JobSettingAdapter extends BaseAdapter<Post> {

    public JobSettingAdapter(Context context, List<Post> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindItem(ViewHolder holder, Post post, int position) {
        holder.setText(R.id.js_item_name, post.name);
    }

    /**
     * lst must not be items itself, since clear would empty it before addAll.
     */
    public void replaceItems(List<Post> lst) {
        items.clear();
        items.addAll(lst);
        notifyDataSetChanged();
    }

}
