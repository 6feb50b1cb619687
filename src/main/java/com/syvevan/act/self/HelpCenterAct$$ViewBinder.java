/*
 * Binds HelpCenterAct's two rows, the common-questions entry and the feedback entry, to its fields
 * by resource id, and clears both fields in unbind. A missing view makes bind fail.
 */
package com.syvevan.act.self;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class HelpCenterAct$$ViewBinder<T extends HelpCenterAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mQuestion = finder.castView(finder.findRequiredView(source, R.id.help_center_question, "field 'mQuestion'"), R.id.help_center_question, "field 'mQuestion'");
        target.mFeedback = finder.castView(finder.findRequiredView(source, R.id.help_center_feedback, "field 'mFeedback'"), R.id.help_center_feedback, "field 'mFeedback'");
    }

    @Override public void unbind(T target) {
        target.mQuestion = null;
        target.mFeedback = null;
    }
}
