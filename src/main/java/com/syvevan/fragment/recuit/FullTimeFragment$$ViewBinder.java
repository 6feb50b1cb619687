/*
 * Wires a FullTimeFragment's two view fields to its layout: bind finds each required view by id in
 * the source, casts it to the field's type and stores it on the target, and unbind sets both
 * fields back to null.
 */
package com.syvevan.fragment.recuit;

import android.view.View;

import butterknife.ButterKnife;

import com.syvevan.widget.ImageTextLRView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class FullTimeFragment$$ViewBinder<T extends FullTimeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ft_recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.ft_recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.ft_like_, "field 'mLike_'");
        target.mLike_ = finder.castView(view, R.id.ft_like_, "field 'mLike_'");
    }

    @Override
    public void unbind(T target) {
        target.mRecycler = null;
        target.mLike_ = null;
    }
}
