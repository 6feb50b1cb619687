/*
 * Copies the five views that HomeFragment declares with the bind annotation out of an inflated
 * layout into the fragment's fields. bind looks up each one by resource id and casts it to the
 * field's type; the quoted field name appears in the error raised when a required view is missing.
 */
package com.syvevan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.home_search, "field 'mHomeSearch'");
    target.mHomeSearch = finder.castView(view, R.id.home_search, "field 'mHomeSearch'");
    view = finder.findRequiredView(source, R.id.home_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.home_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.home_sign, "field 'mSign'");
    target.mSign = finder.castView(view, R.id.home_sign, "field 'mSign'");
    view = finder.findRequiredView(source, R.id.home_introduce_, "field 'mIntroduce_'");
    target.mIntroduce_ = finder.castView(view, R.id.home_introduce_, "field 'mIntroduce_'");
  }

  /**
   * Clears every bound field, so the fragment holds no references to views from a layout that has
   * been torn down.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mHomeSearch = null;
    target.mCity = null;
    target.mSign = null;
    target.mIntroduce_ = null;
  }
}
