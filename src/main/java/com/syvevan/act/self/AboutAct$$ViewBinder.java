/*
 * Binds AboutAct's version text view to its layout id and clears it on unbind.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class AboutAct$$ViewBinder<T extends AboutAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The view is required, so a layout without this id fails at bind time with the field name in
   * the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.about_version, "field 'mVersion'");
  }

  @Override public void unbind(T target) {
    target.mVersion = null;
  }
}
