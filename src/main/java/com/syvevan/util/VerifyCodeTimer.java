/*
 * Turns a TextView into a resend countdown: each tick blocks clicks, grays the text and shows the
 * remaining seconds, and onFinish restores the label, the accent color and clickability.
 */
package com.syvevan.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

/**
 * 发送验证码计时器
 */

public class VerifyCodeTimer extends CountDownTimer {
    private Context context;
    private TextView textView;

    public VerifyCodeTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setTextColor(context.getResources().getColor(R.color.text_gray));
        // Integer division drops the fraction, so 59,400 ms left shows 59 followed by the hint
        // string.
        textView.setText(millisUntilFinished / 1000 + context.getString(R.string.verify_code_hint));
    }

    @Override
    public void onFinish() {
        textView.setText(R.string.login_ver_btn_txt);
        textView.setTextColor(context.getResources().getColor(com.baidu.ocr.ui.R.color.colorAccent));
        textView.setClickable(true);
    }
}
