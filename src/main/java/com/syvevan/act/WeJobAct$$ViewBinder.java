/*
 * Fills WeJobAct's two view fields from its layout and clears them again. bind looks each id up in
 * the given source and casts it, and unbind sets both fields back to null.
 */
package com.syvevan.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class WeJobAct$$ViewBinder<T extends WeJobAct> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails when an id is absent from the source, and the quoted field name is
     * what appears in that error.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.mContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wv_container, "field 'mContainer'"), R.id.wv_container, "field 'mContainer'");
        target.mLoadingView = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.webview_loading, "field 'mLoadingView'"), R.id.webview_loading, "field 'mLoadingView'");

    }

    @Override public void unbind(T target) {
        target.mContainer = null;
        target.mLoadingView = null;
    }
}
