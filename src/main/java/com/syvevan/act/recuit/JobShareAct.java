/*
 * Shows a share sheet that slides up from below, sends the ShareInfo given under "share" through
 * one of four ShareHelper targets, and then slides away or closes. initData fills in the content,
 * logo, listener and activity on that ShareInfo, then starts the slide-in after 200 ms. The
 * shareToWeChat buttons finish at once, while the QQ and Qzone buttons wait. Their result comes
 * back through onActivityResult into Tencent.onActivityResultData, which reports to this
 * activity's IUiListener methods, and only onComplete closes the page. A finger lift or cancel
 * that reaches onTouchEvent plays the slide-out and then finishes.
 */
package com.syvevan.act.recuit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.model.ShareInfo;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.Logger;
import com.syvevan.util.ShareHelper;
import com.syvevan.util.ToastUtils;
import com.iShangGang.iShangGang.R;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;


/**
 * 描述：工作分享页面
 */
public class JobShareAct extends BaseAct implements IUiListener {
    @Bind(R.id.share_container)
    LinearLayout mContainer;

    @Bind(R.id.share_wx)
    TextView mWx;

    @Bind(R.id.share_wx_circle)
    TextView mWxCircle;

    @Bind(R.id.share_qq)
    TextView mQq;

    @Bind(R.id.share_qq_kj)
    TextView mQqKj;

    private ShareInfo shareInfo;
    private int animDuration = 300;     //动画持续时间
    private Handler handler = new Handler();
    /**
     * Stays 0 until the delayed slide-in computes 200 dp in pixels, so an exit animation started
     * before then moves the container nowhere.
     */
    private int slideOffset;            //偏移位置

    @Override
    protected int getLayoutId() {
        return R.layout.job_share;
    }

    @Override
    protected void initData() {
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("share");
        shareInfo.content = getResources().getString(R.string.share_content);
        shareInfo.drawable = R.mipmap.share_logo;
        shareInfo.listener = this;
        shareInfo.activity = this;
        // After the 200 ms delay, a 300 ms animation moves the container from 200 dp below its
        // place up to it; for example, that is 600 px at a density of 3.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOffset = DensityUtil.dpToPx(JobShareAct.this, 200.0F);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY", slideOffset, 0);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(animDuration);
                animator.start();
            }
        }, 200);
    }

    @Override
    protected void initListener() {
        // The shareToWeChat calls finish right away, without waiting for any result.
        RxView.clicks(mWx).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareHelper.shareToWeChatFriends(shareInfo);
                finish();
            }
        });
        RxView.clicks(mWxCircle).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareHelper.shareToWeChatTimeline(shareInfo);
                finish();
            }
        });
        // The QQ and Qzone shares leave the page open; onComplete closes it once the result comes
        // back.
        RxView.clicks(mQq).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareHelper.shareToQq(shareInfo);
            }
        });
        RxView.clicks(mQqKj).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ShareHelper.shareToQzone(shareInfo);
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * 结束动画
     */
    private void startExitAnimation() {
        // Plays the slide-in in reverse over the same 300 ms. Only onAnimationEnd acts, finishing
        // the activity once the container is out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mContainer, "translationY", 0, slideOffset);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed arrive here. Each lift or cancel starts another exit
        // animation, so several quick taps can start several.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startExitAnimation();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        finishAlphaOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the QQ and Qzone share request codes go to the Tencent SDK, with this activity as
        // the listener for their outcome.
        if(requestCode == Constants.REQUEST_QQ_SHARE ||
                requestCode == Constants.REQUEST_QZONE_SHARE)
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onCancel() {
        // Cancel and error are only logged, and the page stays open.
        Logger.log("onCancel");
    }

    @Override
    public void onComplete(Object o) {
        // A completed QQ or Qzone share shows the success toast and closes the page.
        ToastUtils.showToastRes(this, R.string.success_share, true);
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        Logger.log("onError");
    }
}
