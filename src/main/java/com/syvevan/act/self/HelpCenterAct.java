/*
 * Shows the help center menu with two rows. One opens the bundled common-questions page in
 * WebViewAct, and the other opens FeedbackAct, but only for a logged-in user. The screen has no
 * presenter, so initPresenter is empty and all the work happens in the click handlers set up in
 * initListener.
 */
package com.syvevan.act.self;

import android.os.Bundle;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.act.WebViewAct;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.widget.ImageTextLRView;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

public class HelpCenterAct extends BaseAct {

    @Bind(R.id.help_center_question)
    ImageTextLRView mQuestion;
    @Bind(R.id.help_center_feedback)
    ImageTextLRView mFeedback;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        initToolbar(R.string.self_help);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_center;
    }

    @Override
    protected void initListener() {
        // Each row ignores further taps for one second after the first, so one tap opens one
        // screen.
        RxView.clicks(mQuestion).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void value) {
                // 常见问题
                Bundle bundle = new Bundle();
                // The page is passed under the "url" key and points at an HTML file packaged in
                // the app's assets.
                bundle.putString("url", "file:///android_asset/www/question.html");
                startAct(WebViewAct.class, bundle);
                slideInFromRight();
            }

            @Override
            public void complete(boolean hasError) {

            }
        });

        RxView.clicks(mFeedback).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void value) {
                // 意见反馈
                if(checkLogin()) {
                    startAct(FeedbackAct.class);
                    slideInFromRight();
                }
            }

            @Override
            public void complete(boolean hasError) {
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}
