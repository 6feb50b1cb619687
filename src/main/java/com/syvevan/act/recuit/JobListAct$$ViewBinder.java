/*
 * Looks up each view the job list screen needs in the inflated layout, stores it in the matching
 * field of a JobListAct, and clears those fields again on unbind. bind must run before the
 * activity touches any of these fields, and after unbind every one of them is null.
 */
package com.syvevan.act.recuit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The type parameter lets one binder serve JobListAct or any subclass, because it only writes
 * fields declared on JobListAct.
 */
public class JobListAct$$ViewBinder<T extends JobListAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be collected with the old layout, and any use of
    // these fields after unbind meets null.
    target.mSearch = null;
    target.mCityContainer = null;
    target.mCity = null;
    target.mPosContainer = null;
    target.mPos = null;
    target.mSalaryContainer = null;
    target.mSalary = null;
    target.mOrderContainer = null;
    target.mOrder = null;
    target.mContent = null;
    target.mNoData = null;
    target.mRecycler = null;
    target.mBg = null;
    target.mContainer = null;
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each pair of calls finds the view by id and then casts it to the field's declared type. The
    // description string names the field in the error ButterKnife raises when a required view is
    // absent, so a missing id fails at bind time rather than on first use.
    View view;
    view = finder.findRequiredView(source, R.id.job_list_search, "field 'mSearch'");
    target.mSearch = finder.castView(view, R.id.job_list_search, "field 'mSearch'");
    view = finder.findRequiredView(source, R.id.job_list_city_container, "field 'mCityContainer'");
    target.mCityContainer = finder.castView(view, R.id.job_list_city_container, "field 'mCityContainer'");
    view = finder.findRequiredView(source, R.id.job_list_city, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.job_list_city, "field 'mCity'");
    view = finder.findRequiredView(source, R.id.job_list_pos_container, "field 'mPosContainer'");
    target.mPosContainer = finder.castView(view, R.id.job_list_pos_container, "field 'mPosContainer'");
    view = finder.findRequiredView(source, R.id.job_list_pos, "field 'mPos'");
    target.mPos = finder.castView(view, R.id.job_list_pos, "field 'mPos'");
    view = finder.findRequiredView(source, R.id.job_list_salary_container, "field 'mSalaryContainer'");
    target.mSalaryContainer = finder.castView(view, R.id.job_list_salary_container, "field 'mSalaryContainer'");
    view = finder.findRequiredView(source, R.id.job_list_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.job_list_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.job_list_order_container, "field 'mOrderContainer'");
    target.mOrderContainer = finder.castView(view, R.id.job_list_order_container, "field 'mOrderContainer'");
    view = finder.findRequiredView(source, R.id.job_list_order, "field 'mOrder'");
    target.mOrder = finder.castView(view, R.id.job_list_order, "field 'mOrder'");
    view = finder.findRequiredView(source, R.id.job_list_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.job_list_content, "field 'mContent'");
    // mNoData is bound to the shared list_empty id rather than a job_list id, so the layout must
    // include that empty-state view.
    view = finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'");
    target.mNoData = finder.castView(view, R.id.list_empty, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.job_list_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.job_list_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.job_list_transparent, "field 'mBg'");
    // No cast is needed here because mBg is declared as a plain View.
    target.mBg = view;
    view = finder.findRequiredView(source, R.id.job_list_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.job_list_container, "field 'mContainer'");
  }
}
