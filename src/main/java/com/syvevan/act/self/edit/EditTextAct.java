/*
 * Shows one text field for editing a single profile value and saves it. The "type" extra picks the
 * title, hint, input type, length limit and size message in configureByType(), and the "value" or
 * "content" extra fills the field. Choosing a menu item runs submit(), which checks the trimmed
 * text and passes a one-entry map keyed by the type to the presenter. The presenter answers
 * through onSaved(), which returns the text to the caller and finishes, or through onSaveFailed(),
 * which clears the submitting flag.
 */
package com.syvevan.act.self.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.presenter.user.EditTextPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.view.job.detail.EditTextView;
import com.syvevan.util.KeyboardUtil;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.ApkFileNames;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * 普通EditText输入界面
 */
public class EditTextAct extends BaseAct<EditTextPresenter> implements EditTextView {

    @Bind(R.id.edit_text_ed)
    EditText mEditText;

    @Bind(R.id.edit_text_clear)
    ImageView mClearImg;

    @Bind(R.id.edit_text_loading)
    LoadingView mLoading;

    /**
     * Guards against duplicate saves. It is set in submit() and cleared only in
     * onSaveFailed(), the failure path. On success the activity finishes instead.
     */
    private boolean submitting;

    /**
     * Value of the "type" extra; it selects the case in configureByType() and becomes the only key
     * of the map sent on save.
     */
    private String fieldType;

    /**
     * Both are set by configureByType(); maxLength is checked only in submit() against the trimmed
     * text, not while typing, and sizeHintRes is the message shown when it is exceeded.
     */
    private int sizeHintRes, maxLength;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_text_layout;
    }

    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            fieldType = b.getString("type");
            configureByType();

            String value = b.getString("value");
            // A value of "0" leaves the field empty so the hint shows; a missing value becomes ""
            // and is set as empty text.
            if (!TextUtils.equals(StringUtil.nullToEmpty(value), "0")) {
                mEditText.setText(StringUtil.nullToEmpty(value));
                // The cursor goes to the end of the trimmed text, so with "abc  " it lands at 3,
                // before the trailing spaces.
                mEditText.setSelection(getInputText().length());
            }
            // When present, "content" replaces whatever "value" put in, and the cursor is not
            // moved for it.
            if (b.getString("content") != null) {
                mEditText.setText(b.getString("content"));
            }
        }
    }

    @Override
    protected void initListener() {
        // textChanges also emits the text already present on subscribing, so the clear icon starts
        // in the right state; empty text hides the icon in the filter and is dropped, and any
        // other text shows it.
        RxTextView.textChanges(mEditText)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        if (charSequence.toString().isEmpty()) {
                            mClearImg.setVisibility(View.INVISIBLE);
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new SimpleSubscriber<CharSequence>() {
                    @Override
                    public void success(CharSequence charSequence) {
                        mClearImg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mClearImg)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        // Setting empty text fires the change stream again, which hides the icon.
                        mEditText.setText("");
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new EditTextPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onSaved() {
        ToastUtils.showToastRes(this, R.string.success_save, true);
        Intent returnIntent = new Intent();
        Bundle b = new Bundle();
        // The caller reads the saved, trimmed text under "editValue".
        b.putString("editValue", getInputText());
        returnIntent.putExtras(b);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_text_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item, not only the save entry, goes through submit(), and the base class
        // still handles it afterwards.
        submit();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveFailed() {
        // Clearing the flag and hiding the loader lets the user change the text and save again.
        submitting = false;
        mLoading.setVisibility(View.GONE);
        ToastUtils.showToastRes(this, R.string.failure_submit, true);
    }

    private void configureByType() {
        int titleRes = 0, hintRes = 0;
        // Default of 20, kept by qqAccount and by any type no case matches.
        maxLength = 20;

        switch (fieldType) {
            case "trueName":
                titleRes = R.string.my_resume_username;
                hintRes = R.string.my_resume_username_hint;
                sizeHintRes = R.string.my_resume_ed_size_username_hint;
                maxLength = 10;
                break;
            case "wechatAccount":
                titleRes = R.string.my_resume_weixixn;
                hintRes = R.string.my_resume_weixixn_hint;
                sizeHintRes = R.string.my_resume_ed_size_weixixn_hint;
                maxLength = 20;
                break;
            case "email":
                titleRes = R.string.my_resume_e_mail;
                hintRes = R.string.my_resume_e_mail_hint;
                sizeHintRes = R.string.my_resume_ed_size_e_mail_hint;
                maxLength = 30;
                break;
            case "detailArea":
                titleRes = R.string.my_resume_address;
                hintRes = R.string.my_resume_address_hint;
                sizeHintRes = R.string.my_resume_ed_size_address_hint;
                maxLength = 30;
                break;
            case "height":
                titleRes = R.string.my_resume_height;
                hintRes = R.string.my_resume_height_hint;
                sizeHintRes = R.string.my_resume_ed_size_height;
                // A numeric input type only limits the keyboard; the three-digit limit for height
                // and weight is still applied in submit().
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxLength = 3;
                break;
            case "weight":
                titleRes = R.string.my_resume_weight;
                hintRes = R.string.my_resume_weight_hint;
                sizeHintRes = R.string.my_resume_ed_size_weight;
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                maxLength = 3;
                break;
            case "qqAccount":
                titleRes = R.string.my_resume_qq;
                hintRes = R.string.my_resume_qq_hint;
                sizeHintRes = R.string.my_resume_ed_size_qq;
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        mEditText.setHint(hintRes);
        initToolbar(titleRes);
    }

    private void submit() {
        // Whitespace-only input trims to empty and is ignored without a message, as is a tap while
        // a save is pending.
        if (submitting || getInputText().isEmpty()) return;

        // For trueName the limit is 10, so an 11-character name shows the size message and stops
        // here.
        if (getInputText().length() > maxLength) {
            ToastUtils.showToastRes(this, sizeHintRes, true);
            return;
        }
        if (TextUtils.equals("email", fieldType)) {
            if (!ApkFileNames.isValidEmail(getInputText())) {
                ToastUtils.showToastRes(this, R.string.my_resume_ed_size_e_mail_error_hint, true);
                return;
            }
        }

        submitting = true;
        mLoading.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(this);

        Map<String, Object> params = new HashMap<>();
        // For a height of 175 this sends {"height": "175"}.
        params.put(fieldType, getInputText());
        presenter.saveSettings(params);
    }

    private String getInputText() {
        // Every check and the returned value use this trimmed text.
        return mEditText.getText().toString().trim();
    }
}
