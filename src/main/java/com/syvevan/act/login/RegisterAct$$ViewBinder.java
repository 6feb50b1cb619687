/*
 * Copies the nine views of the registration layout into RegisterAct's fields, and clears those
 * fields again on unbind. bind looks up each id in the source with findRequiredView, which fails
 * with the quoted field description if the view is absent. castView then converts the view to the
 * field's declared type. unbind sets the same nine fields back to null.
 */
package com.syvevan.act.login;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

/**
 * The type parameter T lets this binder serve RegisterAct or any subclass, because bind and unbind
 * touch only the nine package-visible fields.
 */
public class RegisterAct$$ViewBinder<T extends RegisterAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field gets the same find-then-cast pair, and the
    // description string appears in both calls so that a missing or wrongly typed view names its
    // field in the error.
    View view;
    view = finder.findRequiredView(source, R.id.text_ed_txt, "field 'mAccountTxt'");
    target.mAccountTxt = finder.castView(view, R.id.text_ed_txt, "field 'mAccountTxt'");
    view = finder.findRequiredView(source, R.id.text_ed, "field 'mAccountEd'");
    target.mAccountEd = finder.castView(view, R.id.text_ed, "field 'mAccountEd'");
    view = finder.findRequiredView(source, R.id.ver_ed, "field 'mVerCodeEd'");
    target.mVerCodeEd = finder.castView(view, R.id.ver_ed, "field 'mVerCodeEd'");
    view = finder.findRequiredView(source, R.id.get_ver_code_btn, "field 'mVerCodeBtn'");
    target.mVerCodeBtn = finder.castView(view, R.id.get_ver_code_btn, "field 'mVerCodeBtn'");
    view = finder.findRequiredView(source, R.id.psw_ed, "field 'mPswEd'");
    target.mPswEd = finder.castView(view, R.id.psw_ed, "field 'mPswEd'");
    view = finder.findRequiredView(source, R.id.register_submit, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_submit, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.psw_cb, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.psw_cb, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.register_agreement, "field 'mAgreement'");
    target.mAgreement = finder.castView(view, R.id.register_agreement, "field 'mAgreement'");
    view = finder.findRequiredView(source, R.id.register_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.register_loading, "field 'mLoadingView'");
  }

  /**
   * Clears every field set in bind, so the activity keeps no view references after unbinding.
   * Callbacks that can arrive later, such as hideLoading, have to null-check these fields.
   */
  @Override public void unbind(T target) {
    target.mAccountTxt = null;
    target.mAccountEd = null;
    target.mVerCodeEd = null;
    target.mVerCodeBtn = null;
    target.mPswEd = null;
    target.mRegisterBtn = null;
    target.mCheckBox = null;
    target.mAgreement = null;
    target.mLoadingView = null;
  }
}
