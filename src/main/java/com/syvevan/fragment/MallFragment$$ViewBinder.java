/*
 * Connects MallFragment's two TextView fields to their layout views: bind looks each one up by id
 * in source, fails if it is missing, casts it and stores it in the target field, and unbind clears
 * both fields so the fragment no longer holds the views.
 */
package com.syvevan.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class MallFragment$$ViewBinder<T extends MallFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mall_install_app, "field 'mInstallApp'");
    target.mInstallApp = finder.castView(view, R.id.mall_install_app, "field 'mInstallApp'");
    view = finder.findRequiredView(source, R.id.mall_open_app, "field 'mOpenApp'");
    target.mOpenApp = finder.castView(view, R.id.mall_open_app, "field 'mOpenApp'");
  }

  @Override public void unbind(T target) {
    target.mInstallApp = null;
    target.mOpenApp = null;
  }
}
