/*
 * Shows the received text in an input, keeps a trimmed character count beside it as n/100, and
 * saves the text when the options menu is used. submitContent guards against repeated submits with
 * isSubmitting, closes without saving when the text is unchanged, and otherwise shows the loading
 * view and calls saveSettings. The presenter then answers with onSaved or onSaveFailed.
 */
package com.syvevan.act.self.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.presenter.user.EditTextPresenter;
import com.syvevan.util.KeyboardUtil;
import com.syvevan.util.LayoutUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.job.detail.EditTextView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Edits a single text received as the "content" extra. It saves the text as "message" through
 * EditTextPresenter and returns it as "editValue".
 */
public class EditMoreLineTextAct extends BaseAct<EditTextPresenter> implements
        EditTextView {

    @Bind(R.id.em_text_input)
    EditText mInput;
    @Bind(R.id.em_text_num)
    TextView mTextNum;
    @Bind(R.id.em_text_loading)
    LoadingView mLoading;
    /**
     * The text last known to be stored: the extra at first, the submitted text while a save is
     * running, and the extra again after a failure.
     */
    private String content;
    /**
     * True from the start of a submit until blank input or a failed save clears it, so extra menu
     * taps during a save do nothing.
     */
    private boolean isSubmitting;
    private boolean multiLine;                              //检查是否是多行输入

    private void submitContent() {
        if (!isSubmitting) {
            isSubmitting = true;
            if (multiLine) {
                ToastUtils.showToastRes(this, R.string.em_line_limit, true);
            }
            // Whitespace-only input counts as empty and frees the flag at once, so the user can
            // correct it and submit again.
            if ("".equals(mInput.getText().toString().trim())) {
                isSubmitting = false;
                ToastUtils.showToastRes(this, R.string.em_input_hint, true);
            } else {
                String text = mInput.getText().toString();  //取出文本内容
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // The comparison uses the untrimmed text, so adding a trailing space counts as a
                // change and is saved.
                if (TextUtils.equals(text, content)) {
                    finish();
                } else {
                    KeyboardUtil.hideKeyboard(EditMoreLineTextAct.this);
                    // content is updated before the request so that onSaved returns the
                    // new text.
                    content = text;
                    mLoading.setVisibility(View.VISIBLE);
                    Map<String, Object> body = new HashMap<String, Object>();
                    body.put("message", content);
                    presenter.saveSettings(body);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_more_line_text;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_resume_boss);
        // Without a "content" extra the input is left as it is and content stays null, so any
        // non-blank entry differs and is saved.
        content = getIntent().getStringExtra("content");
        if (content != null) {
            mInput.setText(content);
            // Puts the cursor after the loaded text.
            mInput.setSelection(content.length());
        }
    }

    @Override
    protected void initListener() {
        // The filter does the work: it updates the counter on each change and passes the value on,
        // while the subscriber ignores it. bindUntilEvent ends the subscription when the activity
        // is destroyed.
        RxTextView.textChanges(mInput).compose(bindUntilEvent(ActivityEvent.DESTROY)).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence input) {
                if (input == null) {
                    return false;
                } else {
                    // Counts the trimmed text, so "  ab " shows 2 against the fixed 100.
                    int textTotalNum = input.toString().trim().length();     //总字数
                    mTextNum.setText(LayoutUtils.buildSpannable(EditMoreLineTextAct.this, "",
                                String.valueOf(textTotalNum),
                                "/100",
                                R.style.text_actionbar_style));
                    return true;
                }
            }
        }).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence c) {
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
        mLoading.setVisibility(View.GONE);
        // The caller reads the saved text from "editValue" in this result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("editValue", content);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveFailed() {
        // Clearing the flag on failure lets the user submit again; the text was not saved, so the
        // received content is again what an unchanged text is compared with.
        isSubmitting = false;
        content = getIntent().getStringExtra("content");
        mLoading.setVisibility(View.GONE);
        ToastUtils.showToastRes(this, R.string.failure_submit, true);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_text_save, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item runs submitContent before the base handling.
        submitContent();
        return super.onOptionsItemSelected(item);
    }
}
