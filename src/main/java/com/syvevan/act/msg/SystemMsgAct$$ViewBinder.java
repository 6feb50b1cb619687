/*
 * Copies the view with id system_msg_reccyler into the mRecycler field of a SystemMsgAct on bind,
 * and nulls that field on unbind; findRequiredView throws if the id is missing.
 */
package com.syvevan.act.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class  SystemMsgAct$$ViewBinder<T extends SystemMsgAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.system_msg_reccyler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.system_msg_reccyler, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    target.mRecycler = null;
  }
}
