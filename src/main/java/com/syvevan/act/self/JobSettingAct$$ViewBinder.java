/*
 * Attaches the five views of a JobSettingAct by resource id and clears them in unbind: the
 * full-time and part-time mode buttons, the choice row, the loading view and the recycler.
 */
package com.syvevan.act.self;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class JobSettingAct$$ViewBinder<T extends JobSettingAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the source, and castView fails when
        // the view is of another type; the quoted field name is used in the failure text.
        target.mFull = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_setting_full, "field 'mFull'"), R.id.job_setting_full, "field 'mFull'");
        target.mPart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_setting_part, "field 'mPart'"), R.id.job_setting_part, "field 'mPart'");
        target.mChoice = (ImageTextLRView) finder.castView((View) finder.findRequiredView(source, R.id.job_setting_choice, "field 'mChoice'"), R.id.job_setting_choice, "field 'mChoice'");
        target.mLoading = (LoadingView) finder.castView((View) finder.findRequiredView(source, R.id.job_setting_loading, "field 'mLoading'"), R.id.job_setting_loading, "field 'mLoading'");
        target.mRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.job_setting_recycler, "field 'mRecycler'"), R.id.job_setting_recycler, "field 'mRecycler'");
    }

    @Override
    public void unbind(T target) {
        // Must null the same five fields that bind sets.
        target.mFull = null;
        target.mPart = null;
        target.mChoice = null;
        target.mLoading = null;
        target.mRecycler = null;
    }
}
