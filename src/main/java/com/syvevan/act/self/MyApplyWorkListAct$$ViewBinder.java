/*
 * Fills the seven view fields of the applied-jobs activity from the given source, and sets them
 * back to null in unbind so the activity no longer holds those views.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyApplyWorkListAct$$ViewBinder<T extends MyApplyWorkListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup throws when the id is absent or the view cannot be cast to the field's type. The
    // quoted string names the field in that error, and no later field is assigned after a failure.
    target.mXRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.my_apply_work_recycler, "field 'mXRecyclerView'"), R.id.my_apply_work_recycler, "field 'mXRecyclerView'");
    target.mTitleRg = finder.castView((View) finder.findRequiredView(source, R.id.four_title_rg, "field 'mTitleRg'"), R.id.four_title_rg, "field 'mTitleRg'");
    target.mFirstRb = finder.castView((View) finder.findRequiredView(source, R.id.first_title, "field 'mFirstRb'"), R.id.first_title, "field 'mFirstRb'");
    target.mSecondRb = finder.castView((View) finder.findRequiredView(source, R.id.second_title, "field 'mSecondRb'"), R.id.second_title, "field 'mSecondRb'");
    target.mThirdRb = finder.castView((View) finder.findRequiredView(source, R.id.third_title, "field 'mThirdRb'"), R.id.third_title, "field 'mThirdRb'");
    target.mFourthRb = finder.castView((View) finder.findRequiredView(source, R.id.fourth_title, "field 'mFourthRb'"), R.id.fourth_title, "field 'mFourthRb'");
    target.mNoData = finder.castView((View) finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'"), R.id.list_empty, "field 'mNoData'");
  }

  /**
   * Nulls the same seven fields that bind assigns, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mTitleRg = null;
    target.mFirstRb = null;
    target.mSecondRb = null;
    target.mThirdRb = null;
    target.mFourthRb = null;
    target.mNoData = null;
  }
}
