/*
 * Attaches InputVerifyCodeAct to its layout. bind looks up the masked-number text, the code input,
 * the resend button, the next button and the loading overlay by id, and casts each into the
 * target's field. unbind sets all five back to null. A missing view makes bind fail instead of
 * leaving a field null.
 */
package com.syvevan.act.self;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

public class InputVerifyCodeAct$$ViewBinder<T extends InputVerifyCodeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mShowText = finder.castView(finder.findRequiredView(source, R.id.ic_mobile, "field 'mShowText'"), R.id.ic_mobile, "field 'mShowText'");
        target.mInput = finder.castView(finder.findRequiredView(source, R.id.ic_code, "field 'mInput'"), R.id.ic_code, "field 'mInput'");
        target.mGetCode = finder.castView(finder.findRequiredView(source, R.id.ic_get_code, "field 'mGetCode'"), R.id.ic_get_code, "field 'mGetCode'");
        target.mNext = finder.castView(finder.findRequiredView(source, R.id.ic_next, "field 'mNext'"), R.id.ic_next, "field 'mNext'");
        target.mLoading = finder.castView(finder.findRequiredView(source, R.id.ic_loading, "field 'mLoading'"), R.id.ic_loading, "field 'mLoading'");
    }

    @Override public void unbind(T target) {
        target.mShowText = null;
        target.mInput = null;
        target.mGetCode = null;
        target.mNext = null;
        target.mLoading = null;
    }
}
