/*
 * Connects ZmallAct's container, toolbar, title and loading views to the activity's fields and
 * wires the home view's click to toHome. Each lookup fails with its description if the id is
 * missing from the layout. unbind nulls the four fields; the home view has no field, so nothing
 * for it is cleared.
 */
package com.syvevan.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class ZmallAct$$ViewBinder<T extends ZmallAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.wv_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.webview_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.webview_loading, "field 'mLoadingView'");
    // This view is looked up only to attach the debounced listener that calls toHome, which
    // finishes the activity.
    view = finder.findRequiredView(source, R.id.zmall_home, "method 'toHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toHome();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mLoadingView = null;
  }
}
