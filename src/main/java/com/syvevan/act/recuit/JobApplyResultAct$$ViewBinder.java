/*
 * Copies the view with id apply_result_submit into the mSubmit field of a JobApplyResultAct on
 * bind, and nulls it on unbind; findRequiredView throws if the id is missing.
 */
package com.syvevan.act.recuit;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class  JobApplyResultAct$$ViewBinder<T extends JobApplyResultAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_result_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.apply_result_submit, "field 'mSubmit'");
  }

  @Override
  public void unbind(T target) {
    target.mSubmit = null;
  }
}
