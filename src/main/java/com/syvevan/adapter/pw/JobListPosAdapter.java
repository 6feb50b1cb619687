/*
 * Filter popup rows for positions: each row shows Post.name, and JobListPwAdapter tracks the
 * selected row.
 */
package com.syvevan.adapter.pw;

import android.content.Context;

import com.syvevan.model.Post;

import java.util.List;

public class JobListPosAdapter extends JobListPwAdapter<Post> {

    public JobListPosAdapter(Context context, List<Post> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected String getText(Post post) {
        return post.name;
    }
}
