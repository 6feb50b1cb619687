/*
 * Connects JobShareAct's five share-sheet view fields to the views with matching ids in source,
 * and clears them on unbind.
 */
package com.syvevan.act.recuit;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class JobShareAct$$ViewBinder<T extends com.syvevan.act.recuit.JobShareAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id isn't in source, and
    // castView fails if the view can't be cast to the field's type.
    view = finder.findRequiredView(source, R.id.share_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.share_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.share_wx, "field 'mWx'");
    target.mWx = finder.castView(view, R.id.share_wx, "field 'mWx'");
    view = finder.findRequiredView(source, R.id.share_wx_circle, "field 'mWxCircle'");
    target.mWxCircle = finder.castView(view, R.id.share_wx_circle, "field 'mWxCircle'");
    view = finder.findRequiredView(source, R.id.share_qq, "field 'mQq'");
    target.mQq = finder.castView(view, R.id.share_qq, "field 'mQq'");
    view = finder.findRequiredView(source, R.id.share_qq_kj, "field 'mQqKj'");
    target.mQqKj = finder.castView(view, R.id.share_qq_kj, "field 'mQqKj'");
  }

  /**
   * Clearing all five fields releases the target's hold on the views.
   */
  @Override public void unbind(T target) {
    target.mContainer = null;
    target.mWx = null;
    target.mWxCircle = null;
    target.mQq = null;
    target.mQqKj = null;
  }
}
