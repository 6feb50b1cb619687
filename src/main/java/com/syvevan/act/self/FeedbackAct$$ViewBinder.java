/*
 * Connects a FeedbackAct to its layout. bind looks up each of eight views by resource id in the
 * given source, casts it to the field's declared type and stores it in the matching field of the
 * target, and unbind clears those same fields. The quoted field names only label the errors the
 * finder raises when a view is missing or has the wrong type.
 */
package com.syvevan.act.self;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class FeedbackAct$$ViewBinder<T extends FeedbackAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails on a missing id instead of returning null, so every field is set
        // once bind returns normally.
        target.mFeedbackType = finder.castView(finder.findRequiredView(source, R.id.feedback_type, "field 'mFeedbackType'"), R.id.feedback_type, "field 'mFeedbackType'");
        target.mContentEd = finder.castView(finder.findRequiredView(source, R.id.feedback_content_ed, "field 'mContentEd'"), R.id.feedback_content_ed, "field 'mContentEd'");
        target.mUploadImg1 = finder.castView(finder.findRequiredView(source, R.id.feedback_img_1, "field 'mUploadImg1'"), R.id.feedback_img_1, "field 'mUploadImg1'");
        target.mUploadImg2 = finder.castView(finder.findRequiredView(source, R.id.feedback_img_2, "field 'mUploadImg2'"), R.id.feedback_img_2, "field 'mUploadImg2'");
        target.mUploadImg3 = finder.castView(finder.findRequiredView(source, R.id.feedback_img_3, "field 'mUploadImg3'"), R.id.feedback_img_3, "field 'mUploadImg3'");
        target.mEdNumber = finder.castView(finder.findRequiredView(source, R.id.feedback_content_number, "field 'mEdNumber'"), R.id.feedback_content_number, "field 'mEdNumber'");
        target.mSubmit = finder.castView(finder.findRequiredView(source, R.id.feedback_submit, "field 'mSubmit'"), R.id.feedback_submit, "field 'mSubmit'");
        target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.feedback_loading, "field 'mLoadingView'"), R.id.feedback_loading, "field 'mLoadingView'");
    }

    @Override public void unbind(T target) {
        // Nulling each bound field lets the views be released while the activity object lives on;
        // any later use of them meets null.
        target.mFeedbackType = null;
        target.mContentEd = null;
        target.mUploadImg1 = null;
        target.mUploadImg2 = null;
        target.mUploadImg3 = null;
        target.mEdNumber = null;
        target.mSubmit = null;
        target.mLoadingView = null;
    }
}
