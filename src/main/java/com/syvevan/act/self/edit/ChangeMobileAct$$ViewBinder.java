/*
 * Connects ChangeMobileAct to its layout: bind looks up seven views by resource id, casts each to
 * the type of the matching field and stores it there, and unbind sets the same seven fields back
 * to null. Binding has to happen before any of the screen's code reads these fields.
 */
package com.syvevan.act.self.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class ChangeMobileAct$$ViewBinder<T extends ChangeMobileAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view is found first and cast second; the quoted text names the field in the error
		// raised when the id is missing from source or the view cannot be cast.
		view = finder.findRequiredView(source, R.id.text_ed_txt, "field 'mMobileTv'");
		target.mMobileTv = finder.castView(view, R.id.text_ed_txt, "field 'mMobileTv'");
		view = finder.findRequiredView(source, R.id.text_ed, "field 'mMobileEd'");
		target.mMobileEd = finder.castView(view, R.id.text_ed, "field 'mMobileEd'");
		view = finder.findRequiredView(source, R.id.ver_ed, "field 'mVerEd'");
		target.mVerEd = finder.castView(view, R.id.ver_ed, "field 'mVerEd'");
		view = finder.findRequiredView(source, R.id.change_mobile_submit, "field 'mSubmitBnt'");
		target.mSubmitBnt = finder.castView(view, R.id.change_mobile_submit, "field 'mSubmitBnt'");
		view = finder.findRequiredView(source, R.id.get_ver_code_btn, "field 'mVerCodeBtn'");
		// get_ver_code_btn is stored in a TextView field, so the view need not be a Button.
		target.mVerCodeBtn = finder.castView(view, R.id.get_ver_code_btn, "field 'mVerCodeBtn'");
		view = finder.findRequiredView(source, R.id.change_mobile_loading, "field 'mLoadingView'");
		target.mLoadingView = finder.castView(view, R.id.change_mobile_loading, "field 'mLoadingView'");
		view = finder.findRequiredView(source, R.id.change_mobile, "field 'mChangeMobile'");
		target.mChangeMobile = finder.castView(view, R.id.change_mobile, "field 'mChangeMobile'");
	}

	@Override
	public void unbind(T target) {
		// After unbind every bound field is null, so callbacks arriving later must check before
		// use, as hideLoading does.
		target.mMobileTv = null;
		target.mMobileEd = null;
		target.mVerEd = null;
		target.mSubmitBnt = null;
		target.mVerCodeBtn = null;
		target.mLoadingView = null;
		target.mChangeMobile = null;
	}
}
