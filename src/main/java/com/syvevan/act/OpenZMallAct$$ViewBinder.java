/*
 * Looks up the three views of the popup screen by resource id in the given source, casts each to
 * its field's type and assigns it on the target activity. unbind sets the same three fields to
 * null so they stop referencing the views.
 */
package com.syvevan.act;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

// Generated code from Butter Knife. Do not modify!
public class OpenZMallAct$$ViewBinder<T extends com.syvevan.act.OpenZMallAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails the bind with the quoted field name.
    view = finder.findRequiredView(source, R.id.zmall_popup, "field 'mPopup'");
    target.mPopup = finder.castView(view, R.id.zmall_popup, "field 'mPopup'");
    view = finder.findRequiredView(source, R.id.zmall_close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.zmall_close, "field 'mClose'");
    view = finder.findRequiredView(source, R.id.zmall_save, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.zmall_save, "field 'mSave'");
  }

  @Override public void unbind(T target) {
    target.mPopup = null;
    target.mClose = null;
    target.mSave = null;
  }
}
