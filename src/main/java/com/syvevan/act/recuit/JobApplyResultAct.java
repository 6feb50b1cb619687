/*
 * Result screen with a title and one button; tapping the button opens MainAct with extra flag set
 * to 1 and closes this screen, which slides out to the right.
 */
package com.syvevan.act.recuit;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.MainAct;
import com.iShangGang.iShangGang.R;

import rx.functions.Action1;

public class JobApplyResultAct extends BaseAct {
    @Bind(R.id.apply_result_submit)
    TextView mSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.job_apply_result;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.apply_result_title);
    }

    @Override
    protected void initListener() {
        // Clicks are tied to the activity lifecycle, so the subscription ends when it is
        // destroyed.
        RxView.clicks(mSubmit).compose(this.bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(JobApplyResultAct.this, MainAct.class);
                intent.putExtra("flag", 1);

                startActivity(intent);
                // Finishing right after starting MainAct removes this screen from the back stack,
                // so back from MainAct does not return here.
                finish();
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
