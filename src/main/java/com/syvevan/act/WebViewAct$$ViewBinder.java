/*
 * Fills WebViewAct's four view fields (web container, toolbar, toolbar title and loading view)
 * from its layout, then clears them. bind resolves each id against the given source and casts it
 * to the field's type, and unbind drops every reference.
 */
package com.syvevan.act;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class WebViewAct$$ViewBinder<T extends WebViewAct> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a layout missing any of these ids fails at bind time with the
     * quoted field name in the message.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wv_container, "field 'mContainer'"), R.id.wv_container, "field 'mContainer'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mLoadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.webview_loading, "field 'mLoadingView'"), R.id.webview_loading, "field 'mLoadingView'");

    }

    /**
     * Nulling the fields lets the views be released while the activity object lives on.
     */
    @Override public void unbind(T target) {
        target.mContainer = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mLoadingView = null;
    }
}
