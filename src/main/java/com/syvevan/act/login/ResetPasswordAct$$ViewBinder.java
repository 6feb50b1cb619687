/*
 * Copies the eight views of the reset-password layout into ResetPasswordAct's fields and clears
 * them on unbind. Each view is found by id with findRequiredView, which fails with the quoted
 * field description when the view is absent, and is then cast to the field's type. The two
 * LinearLayout fields are containers: the password inputs inside them are looked up by the
 * activity itself.
 */
package com.syvevan.act.login;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class ResetPasswordAct$$ViewBinder<T extends ResetPasswordAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The containers come first, but each lookup is independent of the others, so the order has no
    // effect.
    view = finder.findRequiredView(source, R.id.reset_psw_ed_layout, "field 'mPswEdLayout'");
    target.mPswEdLayout = finder.castView(view, R.id.reset_psw_ed_layout, "field 'mPswEdLayout'");
    view = finder.findRequiredView(source, R.id.reset_psw_again_ed_layout, "field 'mAgainPswEdLayout'");
    target.mAgainPswEdLayout = finder.castView(view, R.id.reset_psw_again_ed_layout, "field 'mAgainPswEdLayout'");
    view = finder.findRequiredView(source, R.id.text_ed_txt, "field 'mAccountTxt'");
    target.mAccountTxt = finder.castView(view, R.id.text_ed_txt, "field 'mAccountTxt'");
    view = finder.findRequiredView(source, R.id.ver_ed, "field 'mVerEd'");
    target.mVerEd = finder.castView(view, R.id.ver_ed, "field 'mVerEd'");
    view = finder.findRequiredView(source, R.id.get_ver_code_btn, "field 'mGetVerCodeBtn'");
    target.mGetVerCodeBtn = finder.castView(view, R.id.get_ver_code_btn, "field 'mGetVerCodeBtn'");
    view = finder.findRequiredView(source, R.id.text_ed, "field 'mAccountEd'");
    target.mAccountEd = finder.castView(view, R.id.text_ed, "field 'mAccountEd'");
    view = finder.findRequiredView(source, R.id.reset_psw_submit, "field 'mResetPswBtn'");
    target.mResetPswBtn = finder.castView(view, R.id.reset_psw_submit, "field 'mResetPswBtn'");
    view = finder.findRequiredView(source, R.id.reset_psw_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.reset_psw_loading, "field 'mLoadingView'");
  }

  /**
   * Only these eight fields are nulled; the six inner views found in initData stay referenced by
   * the activity.
   */
  @Override public void unbind(T target) {
    target.mPswEdLayout = null;
    target.mAgainPswEdLayout = null;
    target.mAccountTxt = null;
    target.mVerEd = null;
    target.mGetVerCodeBtn = null;
    target.mAccountEd = null;
    target.mResetPswBtn = null;
    target.mLoadingView = null;
  }
}
