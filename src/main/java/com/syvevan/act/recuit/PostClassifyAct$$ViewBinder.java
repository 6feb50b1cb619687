/*
 * Binds PostClassifyAct's search bar, submit button and list to their layout views by resource id,
 * and clears those references again on unbind.
 */
package com.syvevan.act.recuit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class PostClassifyAct$$ViewBinder<T extends PostClassifyAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails here with the
   * quoted field name in the message, before the activity uses the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_classify_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.job_classify_search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.job_setting_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.job_setting_submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.job_classify_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.job_classify_recycler, "field 'mRecycler'");
  }

  /**
   * After this, the three fields read null, so no code may touch them once the activity has been
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mSearch = null;
    target.mSubmit = null;
    target.mRecycler = null;
  }
}
