/*
 * Shows and edits the signed-in user's resume profile, and can submit it as a job application.
 * initData fills a few rows from the cached user and starts a presenter load; showUser then stores
 * the full User and fills every row through bindUserInfo. Picker rows send their result at once
 * through presenter.updateProfile; text rows start an editor activity with a request code that
 * onActivityResult routes to onEditResult, which updates only the label and the in-memory User.
 * Avatar changes run through PhotoPicker, onPhotoReady and the presenter's upload callbacks, which
 * share mLoadingView and photoFile. The submit button is made visible only when the intent carried
 * isApply, and calls applyCertification until a success marks the resume as submitted.
 */
package com.syvevan.act.self.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.recuit.JobApplyResultAct;
import com.syvevan.act.self.LearnListAct;
import com.syvevan.act.self.WorkListAct;
import com.syvevan.act.self.edit.ChangeMobileAct;
import com.syvevan.act.self.edit.EditMoreLineTextAct;
import com.syvevan.act.self.edit.EditTextAct;
import com.syvevan.callback.DataCallback;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.manager.UserManager;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.User;
import com.syvevan.presenter.profile.UserProfilePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.Logger;
import com.syvevan.util.StringUtil;
import com.syvevan.util.StringUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.ViewBindings;
import com.syvevan.photo.PhotoCallback;
import com.syvevan.photo.PhotoPicker;
import com.syvevan.upload.UserProfileView;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxRadioGroup;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Acts as the DataCallback for the home-city, birth-month and education pickers, as PhotoPicker's
 * PhotoCallback for avatar selection, and as the UserProfileView that receives presenter results.
 */
