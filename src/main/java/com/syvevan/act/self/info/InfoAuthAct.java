/*
 * Shows and submits the user's real-name check in one of two modes. Opened with extras from
 * IdCardOCRAct, it fills the name, id number, images and picture ids from the bundle; opened
 * without, it asks the presenter for the stored state, which returns through showCardState and
 * decides how much of the form stays usable. The submit button either validates and sends the form
 * through the presenter or, after a failed check, restarts the OCR flow. onAuthSubmitted marks the
 * user's check as "2", which finish reads to send RESULT_OK back to IdCardOCRAct.
 */
package com.syvevan.act.self.info;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.manager.UserManager;
import com.syvevan.model.IdCard;
import com.syvevan.model.ImageInfo;
import com.syvevan.presenter.profile.AuthInfoPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.upload.CardStateView;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.widget.LoadingView;
import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class InfoAuthAct extends BaseAct<AuthInfoPresenter> implements CardStateView {

    @Bind(R.id.info_auth_layout)
    LinearLayout mInfoLayout;  //正反面layout
    @Bind(R.id.info_auth_z_img)
    ImageView mFrontImg;
    @Bind(R.id.info_auth_f_img)
    ImageView mBackImg;
    @Bind(R.id.info_auth_name)
    TextEditView mAuthName;
    @Bind(R.id.info_auth_id_card)
    TextEditView mAuthIdCard;
    @Bind(R.id.info_auth_submit)
    Button mSubmit;            //提交按钮
    @Bind(R.id.inf_auth_hint)
    TextView mInfoAuthHint;    //认证提示
    @Bind(R.id.info_auth_loading)
    LoadingView mLoadingView;

    /**
     * Stored state from showCardState; null until the presenter answers, and while null the submit
     * button sends the form.
     */
    private IdCard idCard;
    /**
     * Server picture ids, set only from the extras; 0 means missing, which submitInfo rejects.
     */
    private int cardFrontId;
    private int cardBackId;

    /**
     * True only when opened with extras; finish sends RESULT_OK only in this mode.
     */
    private boolean hasExtras = false;

    @Override
    protected int getLayoutId() {
        return R.layout.info_auth;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.self_auth);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            hasExtras = true;
            mInfoLayout.setVisibility(View.VISIBLE);
            // getInt yields 0 for a missing key, which submitInfo treats as a missing photo.
            cardFrontId = bundle.getInt("idCardFrontId");
            cardBackId = bundle.getInt("idCardBackId");
            mAuthName.setEditText(bundle.getString("name"));
            mAuthIdCard.setEditText(bundle.getString("idNumber"));
            ImageInfo info = new ImageInfo();
            info.url = bundle.getString("frontPath");
            info.context = this;
            info.imageView = mFrontImg;
            ImageLoaderFactory.createImageLoader().load(info);
            info.url = bundle.getString("backPath");
            info.context = this;
            info.imageView = mBackImg;
            ImageLoaderFactory.createImageLoader().load(info);
        }else{
            // Without extras the stored state is loaded and the spinner stays until showCardState
            // or hideLoading clears it.
            presenter.loadAuthInfo();
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Tapping either image closes this screen, going back to the activity that started it.
        RxView.clicks(mFrontImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        finish();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mBackImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        finish();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        // No stored state means a fresh form to submit; a stored state of -1
                        // starts the OCR flow over; any other stored state ignores the click.
                        if (idCard == null) {
                            submitInfo();
                        } else if (idCard.checkIdcard == -1) {
                            startAct(IdCardOCRAct.class);
                            finish();
                        }
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });

    }

    @Override
    protected void initPresenter() {
        presenter = new AuthInfoPresenter(this, this);
    }



    /**
     * Only the submit button follows isEnable; both images and both text fields are disabled in
     * every case, including setFormEnabled(true).
     */
    private void setFormEnabled(boolean isEnable) {
        LayoutUtils.setButtonEnabled(mSubmit, isEnable);
        mBackImg.setClickable(false);
        mFrontImg.setClickable(false);
        mAuthName.setEnabled(false);
        mAuthName.setFocusable(false);
        mAuthIdCard.setFocusable(false);
        mAuthIdCard.setEnabled(false);
    }

    private void showHint(int stringId) {
        mInfoAuthHint.setVisibility(View.VISIBLE);
        mInfoAuthHint.setText(stringId);
    }


    /**
     * Checks run in order and stop at the first failure, each with its own toast; the four params
     * are sent and the spinner shown only when all pass.
     */
    private void submitInfo() {
        if (getNameInput().isEmpty()) {
            ToastUtils.showToastRes(this,R.string.info_auth_name_null, true);
            return;
        }
        // Names longer than 20 characters are rejected, e.g. 21 characters fails and 20 passes.
        if(getNameInput().length() > 20){
            ToastUtils.showToastRes(this,R.string.info_auth_name_out_hint, true);
            return;
        }
        if (getIdCardInput().isEmpty()) {
            ToastUtils.showToastRes(this,R.string.info_auth_id_card_null, true);
            return;
        }else if (getIdCardInput().length() != 15 && getIdCardInput().length() != 18) {
            ToastUtils.showToastRes(this, R.string.info_auth_id_card_out_hint, true);
            return;
        }
        // Both ids must be non-zero, which holds only when they came in the extras.
        if (cardFrontId == 0 || cardBackId == 0) {
            ToastUtils.showToastRes(this,R.string.info_auth_photo_hint, true);
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("username",getNameInput());
        params.put("idCard",getIdCardInput());
        params.put("idcardFrontId",cardFrontId);
        params.put("idcardBackId",cardBackId);
        presenter.submitAuthInfo(params);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private String getNameInput() {
        return mAuthName.getEditText();
    }

    private String getIdCardInput() {
        return mAuthIdCard.getEditText();
    }

    @Override
    public void finish() {
        // RESULT_OK goes back only when opened with extras and the user's check is "2", as
        // onAuthSubmitted sets it; IdCardOCRAct then finishes itself as well.
        if(hasExtras && TextUtils.equals(UserManager.getInstance().getUser().checkIdcard, "2")){
            setResult(Activity.RESULT_OK);
        }
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void showCardState(IdCard entity) {
        // A null entity changes nothing, leaving the spinner showing and the layout as it was.
        if(entity != null) {
            idCard = entity;
            mAuthName.setEditText(StringUtil.nullToEmpty(idCard.userName));
            mAuthIdCard.setEditText(StringUtil.nullToEmpty(idCard.idCard));
            if(idCard.idFrontImg != null && !idCard.idFrontImg.isEmpty()){
                ImageInfo info = new ImageInfo();
                info.context = this;
                info.url = idCard.idFrontImg;
                info.imageView = mFrontImg;
                ImageLoaderFactory.createImageLoader().load(info);
            }
            if(idCard.idBackImg != null && !idCard.idBackImg.isEmpty()){
                ImageInfo info = new ImageInfo();
                info.context = this;
                info.url = idCard.idBackImg;
                info.imageView = mBackImg;
                ImageLoaderFactory.createImageLoader().load(info);
            }

            // checkIdcard is compared as text: "2" locks the form with the under-review hint, "1"
            // locks it and hides submit, "-1" shows the failure hint and relabels submit for
            // another try; any other value leaves the controls unchanged.
            switch (String.valueOf(idCard.checkIdcard)) {
                case "2":
                    setFormEnabled(false);
                    showHint(R.string.info_auth_ing_hint);
                    break;
                case "1":
                    setFormEnabled(false);
                    mSubmit.setVisibility(View.GONE);
                    break;
                case "-1":
                    showHint(R.string.info_auth_fail_hint);
                    setFormEnabled(true);
                    mSubmit.setText(R.string.info_auth_again);
                    break;
            }
            mLoadingView.setVisibility(View.GONE);
            mInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAuthSubmitted() {
        mLoadingView.setVisibility(View.GONE);
        showHint(R.string.info_auth_ing_hint);
        // The cached user is updated so that finish, read later, sees the check as under review
        // and reports RESULT_OK.
        UserManager.getInstance().getUser().checkIdcard = "2";
        setFormEnabled(false);
    }

    @Override
    public void hideLoading() {
        if(mLoadingView != null){
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
