/*
 * Binds the list's recycler and add button by id with required lookups and casts, and nulls both
 * fields in unbind.
 */
package com.syvevan.act.self;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class WorkListAct$$ViewBinder<T extends WorkListAct> implements ViewBinder<T> {
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.list_recycler, "field 'mXRecyclerView'");
		target.mXRecyclerView = finder.castView(view, R.id.list_recycler, "field 'mXRecyclerView'");
		view = finder.findRequiredView(source, R.id.list_add_btn, "field 'mAddWorkBtn'");
		target.mAddWorkBtn = finder.castView(view, R.id.list_add_btn, "field 'mAddWorkBtn'");
	}

	@Override public void unbind(T target) {
		target.mXRecyclerView = null;
		target.mAddWorkBtn = null;
	}
}
