/*
 * Shows the withdraw_rule layout and closes it when mKonw is clicked or when a touch that no view
 * consumed ends; both paths go through finish, which runs finishAlphaOut after the normal finish.
 */
package com.syvevan.act.self.wallet;

import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.iShangGang.iShangGang.R;

import rx.functions.Action1;

public class WithdrawRuleAct extends BaseAct {
    @Bind(R.id.withdraw_rule_konw)
    TextView mKonw;

    @Override
    protected int getLayoutId() {
        return R.layout.withdraw_rule;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // compose(bindToLifecycle()) ties the click subscription to the lifecycle binding that
        // BaseAct provides.
        RxView.clicks(mKonw).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void finish() {
        super.finish();
        finishAlphaOut();
    }

    /**
     * 解决点击空白区域，退出当前页面场景
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity gets touches here only when no view consumed them, so an up or cancel on
        // empty space closes the page, while down and move do not.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finish();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
