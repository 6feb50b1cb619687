/*
 * Copies the view with id sm_image from the layout into the mImage field of a SpecialMsgAct on
 * bind, and sets that field back to null on unbind.
 */
package com.syvevan.act.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class  SpecialMsgAct$$ViewBinder<T extends SpecialMsgAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no sm_image, so bind never leaves mImage null.
    view = finder.findRequiredView(source, R.id.sm_image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.sm_image, "field 'mImage'");
  }

  @Override
  public void unbind(T target) {
    target.mImage = null;
  }
}
