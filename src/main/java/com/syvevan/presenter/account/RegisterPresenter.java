package com.syvevan.presenter.account;

import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.account.AccountStateView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.c_2;

public class RegisterPresenter extends com.syvevan.presenter.BasePresenter<AccountStateView, RxAppCompatActivity> {

    public RegisterPresenter(AccountStateView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void saveSessionByMobile(final String mobile) {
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
                        UserManager.getInstance().getUser().sessionId = result.data.sessionId;
                        view.onRequestSuccess();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onRequestComplete();
                    }
                });
    }


    public void registerByMobile(final String mobile, final String password, final String code) {
        ParamsObservable.emptyParams().d(new rx.b.e<Map<String, Object>,
                        Map<String, Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> mapper) {
                        mapper.put("mobile", mobile);
                        // a fixed password is sent, not the password argument
                        mapper.put("password", "123456");
                        mapper.put("code", code);
                        return mapper;
                    }
                })
                .c(new rx.b.e<Map<String, Object>, c_2<HttpResult<User>>>() {
                    @Override
                    public c_2<HttpResult<User>> a(final Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).register(params);
                    }
                }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        User user = new User();
                        user.mobile = mobile;
                        user.sessionId = result.data.sessionId;
                        UserManager.getInstance().saveUser(user);
                        view.onActionDone();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onRequestComplete();
                    }
                });
    }

}
