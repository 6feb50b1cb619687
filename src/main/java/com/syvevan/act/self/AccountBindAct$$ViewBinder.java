/*
 * Binds AccountBindAct's WeChat row, loading overlay and binding status text to their layout ids,
 * and nulls them on unbind.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class AccountBindAct$$ViewBinder<T extends AccountBindAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id fails here, naming the field, rather than later as a
   * null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_wx, "field 'mWx'");
    target.mWx = finder.castView(view, R.id.account_wx, "field 'mWx'");
    view = finder.findRequiredView(source, R.id.account_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.account_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.account_wx_bind, "field 'mWxBind'");
    target.mWxBind = finder.castView(view, R.id.account_wx_bind, "field 'mWxBind'");
  }

  /**
   * Later null checks in the activity, as in hideLoading, depend on these fields being cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.mWx = null;
    target.mLoading = null;
    target.mWxBind = null;
  }
}
