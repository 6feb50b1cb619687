/*
 * Binds the pay-password screen's eight views by resource id: the password input, the amount text,
 * the forget link, the fingerprint and password panels, the switch-to-password link, cancel, and
 * the fingerprint status text. unbind clears them all again.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.PayPwdView;
import com.iShangGang.iShangGang.R;

public class CheckPayPwdAct$$ViewBinder<T extends CheckPayPwdAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and is checked before the cast, so a missing id or a view of the wrong
   * type fails immediately with the field name in the message. The activity can therefore assume
   * every one of these fields is set once initData runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pp_pwd, "field 'mPayPwd'");
    target.mPayPwd = finder.castView(view, R.id.pp_pwd, "field 'mPayPwd'");
    view = finder.findRequiredView(source, R.id.pp_pwd_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.pp_pwd_amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.pp_pwd_forget, "field 'mForget'");
    target.mForget = finder.castView(view, R.id.pp_pwd_forget, "field 'mForget'");
    view = finder.findRequiredView(source, R.id.pp_pwd_finger_con, "field 'mFingerCon'");
    target.mFingerCon = finder.castView(view, R.id.pp_pwd_finger_con, "field 'mFingerCon'");
    view = finder.findRequiredView(source, R.id.pp_pwd_con, "field 'mPwdCon'");
    target.mPwdCon = finder.castView(view, R.id.pp_pwd_con, "field 'mPwdCon'");
    view = finder.findRequiredView(source, R.id.pp_pwd_use, "field 'mUse'");
    target.mUse = finder.castView(view, R.id.pp_pwd_use, "field 'mUse'");
    view = finder.findRequiredView(source, R.id.pp_pwd_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.pp_pwd_cancel, "field 'mCancel'");
    view = finder.findRequiredView(source, R.id.pp_pwd_finger, "field 'mFingerText'");
    target.mFingerText = finder.castView(view, R.id.pp_pwd_finger, "field 'mFingerText'");
  }

  /**
   * After this, every field is null, so callbacks that arrive after unbinding must not reach these
   * views.
   */
  @Override public void unbind(T target) {
    target.mPayPwd = null;
    target.mAmount = null;
    target.mForget = null;
    target.mFingerCon = null;
    target.mPwdCon = null;
    target.mUse = null;
    target.mCancel = null;
    target.mFingerText = null;
  }
}
