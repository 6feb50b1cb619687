/*
 * Lets the user link or unlink a WeChat account and keeps the cached user's wechatFlag in line
 * with the outcome. A tap on the row either sends an authorization request or, when already
 * linked, asks to confirm unlinking. The authorization reply arrives as a MessageEvent on RxBus,
 * and its message goes to the presenter to bind. The presenter answers through onWechatBound,
 * onWechatUnbound or hideLoading. The loading overlay is shown before each presenter request and
 * hidden again by those callbacks.
 */
package com.syvevan.act.self;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.presenter2.AccountBindPresenter;
import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.MessageEvent;
import com.syvevan.rx.subscriber.EventSubscriber;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.AccountBindView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

/**
 * 账号绑定界面
 */

public class AccountBindAct extends BaseAct<AccountBindPresenter> implements AccountBindView {

    @Bind(R.id.account_wx)
    RelativeLayout mWx;
    @Bind(R.id.account_loading)
    LoadingView mLoading;
    @Bind(R.id.account_wx_bind)
    TextView mWxBind;

    private CommonAlertDialog unbindDialog;
    private IWXAPI wxApi;

    /**
     * Cached user from UserManager; wechatFlag 1 marks a linked account and 0 an unlinked one.
     */
    private User user;

    /**
     * Saves the whole user back through UserManager, so the new flag outlives this screen.
     */
    private void updateWechatFlag(int flag) {
        user.wechatFlag = flag;
        UserManager.getInstance().saveUser(user);
    }

    /**
     * Any flag other than 0 counts as linked and opens the unlink confirmation, which only exists
     * after initListener has built it.
     */
    private void toggleWechatBinding() {
        if (user.wechatFlag == 0) {
            sendWechatAuth();
        } else {
            unbindDialog.show();
        }
    }

    /**
     * The API object is created and registered on the first request only and reused after that.
     */
    private void sendWechatAuth() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the fixed state value travels with the request.
        req.scope = "snsapi_userinfo";
        req.state = "1234567890";
        wxApi.sendReq(req);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_bind;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.setting_account);
        user = UserManager.getInstance().getUser();
        // Only the linked look is applied here; an unlinked account keeps whatever the layout
        // defines.
        if (user.wechatFlag == 1) {
            mWxBind.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.account_bind, 0, 0, 0);
            mWxBind.setText(R.string.account_bind);
        }
    }

    @Override
    protected void initListener() {
        // Throttled to one click per second, so a double tap cannot send two authorization
        // requests or open the dialog twice.
        RxView.clicks(mWx).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void data) {
                        toggleWechatBinding();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
        // The subscription lasts until the activity is destroyed, so a reply published while this
        // screen is in the background is still handled.
        RxBus.getInstance().toObservable(MessageEvent.class).compose(this.<MessageEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<MessageEvent>rxSchedulers())
                .subscribe(new EventSubscriber<MessageEvent>() {
                    @Override
                    protected void onEvent(MessageEvent messageEvent) {
                        // Every MessageEvent on the bus is taken as an authorization result, and
                        // its message is passed unchanged to bindWechat.
                        mLoading.setVisibility(View.VISIBLE);
                        mLoading.setText(R.string.ing_bind);
                        presenter.bindWechat(messageEvent.message);
                    }
                });
        // Cancel gets a null listener; confirming shows the overlay and asks the presenter to
        // unlink.
        unbindDialog = new CommonAlertDialog(this).create().setContent(R.string.account_unbind_content)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.account_unbind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoading.setVisibility(View.VISIBLE);
                        mLoading.setText(R.string.ing_unbind);
                        presenter.unbindWechat();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountBindPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onWechatBound() {
        mLoading.setVisibility(View.GONE);
        mWxBind.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.account_bind, 0, 0, 0);
        mWxBind.setText(R.string.account_bind);
        ToastUtils.showToastRes(this, R.string.account_bind_success, true);
        updateWechatFlag(1);
    }

    @Override
    public void onWechatUnbound() {
        mLoading.setVisibility(View.GONE);
        mWxBind.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mWxBind.setText(R.string.account_no);
        ToastUtils.showToastRes(this, R.string.account_unbind_success, true);
        updateWechatFlag(0);
    }

    /**
     * Guards against mLoading being null, as it is after the binder's unbind, in case the
     * presenter answers late.
     */
    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }
}
