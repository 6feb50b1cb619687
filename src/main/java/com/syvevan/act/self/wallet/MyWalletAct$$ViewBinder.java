/*
 * Binds MyWalletAct's six view fields to their layout ids: the balance, the withdraw and detail
 * controls, the source list, the record list and the empty view. Each goes through a required
 * lookup and a cast to the field's type, and unbind sets the same six to null.
 */
package com.syvevan.act.self.wallet;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class MyWalletAct$$ViewBinder<T extends MyWalletAct> implements ViewBinder<T> {
	/**
	 * A missing id or a view of the wrong type makes the finder throw, naming the field in its
	 * message, so the layout and the fields must stay in step.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.my_wallet_amount, "field 'mAmount'");
		target.mAmount = finder.castView(view, R.id.my_wallet_amount, "field 'mAmount'");
		view = finder.findRequiredView(source, R.id.my_wallet_withdraw, "field 'mWithdraw'");
		target.mWithdraw = finder.castView(view, R.id.my_wallet_withdraw, "field 'mWithdraw'");
		view = finder.findRequiredView(source, R.id.my_wallet_detail, "field 'mDetail'");
		target.mDetail = finder.castView(view, R.id.my_wallet_detail, "field 'mDetail'");
		view = finder.findRequiredView(source, R.id.my_wallet_left, "field 'mLeftRecycler'");
		target.mLeftRecycler = finder.castView(view, R.id.my_wallet_left, "field 'mLeftRecycler'");
		view = finder.findRequiredView(source, R.id.my_wallet_right, "field 'mRightRecycler'");
		target.mRightRecycler = finder.castView(view, R.id.my_wallet_right, "field 'mRightRecycler'");
		view = finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'");
		target.mNoData = finder.castView(view, R.id.list_empty, "field 'mNoData'");
	}

	@Override public void unbind(T target) {
		target.mAmount = null;
		target.mWithdraw = null;
		target.mDetail = null;
		target.mLeftRecycler = null;
		target.mRightRecycler = null;
		target.mNoData = null;
	}
}
