/*
 * Binds the favorites list, its title radio group and the empty-state layout from the given source
 * into the activity, and nulls all three on unbind.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyFavoriteListAct$$ViewBinder<T extends MyFavoriteListAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or a mismatched view type throws here and names the field, and the fields after
    // a failure stay unassigned.
    target.mXRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.my_favorite_recycler, "field 'mXRecyclerView'"), R.id.my_favorite_recycler, "field 'mXRecyclerView'");
    target.mTitleRg = finder.castView((View) finder.findRequiredView(source, R.id.my_favorite_title_rg, "field 'mTitleRg'"), R.id.my_favorite_title_rg, "field 'mTitleRg'");
    target.mNoData = finder.castView((View) finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'"), R.id.list_empty, "field 'mNoData'");
  }

  @Override public void unbind(T target) {
    target.mXRecyclerView = null;
    target.mTitleRg = null;
    target.mNoData = null;
  }
}
