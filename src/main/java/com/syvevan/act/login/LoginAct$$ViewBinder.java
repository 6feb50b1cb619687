/*
 * Binds LoginAct's twelve view fields to their layout ids and clears them again. bind finds each
 * id in source through the finder and casts the view to the field's type. A missing view or a view
 * of the wrong type makes the finder throw, with the quoted field name in its message. unbind
 * nulls the same fields, so the screen's views are no longer held by the activity afterwards.
 */
package com.syvevan.act.login;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class LoginAct$$ViewBinder<T extends LoginAct> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where the views are searched and target receives them. The fields are written
   * directly, which is why LoginAct declares them without private, in the same package as this
   * binder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.login_rg, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEd'");
    target.mMobileEd = finder.castView(view, R.id.login_mobile, "field 'mMobileEd'");
    view = finder.findRequiredView(source, R.id.login_psw_layout, "field 'mPswLayout'");
    target.mPswLayout = finder.castView(view, R.id.login_psw_layout, "field 'mPswLayout'");
    view = finder.findRequiredView(source, R.id.login_psw, "field 'mPswEd'");
    target.mPswEd = finder.castView(view, R.id.login_psw, "field 'mPswEd'");
    view = finder.findRequiredView(source, R.id.login_code_layout, "field 'mCodeLayout'");
    target.mCodeLayout = finder.castView(view, R.id.login_code_layout, "field 'mCodeLayout'");
    view = finder.findRequiredView(source, R.id.login_code, "field 'mCodeEd'");
    target.mCodeEd = finder.castView(view, R.id.login_code, "field 'mCodeEd'");
    view = finder.findRequiredView(source, R.id.login_get_code, "field 'mGetCode'");
    target.mGetCode = finder.castView(view, R.id.login_get_code, "field 'mGetCode'");
    view = finder.findRequiredView(source, R.id.login_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.login_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.login_register, "field 'mRegister'");
    target.mRegister = finder.castView(view, R.id.login_register, "field 'mRegister'");
    view = finder.findRequiredView(source, R.id.login_forget, "field 'mForget'");
    target.mForget = finder.castView(view, R.id.login_forget, "field 'mForget'");
    view = finder.findRequiredView(source, R.id.login_wx, "field 'mWx'");
    target.mWx = finder.castView(view, R.id.login_wx, "field 'mWx'");
    view = finder.findRequiredView(source, R.id.login_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.login_loading, "field 'mLoadingView'");
  }

  /**
   * Must name every field bind sets; a field left out here would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.mRg = null;
    target.mMobileEd = null;
    target.mPswLayout = null;
    target.mPswEd = null;
    target.mCodeLayout = null;
    target.mCodeEd = null;
    target.mGetCode = null;
    target.mSubmit = null;
    target.mRegister = null;
    target.mForget = null;
    target.mWx = null;
    target.mLoadingView = null;
  }
}
