/*
 * Binds InfoAuthAct's eight annotated fields to views in its layout and clears them again. bind
 * resolves each id with findRequiredView, so a layout lacking any one of them fails binding rather
 * than leaving a null field, and castView casts each view to the field's declared type, from
 * LinearLayout and Button to TextEditView and LoadingView. unbind nulls all eight in the same
 * order.
 */
package com.syvevan.act.self.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;

public class InfoAuthAct$$ViewBinder<T extends InfoAuthAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up by id and then casts it; the quoted string names the field
        // in the failure message.
        view = finder.findRequiredView(source, R.id.info_auth_layout, "field 'mInfoLayout'");
        target.mInfoLayout = finder.castView(view, R.id.info_auth_layout, "field 'mInfoLayout'");
        view = finder.findRequiredView(source, R.id.info_auth_z_img, "field 'mFrontImg'");
        target.mFrontImg = finder.castView(view, R.id.info_auth_z_img, "field 'mFrontImg'");
        view = finder.findRequiredView(source, R.id.info_auth_f_img, "field 'mBackImg'");
        target.mBackImg = finder.castView(view, R.id.info_auth_f_img, "field 'mBackImg'");
        view = finder.findRequiredView(source, R.id.info_auth_name, "field 'mAuthName'");
        target.mAuthName = finder.castView(view, R.id.info_auth_name, "field 'mAuthName'");
        view = finder.findRequiredView(source, R.id.info_auth_id_card, "field 'mAuthIdCard'");
        target.mAuthIdCard = finder.castView(view, R.id.info_auth_id_card, "field 'mAuthIdCard'");
        view = finder.findRequiredView(source, R.id.info_auth_submit, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.info_auth_submit, "field 'mSubmit'");
        view = finder.findRequiredView(source, R.id.inf_auth_hint, "field 'mInfoAuthHint'");
        target.mInfoAuthHint = finder.castView(view, R.id.inf_auth_hint, "field 'mInfoAuthHint'");
        view = finder.findRequiredView(source, R.id.info_auth_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.info_auth_loading, "field 'mLoadingView'");
    }

    /**
     * Sets every bound field to null. Code that may run later, such as hideLoading, must check
     * its views for null.
     */
    @Override
    public void unbind(T target) {
        target.mInfoLayout = null;
        target.mFrontImg = null;
        target.mBackImg = null;
        target.mAuthName = null;
        target.mAuthIdCard = null;
        target.mSubmit = null;
        target.mInfoAuthHint = null;
        target.mLoadingView = null;
    }
}
