/*
 * Binds CompanyBrandListAct's brand list, loading overlay and empty-state layout to their resource
 * ids, and clears those references when the activity is unbound.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CompanyBrandListAct$$ViewBinder<T extends CompanyBrandListAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout lacking one of these ids fails during binding with the
   * field name quoted in the message, not later as a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.company_brand_list_recycler, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.company_brand_list_recycler, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.company_brand_list_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.company_brand_list_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.list_empty, "field 'mNoData'");
  }

  /**
   * hideLoading in the activity checks for null because of this clearing.
   */
  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mLoadingView = null;
    target.mNoData = null;
  }
}
