/*
 * Binds the grid and the total-count text of an InviteFriendListAct by resource id, and nulls both
 * fields in unbind; a field added to one method must be added to the other.
 */
package com.syvevan.act.self;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class InviteFriendListAct$$ViewBinder<T extends InviteFriendListAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id or a view of the wrong type makes the lookup fail, with the field named in
        // the message.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_share_list_grid_view, "field 'mRecyclerView'"), R.id.my_share_list_grid_view, "field 'mRecyclerView'");
        target.mSumTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_share_list_sum_tv, "field 'mSumTextView'"), R.id.my_share_list_sum_tv, "field 'mSumTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSumTextView = null;
    }
}
