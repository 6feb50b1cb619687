/*
 * Binds or unbinds a WeChat account through AccountService for an AccountBindView. Each request is
 * cancelled when the host activity is destroyed and ends by calling hideLoading.
 */
package com.syvevan.presenter2;

import com.syvevan.api.AccountService;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.AccountBindView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class AccountBindPresenter extends BasePresenter<AccountBindView, RxAppCompatActivity> {


    public AccountBindPresenter(AccountBindView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Takes no argument; any success result leads to onWechatUnbound on the view.
     */
    public void unbindWechat() {
        ApiClient.createService(AccountService.class).getAccountInfo().compose(host.bindUntilEvent(ActivityEvent.DESTROY)).compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onWechatUnbound();
                    }

                    @Override
                    public void complete(boolean complete) {
                        // Called without checking the flag.
                        view.hideLoading();
                    }
                });

    }

    /**
     * Passes the code straight to the service call, with no parameter map or sign.
     */
    public void bindWechat(String code) {
        ApiClient.createService(AccountService.class).unbindAccount(code).compose(host.bindUntilEvent(ActivityEvent.DESTROY)).compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {

                    @Override
                    public void success(HttpResult response) {
                        view.onWechatBound();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });

    }
}
