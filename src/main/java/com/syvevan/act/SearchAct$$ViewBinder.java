/*
 * Looks up the five views of the search screen by id: cancel text, keyword input, clear and delete
 * icons, and the history list. It casts each one onto the matching SearchAct field. unbind sets
 * all five fields back to null.
 */
package com.syvevan.act;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

// Generated code from Butter Knife. Do not modify!
public class SearchAct$$ViewBinder<T extends com.syvevan.act.SearchAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All five lookups are required. If any id is absent from the source, the bind fails and the
    // message names that field.
    view = finder.findRequiredView(source, R.id.hs_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.hs_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.hs_search_content, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.hs_search_content, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.hs_search_clear, "field 'mClear'");
    target.mClear = finder.castView(view, R.id.hs_search_clear, "field 'mClear'");
    view = finder.findRequiredView(source, R.id.hs_search_del, "field 'mDel'");
    target.mDel = finder.castView(view, R.id.hs_search_del, "field 'mDel'");
    view = finder.findRequiredView(source, R.id.hs_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.hs_recycler, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mCancel = null;
    target.mInput = null;
    target.mClear = null;
    target.mDel = null;
    target.mRecycler = null;
  }
}
