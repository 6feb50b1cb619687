/*
 * Looks up the withdraw_rule_konw view in the source, casts it and assigns it to the target's
 * mKonw field through ButterKnife's finder; unbind sets that field back to null so the target
 * drops the view.
 */
package com.syvevan.act.self.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class WithdrawRuleAct$$ViewBinder<T extends WithdrawRuleAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_rule_konw, "field 'mKonw'");
    target.mKonw = finder.castView(view, R.id.withdraw_rule_konw, "field 'mKonw'");
  }

  @Override public void unbind(T target) {
    target.mKonw = null;
  }
}
