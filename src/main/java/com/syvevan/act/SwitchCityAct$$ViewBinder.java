/*
 * Looks up the six views of the city switcher by id: the search input, the container whose tap
 * reveals it, the letter index bar, the centred letter overlay, the pinned section header and the
 * city list. It casts each onto SwitchCityAct's matching field. unbind sets all six to null.
 */
package com.syvevan.act;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

// Generated code from Butter Knife. Do not modify!
public class SwitchCityAct$$ViewBinder<T extends com.syvevan.act.SwitchCityAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, and a missing id fails the bind with that field's name.
    view = finder.findRequiredView(source, R.id.sc_input, "field 'mInput'");
    target.mInput = finder.castView(view, R.id.sc_input, "field 'mInput'");
    view = finder.findRequiredView(source, R.id.sc_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.sc_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.sc_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.sc_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.sc_center, "field 'mCenter'");
    target.mCenter = finder.castView(view, R.id.sc_center, "field 'mCenter'");
    view = finder.findRequiredView(source, R.id.sc_top, "field 'mTop'");
    target.mTop = finder.castView(view, R.id.sc_top, "field 'mTop'");
    view = finder.findRequiredView(source, R.id.sc_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.sc_recycler, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mInput = null;
    target.mContainer = null;
    target.mLetter = null;
    target.mCenter = null;
    target.mTop = null;
    target.mRecycler = null;
  }
}
