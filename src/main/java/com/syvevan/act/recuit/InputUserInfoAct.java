/*
 * Edit form for the current user's name, mobile, email, sex and location. initData fills the form
 * from UserManager's user and copies only its location into a separate editUser; the city picker
 * writes into editUser, and a submit click gathers the other fields into it and passes it to
 * UserInfoPresenter when checkEmpty passes. The presenter answers with onUserInfoSaved or
 * onSaveFailed, and both hide the loading view.
 */
package com.syvevan.act.recuit;

import com.jakewharton.rxbinding.view.RxView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.callback.DataCallback;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.presenter.UserInfoPresenter;
import com.syvevan.util.StringUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.ViewBindings;
import com.syvevan.view.UserInfoView;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;

import java.util.Date;

import rx.functions.Action1;

public class InputUserInfoAct extends BaseAct<UserInfoPresenter> implements DataCallback, UserInfoView {
    @Bind(R.id.input_name)
    TextEditView mName;
    @Bind(R.id.input_mobile)
    TextEditView mMobile;
    @Bind(R.id.input_email)
    TextEditView mEmail;
    @Bind(R.id.input_city)
    ImageTextLRView mCity;
    @Bind(R.id.input_submit)
    TextView mSubmit;
    @Bind(R.id.input_rg)
    RadioGroup mRg;
    @Bind(R.id.input_loading)
    LoadingView mLoading;

    /**
     * Only read here; every change goes to editUser, so this screen leaves the stored user
     * untouched.
     */
    private User user;
    /**
     * Starts with only province, city and region; name, mobile, email and sex are filled in at
     * submit.
     */
    private User editUser;

    @Override
    protected int getLayoutId() {
        return R.layout.input_user_info;
    }

    /**
     * Left empty, like onDatePicked below; only the city and year-month callbacks change the form.
     */
    @Override
    public void onOptionPicked(int type, int option1, int option2, int option3) {

    }

    @Override
    public void onYearMonthPicked(int type, String text) {
        // Only the label changes here. The submitted location comes from onCityPicked.
        mCity.setRightText(text);
    }

    @Override
    public void onCityPicked(int type, String province, String city, String region) {
        // The picked parts go into editUser, so a new location is sent on submit even when no
        // other field changes.
        editUser.province = province;
        editUser.city = city;
        editUser.region = region;

        String text = StringUtils.concat(editUser.province, editUser.city, editUser.region);
        mCity.setRightText(text);
    }

    @Override
    public void onDatePicked(int type, Date date) {

    }

    @Override
    protected void initData() {
        initToolbar(R.string.input_title);
        user = UserManager.getInstance().getUser();

        editUser = new User();
        editUser.province = user.province;
        editUser.city = user.city;
        editUser.region = user.region;

        mName.setEditText(user.nikeName);
        mMobile.setEditText(user.mobile);
        mEmail.setEditText(user.email);
        mCity.setRightText(StringUtils.concat(user.province, user.city, user.region));

        // Sex 1 checks the second radio button and any other value, 0 included, checks the first;
        // submitUserInfo maps the buttons back the same way.
        if (user.sex == 1) {
            ((RadioButton) mRg.getChildAt(1)).setChecked(true);
        } else {
            ((RadioButton) mRg.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    protected void initListener() {
        // The picker reports back through this activity as DataCallback, which means onCityPicked.
        ViewBindings.bindCityPicker(this, mCity, this);

        // bindToLifecycle ends the click subscription together with the activity.
        RxView.clicks(mSubmit).compose(this.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submitUserInfo();
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new UserInfoPresenter(this, this);
    }

    private void submitUserInfo() {
        editUser.nikeName = mName.getEditText();
        editUser.mobile = mMobile.getEditText();
        editUser.email = mEmail.getEditText();
        if (((RadioButton) mRg.getChildAt(1)).isChecked()) {
            editUser.sex = 1;
        } else {
            editUser.sex = 0;
        }

        // The loading view and the save request happen only when checkEmpty returns true;
        // otherwise the click has no further effect here.
        if (editUser.checkEmpty()) {
            mLoading.setVisibility(View.VISIBLE);
            presenter.saveUserInfo(editUser);
        }
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onUserInfoSaved() {
        // Hides the spinner, hands result code 20 back to the caller and closes the screen.
        // onSaveFailed instead keeps the screen open and shows a failure toast.
        mLoading.setVisibility(View.GONE);
        setResult(20);
        finish();
    }

    @Override
    public void onSaveFailed() {
        mLoading.setVisibility(View.GONE);
        ToastUtils.showToastRes(InputUserInfoAct.this, R.string.failure_submit, true);
    }
}
