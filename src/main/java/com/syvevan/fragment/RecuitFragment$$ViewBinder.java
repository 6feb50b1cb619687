/*
 * Binds RecuitFragment's RadioGroup field to the tab group view by id, fails if that view is
 * missing, and nulls the field on unbind.
 */
package com.syvevan.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.iShangGang.iShangGang.R;

public class RecuitFragment$$ViewBinder<T extends RecuitFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recuit_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.recuit_rg, "field 'mRg'");
  }

  @Override public void unbind(T target) {
    target.mRg = null;
  }
}
