package com.syvevan.presenter.account;

import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.account.AccountActionView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.c_2;

public class ResetPasswordPresenter extends
        BasePresenter<AccountActionView, RxAppCompatActivity> {

    public ResetPasswordPresenter(AccountActionView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadSessionByMobile(final String mobile) {
        ParamsObservable.emptyParams()
                .d(new rx.b.e<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> mapper) {
                        mapper.put("mobile", mobile);
                        return mapper;
                    }
                })
                .c(new rx.b.e<Map<String, Object>, c_2<HttpResult<User>>>() {
                    @Override
                    public c_2<HttpResult<User>> a(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).getSession(params);
                    }
                })
                .a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        UserManager.getInstance().getUser().sessionId = result.sessionId;
                        view.onRequestSuccess();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onRequestComplete();
                    }
                });
    }


    public void resetPassword(final String username, final String newPassword, final String code) {
        ParamsObservable.emptyParams()
                .d(new rx.b.e<Map<String, Object>, Map<String,
                        Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> mapper) {
                        mapper.put("username", username);
                        mapper.put("newPassword", newPassword);
                        mapper.put("code", code);
                        return mapper;
                    }
                }).c(new rx.b.e<Map<String, Object>, c_2<HttpResult>>() {
            @Override
            public c_2<HttpResult> a(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).resetPassword(params);
            }
        }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers()).b(new SimpleSubscriber<HttpResult>() {
            @Override
            public void success(HttpResult result) {
                view.onActionDone();
            }

            @Override
            public void complete(boolean complete) {
                view.onRequestComplete();
            }
        });
    }

}
