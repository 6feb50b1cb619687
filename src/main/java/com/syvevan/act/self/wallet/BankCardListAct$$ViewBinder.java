/*
 * Binds BankCardListAct's list, empty view and add button to their layout ids, each through a
 * required lookup and a cast, and nulls the same three fields in unbind.
 */
package com.syvevan.act.self.wallet;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class BankCardListAct$$ViewBinder<T extends BankCardListAct> implements ViewBinder<T> {
	/**
	 * A missing id or a wrong view type makes the finder throw, so the layout must hold all three
	 * views.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bank_card_list_recycler, "field 'mXRecyclerView'");
		target.mXRecyclerView = finder.castView(view, R.id.bank_card_list_recycler, "field 'mXRecyclerView'");
		view = finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'");
		target.mNoData = finder.castView(view, R.id.list_empty, "field 'mNoData'");
		view = finder.findRequiredView(source, R.id.bank_card_add_btn, "field 'mAddBtn'");
		target.mAddBtn = finder.castView(view, R.id.bank_card_add_btn, "field 'mAddBtn'");
	}

	@Override public void unbind(T target) {
		target.mXRecyclerView = null;
		target.mNoData = null;
		target.mAddBtn = null;
	}
}
