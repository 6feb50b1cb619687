/*
 * Generated ButterKnife binder for MainAct's tab RadioGroup, its mall button and the bottom frame;
 * unbind nulls all three.
 */
package com.syvevan.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class MainAct$$ViewBinder<T extends com.syvevan.act.MainAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A missing id or wrong view type makes the required lookup fail, and the quoted field
		// name appears in the error.
		target.mRg = (RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.main_rg, "field 'mRg'"), R.id.main_rg, "field 'mRg'");
		target.mMainMall = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.main_mall, "field 'mMainMall'"), R.id.main_mall, "field 'mMainMall'");
		target.bottom = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.main_bottom, "field 'bottom'"), R.id.main_bottom, "field 'bottom'");
	}

	@Override
	public void unbind(T target) {
		target.mRg = null;
		target.mMainMall = null;
		target.bottom = null;
	}
}
