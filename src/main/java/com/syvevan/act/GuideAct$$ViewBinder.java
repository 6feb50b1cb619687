/*
 * Generated ButterKnife binder for GuideAct's pager, indicator group and "now" button, with an
 * unbind that nulls all three.
 */
package com.syvevan.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class GuideAct$$ViewBinder<T extends com.syvevan.act.GuideAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each required lookup fails with the quoted field name if the id is absent or the view
		// has another type.
		target.mVp = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.guide_vp, "field 'mVp'"), R.id.guide_vp, "field 'mVp'");
		target.mRg = (RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.guide_rg, "field 'mRg'"), R.id.guide_rg, "field 'mRg'");
		target.mNow = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.guide_now, "field 'mNow'"), R.id.guide_now, "field 'mNow'");
	}

	@Override
	public void unbind(T target) {
		target.mVp = null;
		target.mRg = null;
		target.mNow = null;
	}
}
