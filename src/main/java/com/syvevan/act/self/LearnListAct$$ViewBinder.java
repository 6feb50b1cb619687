/*
 * Looks up the list and the add button in the given source and stores them in the activity's
 * fields, then clears both fields on unbind.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LearnListAct$$ViewBinder<T extends LearnListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing, with the quoted field name in the error
    // message.
    target.mXRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.list_recycler, "field 'mXRecyclerView'"), R.id.list_recycler, "field 'mXRecyclerView'");
    target.mAddLearnBtn = finder.castView((View) finder.findRequiredView(source, R.id.list_add_btn, "field 'mAddLearnBtn'"), R.id.list_add_btn, "field 'mAddLearnBtn'");
  }

  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mAddLearnBtn = null;
  }
}
