/*
 * Binds the five WxBindMobileAct fields, covering the mobile and code inputs, the get-code and
 * bind buttons, and the loading view. bind uses required lookups and casts by id, and unbind nulls
 * them.
 */
package com.syvevan.act.self;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class WxBindMobileAct$$ViewBinder<T extends WxBindMobileAct> implements ViewBinder<T> {
	/**
	 * The quoted field text names the field if a required view is missing or has the wrong type,
	 * and that failure stops the bind.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.wx_bind_mobile, "field 'mMobile'");
		target.mMobile = finder.castView(view, R.id.wx_bind_mobile, "field 'mMobile'");
		view = finder.findRequiredView(source, R.id.wx_bind_mobile_code, "field 'mCode'");
		target.mCode = finder.castView(view, R.id.wx_bind_mobile_code, "field 'mCode'");
		view = finder.findRequiredView(source, R.id.wx_bind_mobile_get_code, "field 'mGetCode'");
		target.mGetCode = finder.castView(view, R.id.wx_bind_mobile_get_code, "field 'mGetCode'");
		view = finder.findRequiredView(source, R.id.wx_bind_mobile_now, "field 'mBind'");
		target.mBind = finder.castView(view, R.id.wx_bind_mobile_now, "field 'mBind'");
		view = finder.findRequiredView(source, R.id.wx_bind_mobile_loading, "field 'mLoading'");
		target.mLoading = finder.castView(view, R.id.wx_bind_mobile_loading, "field 'mLoading'");
	}

	/**
	 * Nulls every field after unbinding. hideLoading checks mLoading for null because of this.
	 */
	@Override public void unbind(T target) {
		target.mMobile = null;
		target.mCode = null;
		target.mGetCode = null;
		target.mBind = null;
		target.mLoading = null;
	}
}
