/*
 * Connects each of JobPositionAct's seven view fields to the view with the matching id in source,
 * and clears those fields again on unbind.
 */
package com.syvevan.act.recuit;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class JobPositionAct$$ViewBinder<T extends com.syvevan.act.recuit.JobPositionAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls looks up a required view and casts it to the field's type. ButterKnife's
    // Finder throws if the id is absent or the view's type doesn't fit, and the quoted field name
    // goes into that error, so a missing view fails at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.job_position_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.job_position_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.job_position_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.job_position_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.job_position_distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.job_position_distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.job_position_go, "field 'mGo'");
    target.mGo = finder.castView(view, R.id.job_position_go, "field 'mGo'");
    view = finder.findRequiredView(source, R.id.job_position_apply, "field 'mApply'");
    target.mApply = finder.castView(view, R.id.job_position_apply, "field 'mApply'");
    view = finder.findRequiredView(source, R.id.job_position_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.job_position_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.job_position_rg, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.job_position_rg, "field 'mRg'");
  }

  /**
   * Nulling every bound field drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mAddress = null;
    target.mDistance = null;
    target.mGo = null;
    target.mApply = null;
    target.mLoading = null;
    target.mRg = null;
  }
}
