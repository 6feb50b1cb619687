/*
 * Binds MsgFragment's XRecyclerView field to the view with the message-list id, fails if that view
 * is missing, and nulls the field again on unbind.
 */
package com.syvevan.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.msg_recycler, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
  }
}
