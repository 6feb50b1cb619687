/*
 * Binds the four SettingsPayPwdAct view fields by id with required lookups and casts, and nulls
 * them again in unbind.
 */
package com.syvevan.act.self;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class SettingsPayPwdAct$$ViewBinder<T extends SettingsPayPwdAct> implements ViewBinder<T> {
	/**
	 * A missing or wrongly typed view fails the bind, and the quoted field text names the field in
	 * that failure.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.spp_pwd, "field 'mPayPwd'");
		target.mPayPwd = finder.castView(view, R.id.spp_pwd, "field 'mPayPwd'");
		view = finder.findRequiredView(source, R.id.spp_show_text, "field 'mShowText'");
		target.mShowText = finder.castView(view, R.id.spp_show_text, "field 'mShowText'");
		view = finder.findRequiredView(source, R.id.spp_submit, "field 'mSubmit'");
		target.mSubmit = finder.castView(view, R.id.spp_submit, "field 'mSubmit'");
		view = finder.findRequiredView(source, R.id.spp_loading, "field 'mLoading'");
		target.mLoading = finder.castView(view, R.id.spp_loading, "field 'mLoading'");
	}

	@Override public void unbind(T target) {
		target.mPayPwd = null;
		target.mShowText = null;
		target.mSubmit = null;
		target.mLoading = null;
	}
}
