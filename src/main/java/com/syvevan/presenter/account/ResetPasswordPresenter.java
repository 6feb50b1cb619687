/*
 * Handles a password reset. loadSessionByMobile fetches a session for a mobile number and stores
 * its id on the current UserManager user. resetPassword sends the user name, new password and
 * code, and tells the view only that the reset succeeded. Both follow the same emptyParams, map
 * and flatMap chain as the other account presenters, are bound to the host's DESTROY event, and
 * call hideLoading in complete.
 */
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
import com.syvevan.view.account.ResetPasswordView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ResetPasswordPresenter extends
        BasePresenter<ResetPasswordView, RxAppCompatActivity> {

    public ResetPasswordPresenter(ResetPasswordView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Writes the session id onto the user that UserManager already holds instead of saving a new
     * User; the view then gets onVerifyCodeSent.
     */
    public void loadSessionByMobile(final String mobile) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> mapper) {
                        mapper.put("mobile", mobile);
                        return mapper;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
                    @Override
                    public Observable<HttpResult<User>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).getSession(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        UserManager.getInstance().getUser().sessionId = result.sessionId;
                        view.onVerifyCodeSent();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }


    /**
     * Only the fact of success reaches the view: the HttpResult is not read and UserManager is
     * left unchanged.
     */
    public void resetPassword(final String username, final String newPassword, final String code) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String,
                        Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> mapper) {
                        // The key is username here, where loadSessionByMobile sends mobile.
                        mapper.put("username", username);
                        mapper.put("newPassword", newPassword);
                        mapper.put("code", code);
                        return mapper;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).resetPassword(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers()).subscribe(new SimpleSubscriber<HttpResult>() {
            @Override
            public void success(HttpResult result) {
                view.onPasswordReset();
            }

            @Override
            public void complete(boolean complete) {
                view.hideLoading();
            }
        });
    }

}
