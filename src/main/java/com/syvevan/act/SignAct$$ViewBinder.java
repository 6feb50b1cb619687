/*
 * Assigns the weekday header container and the day grid of the sign-in screen onto SignAct,
 * failing if either id is missing. unbind clears both fields.
 */
package com.syvevan.act;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

// Generated code from Butter Knife. Do not modify!
public class SignAct$$ViewBinder<T extends com.syvevan.act.SignAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sign_weekend, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.sign_weekend, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.sign_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.sign_recycler, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mRecycler = null;
  }
}
