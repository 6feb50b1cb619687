/*
 * Binds IdCardOCRAct's four annotated fields to views in its inflated layout and clears them
 * again. bind resolves each id with findRequiredView, so a layout missing any of the four ids
 * fails binding instead of leaving a null field, and castView casts the found view to the field's
 * declared type. unbind nulls the same four fields, after which the activity holds no view
 * references.
 */
package com.syvevan.act.self.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class IdCardOCRAct$$ViewBinder<T extends IdCardOCRAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_card_front_img, "field 'mFrontImg'");
        target.mFrontImg = finder.castView(view, R.id.id_card_front_img, "field 'mFrontImg'");
        view = finder.findRequiredView(source, R.id.id_card_back_img, "field 'mBackImg'");
        target.mBackImg = finder.castView(view, R.id.id_card_back_img, "field 'mBackImg'");
        view = finder.findRequiredView(source, R.id.id_card_ocr_submit, "field 'mNext'");
        target.mNext = finder.castView(view, R.id.id_card_ocr_submit, "field 'mNext'");
        view = finder.findRequiredView(source, R.id.id_card_ocr_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.id_card_ocr_loading, "field 'mLoadingView'");
    }

    @Override
    public void unbind(T target) {
        target.mFrontImg = null;
        target.mBackImg = null;
        target.mNext = null;
        target.mLoadingView = null;
    }
}
