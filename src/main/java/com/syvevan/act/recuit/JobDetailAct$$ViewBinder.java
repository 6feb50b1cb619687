/*
 * Connects each annotated view field of the job-detail activity to its view in the layout, and
 * later lets those views go. bind runs after the layout is inflated: for each field it looks up
 * the view by resource id in source through the ButterKnife finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same 32 fields back to null. The two
 * methods must stay in step whenever a view field is added to or removed from the activity.
 */
package com.syvevan.act.recuit;

import android.view.View;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

/**
 * The bound type is JobDetailAct or a subclass, so subclasses share this wiring; it writes the
 * target's package-private fields directly, which only works from the same package.
 */
public class JobDetailAct$$ViewBinder<T extends JobDetailAct>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; its value only matters between a
    // findRequiredView call and the castView call right after it.
    View view;
    // The outer content container, which showJobDetail makes visible once data has arrived.
    view = finder.findRequiredView(source, R.id.jd_con, "field 'mBaseCon'");
    target.mBaseCon = finder.castView(view, R.id.jd_con, "field 'mBaseCon'");
    view = finder.findRequiredView(source, R.id.jd_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.jd_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.jd_salary, "field 'mSalary'");
    target.mSalary = finder.castView(view, R.id.jd_salary, "field 'mSalary'");
    view = finder.findRequiredView(source, R.id.jd_update, "field 'mUpdate'");
    target.mUpdate = finder.castView(view, R.id.jd_update, "field 'mUpdate'");
    view = finder.findRequiredView(source, R.id.jd_base_salary, "field 'mBaseSalary'");
    target.mBaseSalary = finder.castView(view, R.id.jd_base_salary, "field 'mBaseSalary'");
    view = finder.findRequiredView(source, R.id.jd_position, "field 'mPosition'");
    target.mPosition = finder.castView(view, R.id.jd_position, "field 'mPosition'");
    view = finder.findRequiredView(source, R.id.jd_apply, "field 'mApply'");
    target.mApply = finder.castView(view, R.id.jd_apply, "field 'mApply'");
    view = finder.findRequiredView(source, R.id.jd_num, "field 'mPeopleNum'");
    target.mPeopleNum = finder.castView(view, R.id.jd_num, "field 'mPeopleNum'");
    view = finder.findRequiredView(source, R.id.jd_require, "field 'mRequire'");
    target.mRequire = finder.castView(view, R.id.jd_require, "field 'mRequire'");
    view = finder.findRequiredView(source, R.id.jd_welfare, "field 'mWelfare'");
    target.mWelfare = finder.castView(view, R.id.jd_welfare, "field 'mWelfare'");
    view = finder.findRequiredView(source, R.id.jd_time, "field 'mWorkTime'");
    target.mWorkTime = finder.castView(view, R.id.jd_time, "field 'mWorkTime'");
    view = finder.findRequiredView(source, R.id.jd_settle_account, "field 'mSettleAccount'");
    target.mSettleAccount = finder.castView(view, R.id.jd_settle_account, "field 'mSettleAccount'");
    view = finder.findRequiredView(source, R.id.jd_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.jd_address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.jd_company, "field 'mCompany'");
    target.mCompany = finder.castView(view, R.id.jd_company, "field 'mCompany'");
    view = finder.findRequiredView(source, R.id.jd_company_natrue, "field 'mCompanyNature'");
    target.mCompanyNature = finder.castView(view, R.id.jd_company_natrue, "field 'mCompanyNature'");
    view = finder.findRequiredView(source, R.id.jd_company_industry, "field 'mCompanyIndustry'");
    target.mCompanyIndustry = finder.castView(view, R.id.jd_company_industry, "field 'mCompanyIndustry'");
    view = finder.findRequiredView(source, R.id.jd_company_people, "field 'mCompanyPeople'");
    target.mCompanyPeople = finder.castView(view, R.id.jd_company_people, "field 'mCompanyPeople'");
    view = finder.findRequiredView(source, R.id.jd_company_introduce, "field 'mCompanyIntroduce'");
    target.mCompanyIntroduce = finder.castView(view, R.id.jd_company_introduce, "field 'mCompanyIntroduce'");
    view = finder.findRequiredView(source, R.id.jd_company_address, "field 'mCompanyAddress'");
    target.mCompanyAddress = finder.castView(view, R.id.jd_company_address, "field 'mCompanyAddress'");
    view = finder.findRequiredView(source, R.id.jd_desc_text, "field 'mDescText'");
    target.mDescText = finder.castView(view, R.id.jd_desc_text, "field 'mDescText'");
    view = finder.findRequiredView(source, R.id.jd_desc_con, "field 'mDescCon'");
    target.mDescCon = finder.castView(view, R.id.jd_desc_con, "field 'mDescCon'");
    view = finder.findRequiredView(source, R.id.jd_desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.jd_desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.jd_desc_tb, "field 'mDescTB'");
    target.mDescTB = finder.castView(view, R.id.jd_desc_tb, "field 'mDescTB'");
    view = finder.findRequiredView(source, R.id.jd_duty_text, "field 'mDutyText'");
    target.mDutyText = finder.castView(view, R.id.jd_duty_text, "field 'mDutyText'");
    view = finder.findRequiredView(source, R.id.jd_duty_con, "field 'mDutyCon'");
    target.mDutyCon = finder.castView(view, R.id.jd_duty_con, "field 'mDutyCon'");
    view = finder.findRequiredView(source, R.id.jd_duty, "field 'mDuty'");
    target.mDuty = finder.castView(view, R.id.jd_duty, "field 'mDuty'");
    view = finder.findRequiredView(source, R.id.jd_duty_tb, "field 'mDutyTB'");
    target.mDutyTB = finder.castView(view, R.id.jd_duty_tb, "field 'mDutyTB'");
    view = finder.findRequiredView(source, R.id.jd_company_introduce_tb, "field 'mIntroduceTB'");
    target.mIntroduceTB = finder.castView(view, R.id.jd_company_introduce_tb, "field 'mIntroduceTB'");
    view = finder.findRequiredView(source, R.id.jd_company_avatar, "field 'mCompanyAvatar'");
    target.mCompanyAvatar = finder.castView(view, R.id.jd_company_avatar, "field 'mCompanyAvatar'");
    // mRecycler gets its grid layout manager and adapter only later, in initData, so it must
    // already be bound by then.
    view = finder.findRequiredView(source, R.id.jd_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.jd_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.jd_apply_submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.jd_apply_submit, "field 'mSubmit'");
    // mLoading is shown and hidden by the activity around loading and submissions.
    view = finder.findRequiredView(source, R.id.jd_apply_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.jd_apply_loading, "field 'mLoading'");
  }

  /**
   * Clearing the references lets the views be released along with the layout. The activity's
   * delayed line-count runnable checks mDesc against null, which is what it sees after this method
   * has run.
   */
  @Override
  public void unbind(T target) {
    // Every field bound above is cleared here, in the same order.
    target.mBaseCon = null;
    target.mName = null;
    target.mSalary = null;
    target.mUpdate = null;
    target.mBaseSalary = null;
    target.mPosition = null;
    target.mApply = null;
    target.mPeopleNum = null;
    target.mRequire = null;
    target.mWelfare = null;
    target.mWorkTime = null;
    target.mSettleAccount = null;
    target.mAddress = null;
    target.mCompany = null;
    target.mCompanyNature = null;
    target.mCompanyIndustry = null;
    target.mCompanyPeople = null;
    target.mCompanyIntroduce = null;
    target.mCompanyAddress = null;
    target.mDescText = null;
    target.mDescCon = null;
    target.mDesc = null;
    target.mDescTB = null;
    target.mDutyText = null;
    target.mDutyCon = null;
    target.mDuty = null;
    target.mDutyTB = null;
    target.mIntroduceTB = null;
    target.mCompanyAvatar = null;
    target.mRecycler = null;
    target.mSubmit = null;
    target.mLoading = null;
  }
}
