/*
 * Binds the SettingAct view fields to the views in an inflated layout and clears them again. bind
 * resolves each id to a required view through the Finder and casts it into the matching field of
 * the target. unbind nulls the same nine fields, so no view reference is left on the activity.
 */
package com.syvevan.act.self;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class SettingAct$$ViewBinder<T extends SettingAct> implements ViewBinder<T> {
	/**
	 * Each field takes a lookup followed by a cast under the same id. The quoted field text is the
	 * description ButterKnife uses to name the field if the view is missing or has the wrong type.
	 * A missing required view makes binding fail instead of leaving a null field.
	 */
	@Override public void bind(final Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.setting_logout, "field 'mLogout'");
		target.mLogout = finder.castView(view, R.id.setting_logout, "field 'mLogout'");
		view = finder.findRequiredView(source, R.id.setting_loading, "field 'mLoadingView'");
		target.mLoadingView = finder.castView(view, R.id.setting_loading, "field 'mLoadingView'");
		view = finder.findRequiredView(source, R.id.setting_modify_psd, "field 'mModifyPsw'");
		target.mModifyPsw = finder.castView(view, R.id.setting_modify_psd, "field 'mModifyPsw'");
		view = finder.findRequiredView(source, R.id.setting_cache, "field 'mCache'");
		target.mCache = finder.castView(view, R.id.setting_cache, "field 'mCache'");
		view = finder.findRequiredView(source, R.id.setting_pay_pwd, "field 'mPayPwd'");
		target.mPayPwd = finder.castView(view, R.id.setting_pay_pwd, "field 'mPayPwd'");
		view = finder.findRequiredView(source, R.id.setting_question, "field 'mQuestion'");
		target.mQuestion = finder.castView(view, R.id.setting_question, "field 'mQuestion'");
		view = finder.findRequiredView(source, R.id.setting_feedback, "field 'mFeedback'");
		target.mFeedback = finder.castView(view, R.id.setting_feedback, "field 'mFeedback'");
		view = finder.findRequiredView(source, R.id.setting_about, "field 'mAbout'");
		target.mAbout = finder.castView(view, R.id.setting_about, "field 'mAbout'");
		view = finder.findRequiredView(source, R.id.setting_account, "field 'mAcount'");
		target.mAcount = finder.castView(view, R.id.setting_account, "field 'mAcount'");
	}

	/**
	 * Clears every bound field, so the activity keeps no view references after unbinding. Code
	 * that runs afterwards sees null, which hideLoading allows for.
	 */
	@Override public void unbind(T target) {
		target.mLogout = null;
		target.mLoadingView = null;
		target.mModifyPsw = null;
		target.mCache = null;
		target.mPayPwd = null;
		target.mQuestion = null;
		target.mFeedback = null;
		target.mAbout = null;
		target.mAcount = null;
	}
}
