/*
 * Binds the seven form views of InputUserInfoAct (name, mobile, email, city, submit, radio group
 * and loading view) into its fields by layout id, and nulls every one of them on unbind so the
 * activity keeps no view references afterwards.
 */
package com.syvevan.act.recuit;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class  InputUserInfoAct$$ViewBinder<T extends InputUserInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so one missing id makes the whole bind throw instead of
    // leaving a field null; castView then casts to the type declared for the field.
    view = finder.findRequiredView(source, R.id.input_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.input_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.input_mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.input_mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.input_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.input_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.input_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.input_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.input_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.input_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.input_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.input_rg, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.input_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.input_loading, "field 'mLoading'");
  }

  @Override
  public void unbind(T target) {
    target.mName = null;
    target.mMobile = null;
    target.mEmail = null;
    target.mCity = null;
    target.mSubmit = null;
    target.mRg = null;
    target.mLoading = null;
  }
}
