/*
 * Connects each view field of a MyResumeAct to its view in the inflated layout, and clears those
 * fields again. bind looks up every resource id through the Butter Knife Finder, which requires
 * the view to exist, then casts it to the field's declared type and stores it on the target.
 * unbind sets the same twenty-four fields back to null, so the activity holds no view references
 * once it has been unbound.
 */
package com.syvevan.act.self.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

/**
 * T is bounded by MyResumeAct so the binder can write the activity's fields directly; those fields
 * have no access modifier, so this class must stay in the same package as the activity.
 */
public class MyResumeAct$$ViewBinder<T extends MyResumeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is read only by the cast on the line
        // after it.
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so a layout that drops any of these ids stops binding at the first missing one
        // rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.my_resume_img_layout, "field 'mUserImgLayout'");
        // castView reports the same id and description when the view is not a RelativeLayout;
        // changing a view's class in the layout must be matched in the field type both here and in
        // the activity.
        target.mUserImgLayout = (RelativeLayout) finder.castView(view, R.id.my_resume_img_layout, "field 'mUserImgLayout'");
        view = finder.findRequiredView(source, R.id.my_resume_img, "field 'mUserImg'");
        target.mUserImg = (ImageView) finder.castView(view, R.id.my_resume_img, "field 'mUserImg'");
        view = finder.findRequiredView(source, R.id.my_resume_date, "field 'mDateChoose'");
        target.mDateChoose = (ImageTextLRView) finder.castView(view, R.id.my_resume_date, "field 'mDateChoose'");
        view = finder.findRequiredView(source, R.id.my_resume_education, "field 'mEducationChoose'");
        target.mEducationChoose = (ImageTextLRView) finder.castView(view, R.id.my_resume_education, "field 'mEducationChoose'");
        view = finder.findRequiredView(source, R.id.my_resume_city, "field 'mCityChoose'");
        target.mCityChoose = (ImageTextLRView) finder.castView(view, R.id.my_resume_city, "field 'mCityChoose'");
        view = finder.findRequiredView(source, R.id.my_resume_username, "field 'mUsername'");
        target.mUsername = (ImageTextLRView) finder.castView(view, R.id.my_resume_username, "field 'mUsername'");
        // This id must match the layout and the activity's @Bind annotation character for
        // character.
        view = finder.findRequiredView(source, R.id.my_resume_weixixn, "field 'mWeixin'");
        target.mWeixin = (ImageTextLRView) finder.castView(view, R.id.my_resume_weixixn, "field 'mWeixin'");
        view = finder.findRequiredView(source, R.id.my_resume_address, "field 'mAddress'");
        target.mAddress = (ImageTextLRView) finder.castView(view, R.id.my_resume_address, "field 'mAddress'");
        view = finder.findRequiredView(source, R.id.my_resume_e_mail, "field 'mEMail'");
        target.mEMail = (ImageTextLRView) finder.castView(view, R.id.my_resume_e_mail, "field 'mEMail'");
        view = finder.findRequiredView(source, R.id.my_resume_mobile, "field 'mMobile'");
        target.mMobile = (ImageTextLRView) finder.castView(view, R.id.my_resume_mobile, "field 'mMobile'");
        view = finder.findRequiredView(source, R.id.my_resume_learn, "field 'mLearn'");
        target.mLearn = (ImageTextLRView) finder.castView(view, R.id.my_resume_learn, "field 'mLearn'");
        view = finder.findRequiredView(source, R.id.my_resume_work, "field 'mWork'");
        target.mWork = (ImageTextLRView) finder.castView(view, R.id.my_resume_work, "field 'mWork'");
        // The two sex buttons are bound on their own as well as through their group, because the
        // activity checks mManRb directly and compares the group's checked id against these ids.
        view = finder.findRequiredView(source, R.id.my_resume_man, "field 'mManRb'");
        target.mManRb = (RadioButton) finder.castView(view, R.id.my_resume_man, "field 'mManRb'");
        view = finder.findRequiredView(source, R.id.my_resume_woman, "field 'mWomanRb'");
        target.mWomanRb = (RadioButton) finder.castView(view, R.id.my_resume_woman, "field 'mWomanRb'");
        view = finder.findRequiredView(source, R.id.my_resume_sex_rg, "field 'mSexRg'");
        target.mSexRg = (RadioGroup) finder.castView(view, R.id.my_resume_sex_rg, "field 'mSexRg'");
        view = finder.findRequiredView(source, R.id.my_resume_loading, "field 'mLoadingView'");
        target.mLoadingView = (LoadingView) finder.castView(view, R.id.my_resume_loading, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.my_resume_height, "field 'mHeight'");
        target.mHeight = (ImageTextLRView) finder.castView(view, R.id.my_resume_height, "field 'mHeight'");
        view = finder.findRequiredView(source, R.id.my_resume_weight, "field 'mWeight'");
        target.mWeight = (ImageTextLRView) finder.castView(view, R.id.my_resume_weight, "field 'mWeight'");
        // The field name and the id differ here (mWorkArea and my_resume_work_city), so search by
        // id when tracing it in the layout.
        view = finder.findRequiredView(source, R.id.my_resume_work_city, "field 'mWorkArea'");
        target.mWorkArea = (ImageTextLRView) finder.castView(view, R.id.my_resume_work_city, "field 'mWorkArea'");
        view = finder.findRequiredView(source, R.id.my_resume_health_rg, "field 'mHealthRg'");
        target.mHealthRg = (RadioGroup) finder.castView(view, R.id.my_resume_health_rg, "field 'mHealthRg'");
        view = finder.findRequiredView(source, R.id.my_resume_qq, "field 'mQq'");
        target.mQq = (ImageTextLRView) finder.castView(view, R.id.my_resume_qq, "field 'mQq'");
        view = finder.findRequiredView(source, R.id.my_resume_boss, "field 'mBoss'");
        target.mBoss = (RelativeLayout) finder.castView(view, R.id.my_resume_boss, "field 'mBoss'");
        view = finder.findRequiredView(source, R.id.my_resume_boss_content, "field 'mSayContent'");
        target.mSayContent = (TextView) finder.castView(view, R.id.my_resume_boss_content, "field 'mSayContent'");
        view = finder.findRequiredView(source, R.id.my_resume_submit, "field 'mSubmit'");
        target.mSubmit = (TextView) finder.castView(view, R.id.my_resume_submit, "field 'mSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind sets; a field added to bind needs a matching line here, or
        // the activity keeps that view after unbinding.
        target.mUserImgLayout = null;
        target.mUserImg = null;
        target.mDateChoose = null;
        target.mEducationChoose = null;
        target.mCityChoose = null;
        target.mUsername = null;
        target.mWeixin = null;
        target.mAddress = null;
        target.mEMail = null;
        target.mMobile = null;
        target.mLearn = null;
        target.mWork = null;
        target.mManRb = null;
        target.mWomanRb = null;
        target.mSexRg = null;
        target.mLoadingView = null;
        target.mHeight = null;
        target.mWeight = null;
        target.mWorkArea = null;
        target.mHealthRg = null;
        target.mQq = null;
        target.mBoss = null;
        target.mSayContent = null;
        target.mSubmit = null;
    }
}