public class MyResumeAct extends BaseAct<UserProfilePresenter>
        implements DataCallback, PhotoCallback, UserProfileView {

    @Bind(R.id.my_resume_img_layout)
    RelativeLayout mUserImgLayout;
    @Bind(R.id.my_resume_img)
    ImageView mUserImg;
    @Bind(R.id.my_resume_date)
    ImageTextLRView mDateChoose;
    @Bind(R.id.my_resume_education)
    ImageTextLRView mEducationChoose;
    @Bind(R.id.my_resume_city)
    ImageTextLRView mCityChoose;
    @Bind(R.id.my_resume_username)
    ImageTextLRView mUsername;
    @Bind(R.id.my_resume_weixixn)
    ImageTextLRView mWeixin;
    @Bind(R.id.my_resume_address)
    ImageTextLRView mAddress;
    @Bind(R.id.my_resume_e_mail)
    ImageTextLRView mEMail;
    @Bind(R.id.my_resume_mobile)
    ImageTextLRView mMobile;
    @Bind(R.id.my_resume_learn)
    ImageTextLRView mLearn;
    @Bind(R.id.my_resume_work)
    ImageTextLRView mWork;
    @Bind(R.id.my_resume_man)
    RadioButton mManRb;
    @Bind(R.id.my_resume_woman)
    RadioButton mWomanRb;
    @Bind(R.id.my_resume_sex_rg)
    RadioGroup mSexRg;
    @Bind(R.id.my_resume_loading)
    LoadingView mLoadingView;
    @Bind(R.id.my_resume_height)
    ImageTextLRView mHeight;
    @Bind(R.id.my_resume_weight)
    ImageTextLRView mWeight;
    @Bind(R.id.my_resume_work_city)
    ImageTextLRView mWorkArea;
    @Bind(R.id.my_resume_health_rg)
    RadioGroup mHealthRg;
    @Bind(R.id.my_resume_qq)
    ImageTextLRView mQq;
    @Bind(R.id.my_resume_boss)
    RelativeLayout mBoss;
    @Bind(R.id.my_resume_boss_content)
    TextView mSayContent;
    @Bind(R.id.my_resume_submit)
    TextView mSubmit;
    /**
     * Created on the first avatar tap and reused. handleImageResult dereferences it, so results
     * for codes 6 and 7 must only arrive after showAvatarPicker has run.
     */
    private PhotoPicker imageSelector;
    /**
     * Null until showUser delivers the loaded user. Handlers that read it check for null
     * first.
     */
    private User user;
    /**
     * Last photo handed to the upload; showAvatar deletes the file after a successful upload but
     * leaves this field pointing at it.
     */
    private File photoFile;
    /**
     * Passed unchanged to applyCertification; it is -1 when the intent has no id extra.
     */
    private int applicationId;
    /**
     * Education labels loaded from R.array.education; the picker's position is used as an index
     * into this list.
     */
    private List<String> educationList;

    /**
     * Set only in onApplySuccess. Once true, submitResume shows a toast instead of applying
     * again.
     */
    private boolean submitted; // 是否提交
    /**
     * Read from the isApply extra; showUser uses it to decide whether to reveal the submit button.
     */
    private boolean fromApply;

    @Override
    protected int getLayoutId() {
        return R.layout.my_resume;
    }

    /**
     * option1 is an index into educationList, so it must be within range. educationList is filled
     * in initListener, so this callback works only after that. The label shows the same entry that
     * is sent.
     */
    @Override
    public void onOptionPicked(int id, int option1, int option2, int option3) {
        Map<String, Object> params = new HashMap<>(); // 学历
        params.put("education", educationList.get(option1));
        presenter.updateProfile(params);
        mEducationChoose.setRightText(educationList.get(option1));
    }

    @Override
    public void onYearMonthPicked(int id, String text) { // 出生年月
        // The picker's text is stored as birth and shown exactly as received; it is not
        // reformatted here.
        Map<String, Object> params = new HashMap<>();
        params.put("birth", text);
        presenter.updateProfile(params);
        mDateChoose.setRightText(text);
    }

    @Override
    public void onCityPicked(int id, String province, String city, String region) { // 现居住地
        // The home city goes out as three keys in a single update. The label joins them with no
        // separator, so province P, city C and region R show as PCR.
        Map<String, Object> params = new HashMap<>();
        params.put("provinceName", province);
        params.put("cityName", city);
        params.put("regionName", region);
        presenter.updateProfile(params);
        mCityChoose.setRightText(province + city + region);
    }

    @Override
    public void onDatePicked(int id, Date date) {

    }

    @Override
    public void showUser(User u) {
        // Visibility is only ever set to VISIBLE here, so a screen not opened from an application
        // keeps the layout's default for the button.
        if (fromApply) { // 申请简历
            mSubmit.setVisibility(View.VISIBLE);
        }
        // user must be set before bindUserInfo, which reads it with no null check and also hides
        // the loading view shown in initData.
        user = u;
        bindUserInfo();
    }

    private void handleImageResult(int resultCode, Intent data) {
        // Cancelled results are skipped; onActivityResult already lets through only RESULT_OK, so
        // this is a second guard.
        if (resultCode != Activity.RESULT_CANCELED) {
            imageSelector.handleResult(data);
        }
    }

    /**
     * The file is kept so showAvatar can delete it after the upload. The loading view stays up
     * until a presenter callback hides it.
     */
    @Override
    public void onPhotoReady(String photoPath, File photoFile, Bitmap bitmap, Uri uri) {
        this.photoFile = photoFile;
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.uploadAvatar(this, photoPath, photoFile, bitmap, uri);
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_resume_title);

        // The loader stays up until bindUserInfo hides it after the presenter answers loadUser.
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.loadUser();

        // The cached user from UserManager fills the avatar, name and mobile straight away, so
        // these rows have values while loadUser is pending; bindUserInfo later overwrites the same
        // rows. The cached user must be non-null here.
        User currentUser = UserManager.getInstance().getUser();
        ImageInfo info = new ImageInfo(currentUser.nikeImg, mUserImg, this);
        ImageLoaderFactory.createImageLoader().load(info);
        mUsername.setRightText(StringUtil.nullToEmpty(currentUser.nikeName));
        mMobile.setRightText(StringUtil.nullToEmpty(currentUser.mobile));

        // Disables the name row when the cached checkIdcard is "1" or "2".
        lockNameIfVerified(currentUser);

        Intent i = getIntent();
        // Defaults to -1 when no id extra is present.
        applicationId = i.getIntExtra("id", -1);
        // showUser reads this flag, so the user load started above must not answer before this
        // line runs.
        fromApply = i.getBooleanExtra("isApply", false); // 是否申请过来的
        lockNameIfVerified(currentUser);
    }

    @Override
    public void showAvatar(String url) { // 上传头像
        // Loads the url returned by the upload into the avatar, not the local bitmap that was
        // picked.
        ImageInfo info = new ImageInfo(url, mUserImg, this);
        ImageLoaderFactory.createImageLoader().load(info);

        // The temporary photo is removed only on this success path; a failed upload leaves the
        // file in place.
        if (photoFile != null && photoFile.exists()) { // 清除缓存文件
            photoFile.delete();
        }
        ToastUtils.showToastRes(this, R.string.photo_upload_success, true);
        // The loader is hidden here as well as in onAvatarUploadFinished, so either callback on
        // its own clears it.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // The home-city and birth pickers report back to this activity's own DataCallback methods.
        ViewBindings.bindYearMonthPicker(this, mDateChoose, this);
        ViewBindings.bindCityPicker(this, mCityChoose, this);
        // Must be filled before the education picker is bound, because onOptionPicked indexes into
        // this list.
        educationList = ApkFileNames.getStringArray(this, R.array.education);
        ViewBindings.bindOptionsPicker(this, mEducationChoose, educationList, this);
        // The work-area row gets its own callback so its result writes the expect* keys. The home
        // city keys stay with onCityPicked.
        ViewBindings.bindCityPicker(this, mWorkArea, new DataCallback() {
            @Override
            public void onOptionPicked(int id, int option1, int option2, int option3) {

            }

            @Override
            public void onYearMonthPicked(int id, String text) {

            }

            @Override
            public void onCityPicked(int id, String province, String city, String region) { // 意向工作城市
                Map<String, Object> params = new HashMap<>();
                params.put("expectProvince", province);
                params.put("expectCity", city);
                params.put("expectRegion", region);
                presenter.updateProfile(params);
                mWorkArea.setRightText(StringUtils.concat(province, city, region));
            }

            @Override
            public void onDatePicked(int id, Date date) {

            }
        });
        // Each click stream uses a one-second throttleFirst, so a double tap within that window
        // opens one screen rather than two.
        RxView.clicks(mUserImgLayout).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            // SimpleSubscriber passes each emission to success, which casts it to Void and
            // forwards it here; the click value itself is never read.
            public void onClick(Void aVoid) {
                showAvatarPicker();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        // lockNameIfVerified disables this row for checkIdcard 1 or 2, and a disabled view
        // delivers no clicks, so this handler only fires for other statuses.
        RxView.clicks(mUsername).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 姓名
                // Request code 1 comes back through onEditResult case 1; each key and code pair
                // used with startEditText must match a case there.
                startEditText("trueName", 1);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mHeight).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 身高
                // Height uses code 22, and onEditResult appends the unit string to the label it
                // shows.
                startEditText("height", 22);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mWeight).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 体重
                startEditText("weight", 23);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });

        RxView.clicks(mQq).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // QQ
                startEditText("qqAccount", 24);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });

        // Only this subscription and the submit one are tied to the activity lifecycle through
        // bindToLifecycle.
        RxView.clicks(mBoss).throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) { // 跟老板说
                        editBossSay();
                    }
                });
        RxView.clicks(mWeixin).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 微信号
                startEditText("wechatAccount", 2);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mEMail).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 电子邮箱
                startEditText("email", 3);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mAddress).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 详细地址
                startEditText("detailArea", 4);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mMobile).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 修改手机号
                // The mobile number goes to ChangeMobileAct with request code 5 rather than to the
                // generic text editor.
                editMobile();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mLearn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 学习经历
                // The learning and work history rows open list screens with startAct, not for a
                // result, so nothing here refreshes these rows on return.
                startAct(LearnListAct.class);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        RxView.clicks(mWork).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void onClick(Void aVoid) { // 工作经历
                startAct(WorkListAct.class);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onClick((Void) o);
            }
        });
        // checkedChanges emits the current checked id as soon as it is subscribed and again when
        // bindUserInfo checks a button, so onSexChanged must tolerate values that match the stored
        // sex, which it does by comparing first.
        RxRadioGroup.checkedChanges(mSexRg).subscribe(new SimpleSubscriber() {
            public void onCheckedChanged(Integer checkedId) {
                onSexChanged(checkedId);
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                onCheckedChanged((Integer) o);
            }
        });
        RxRadioGroup.checkedChanges(mHealthRg).subscribe(new Action1<Integer>() { // 健康证
            @Override
            public void call(Integer checkedId) {
                // onHealthChanged applies the same compare-then-send rule as onSexChanged.
                onHealthChanged(checkedId);
            }
        });

        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() { // 提交简历按钮
                    @Override
                    public void call(Void aVoid) {
                        submitResume();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new UserProfilePresenter(this, this);
    }

    @Override
    public void finish() { // 返回
        // The slide-out transition runs after super.finish, so every call to finish gets the same
        // exit animation.
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onProfileUpdated() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled photo pick, hides the loading
        // view and is otherwise ignored.
        if (resultCode != Activity.RESULT_OK) {
            mLoadingView.setVisibility(View.GONE);
        } else {
            try {
                // Codes 6 and 7 go to the photo picker; every other code is treated as a text-edit
                // result.
                if (requestCode == 7 || requestCode == 6) {
                    handleImageResult(resultCode, data);
                } else {
                    onEditResult(requestCode, data);
                }
            } catch (Exception e) {
                // Exceptions from either handler are logged and swallowed, so a bad result leaves
                // the row unchanged instead of closing the screen.
                Logger.error("Exception: " + e.toString());
            }
        }
    }

    @Override
    public void onAvatarUploadFinished() {
        // The null check lets this run even if the callback arrives after the views have been
        // unbound.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApplySuccess() {
        // submitted is the only state that blocks a second submit; it lives in memory and is not
        // saved by this class.
        submitted = true;
        mSubmit.setText(R.string.jd_submit_ed);
        mSubmit.setBackgroundResource(R.color.btn_gray);
        // The result code is set before the next screen starts, so the caller receives it when
        // this activity finishes.
        setResult(40);
        startActivity(new Intent(this, JobApplyResultAct.class));
        slideInFromRight();
    }

    @Override
    public void onApplyFinished() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the single-line editor with the field key under type and its current value under
     * value. With no loaded user, value is the empty string.
     */
    private void startEditText(String type, int requestCode) {
        Intent intent = new Intent(this, EditTextAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);

        String defValue = "";
        if (user != null) {
            if (type == "trueName") { // 姓名
                defValue = user.nikeName;
            } else if ("height".equals(type)) { // 身高
                defValue = user.height;
            } else if ("weight".equals(type)) { // 体重
                defValue = user.weight;
            } else if (type == "wechatAccount") { // 微信号
                defValue = user.wechatId;
            } else if (type == "email") { // 电子邮件
                defValue = user.email;
            } else if (type == "detailArea") { // 详细地址
                defValue = user.address;
            } else if ("qqAccount".equals(type)) {
                defValue = user.qq;
            }
        }

        // A null field on the User is passed through as null here, unlike the labels, which use
        // nullToEmpty.
        bundle.putString("value", defValue);

        intent.putExtras(bundle);

        // requestCode returns to onActivityResult and selects the matching case in onEditResult.
        startActivityForResult(intent, requestCode);
        slideInFromRight();
    }

    private void onEditResult(int requestCode, Intent data) {
        // Writes editValue into both the label and the User, and sends nothing to the presenter
        // itself. user must be non-null here, because every case dereferences it.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // nullToEmpty keeps labels and User fields from holding null when the editor returned
            // no editValue.
            String value = StringUtil.nullToEmpty(bundle.getString("editValue"));
            // Codes with no case fall through the switch and change nothing.
            switch (requestCode) {
                case 1: // 姓名
                    mUsername.setRightText(value);
                    user.nikeName = value;
                    break;
                case 22: // 身高
                    // For example, editValue 170 with unit string U shows 170U, while user.height
                    // stores just 170.
                    mHeight.setRightText(StringUtils.concat(value, getResources().getString(R.string.my_resume_height_lm)));
                    user.height = value;
                    break;
                case 23: // 体重
                    mWeight.setRightText(StringUtils.concat(value, getResources().getString(R.string.my_resume_weight_gj)));
                    user.weight = value;
                    break;
                case 2: // 微信
                    mWeixin.setRightText(value);
                    user.wechatId = value;
                    break;
                case 3: // 电子邮箱
                    mEMail.setRightText(value);
                    user.email = value;
                    break;
                case 4: // 详细地址
                    mAddress.setRightText(value);
                    user.address = value;
                    break;
                // Code 5 comes from editMobile, not from startEditText.
                case 5: // 手机
                    mMobile.setRightText(value);
                    user.mobile = value;
                    break;
                case 24: // QQ
                    mQq.setRightText(value);
                    user.qq = value;
                    break;
                // Code 25 comes from editBossSay; the text goes into a plain TextView rather than
                // an ImageTextLRView row.
                case 25: // 跟老板说
                    mSayContent.setText(value);
                    user.sayToBoss = value;
                    break;
            }
        }
    }

    private void editMobile() {
        if (user != null) {
            Intent intent = new Intent(this, ChangeMobileAct.class);

            Bundle bundle = new Bundle();
            bundle.putString("mobile", user.mobile);
            intent.putExtras(bundle);

            startActivityForResult(intent, 5);
            slideInFromRight();
        }
    }

    /**
     * Maps the checked id to 1 for the man button and to 0 for anything else, including a cleared
     * group. An update is sent only when this differs from user.sex, which is changed first, so
     * repeated emissions of the same id send nothing. For example, checking woman while user.sex
     * is 1 gives 0, which differs, so sex 0 is sent.
     */
    private void onSexChanged(Integer checkedId) {
        int sex = 0;
        if (R.id.my_resume_man == checkedId) {
            sex = 1;
        } else if (R.id.my_resume_woman == checkedId) {
            sex = 0;
        }

        if (user != null && sex != user.sex) {
            user.sex = sex;
            Map<String, Object> map = new HashMap<>();
            map.put("sex", sex);
            presenter.updateProfile(map);
        }
    }

    /**
     * The health mapping gives 0 for the has button and 1 for the no button. bindUserInfo checks
     * the group's second child when health is 1, so that child must be my_resume_health_no for the
     * two to agree.
     */
    private void onHealthChanged(Integer checkedId) {
        int hp = 0;
        if (R.id.my_resume_health_has == checkedId) {
            hp = 0;
        } else if (R.id.my_resume_health_no == checkedId) {
            hp = 1;
        }

        if (user != null && hp != user.health) {
            user.health = hp;
            Map<String, Object> map = new HashMap<>();
            // Sent under the key healthCertificate, while the local field is health.
            map.put("healthCertificate", hp);
            presenter.updateProfile(map);
        }
    }

    /**
     * checkIdcard values "1" and "2" disable the name row; any other value, including null, leaves
     * it as it is. u must be non-null.
     */
    private void lockNameIfVerified(User u) {
        if (TextUtils.equals(u.checkIdcard, "1") || TextUtils.equals(u.checkIdcard, "2")) {
            mUsername.setEnabled(false);
        }
    }

    /**
     * Requires user to be non-null; showUser calls it right after assigning user.
     */
    private void bindUserInfo() { // 动态绑定信息
        ImageInfo info = new ImageInfo(user.nikeImg, mUserImg, this);
        ImageLoaderFactory.createImageLoader().load(info);

        // The verification status is read from the UserManager cache, not from the loaded user.
        // Status "2" appends the authing hint, so name N shows as N followed by that string.
        if (TextUtils.equals(UserManager.getInstance().getUser().checkIdcard, "2")) {
            mUsername.setRightText(StringUtil.nullToEmpty(user.nikeName) +
                    getResources().getString(R.string.my_resume_authing_hint));
        } else {
            mUsername.setRightText(StringUtil.nullToEmpty(user.nikeName));
        }

        mCityChoose.setRightText(StringUtil.nullToEmpty(user.province) + StringUtil.nullToEmpty(user.city) + StringUtil.nullToEmpty(user.region));
        mAddress.setRightText(StringUtil.nullToEmpty(user.address));
        mMobile.setRightText(StringUtil.nullToEmpty(user.mobile));
        mEMail.setRightText(StringUtil.nullToEmpty(user.email));
        mEducationChoose.setRightText(StringUtil.nullToEmpty(user.education));
        mDateChoose.setRightText(StringUtil.nullToEmpty(user.birth));
        mWeixin.setRightText(StringUtil.nullToEmpty(user.wechatId));

        // Only the man button is checked here; for any other sex the group keeps whatever state it
        // already had.
        if (user.sex == 1) { // 性别
            mManRb.setChecked(true);
        }

        // A height of "0" leaves the label as it was; any other value is shown with the unit
        // appended.
        if (!TextUtils.equals(user.height, "0")) {
            mHeight.setRightText(StringUtils.concat(user.height, getResources().getString(R.string.my_resume_height_lm)));
        }

        if (!TextUtils.equals(user.weight, "0")) {
            mWeight.setRightText(StringUtils.concat(user.weight, getResources().getString(R.string.my_resume_weight_gj)));
        }

        mQq.setRightText(user.qq);

        if (user.health == 1) { // 健康
            ((RadioButton) mHealthRg.getChildAt(1)).setChecked(true);
        }

        // Uses StringUtils.concat, as the work-area picker callback does, so the initial and
        // edited labels are built the same way.
        mWorkArea.setRightText(StringUtils.concat(user.expectProvince, user.expectCity, user.expectRegion));

        mSayContent.setText(user.sayToBoss);

        // Ends the loading started in initData.
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * There are three outcomes: already submitted shows the submitted toast; a user whose
     * isCanApply is false gets the incomplete-info toast; otherwise the loader shows the applying
     * text and applyCertification is called with applicationId. user must already be loaded, since
     * it is read with no null check.
     */
    private void submitResume() { // 提交申请
        if (submitted) { // 已经申请

            ToastUtils.showToastRes(this, R.string.jd_submit_ed, true);
        } else {

            if (!user.isCanApply()) {

                ToastUtils.showToastRes(this, R.string.my_resume_info_toast, true);
            } else {

                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setText(R.string.ing_apply);
                // The loader stays up until onApplyFinished hides it; only onApplySuccess sets
                // submitted.
                presenter.applyCertification(applicationId);
            }
        }
    }

    /**
     * The multi-line editor receives the current text under content, and its result returns as
     * code 25.
     */
    private void editBossSay() { // 跟老板说
        if (user != null) {
            Intent intent = new Intent(this, EditMoreLineTextAct.class);
            intent.putExtra("content", user.sayToBoss);
            startActivityForResult(intent, 25);
            slideInFromRight();
        }
    }

    private void showAvatarPicker() {
        // Created on first use and reused, so handleImageResult reaches the same picker that
        // showed the options.
        if (imageSelector == null) {
            imageSelector = new PhotoPicker(this, this);
        }

        imageSelector.showOptionsWithTitle(R.string.my_resume_change_user_img);
    }
}
