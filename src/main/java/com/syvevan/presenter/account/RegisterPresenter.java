/*
 * Drives registration by mobile in two steps. saveSessionByMobile fetches a session for the number
 * and stores its id on the current UserManager user. registerByMobile then sends the number,
 * password and code and saves a new User from the response. Both build their parameters from
 * ParamsObservable.emptyParams(), are cancelled when the host activity is destroyed, and hide the
 * loading view in complete.
 */
package com.syvevan.presenter.account;

import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.account.RegisterView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Names BasePresenter by its full package path, because that class is not imported here.
 */
public class RegisterPresenter extends com.syvevan.presenter.BasePresenter<RegisterView, RxAppCompatActivity> {

    public RegisterPresenter(RegisterView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Same request and handling as LoginPresenter.requestVerifyCode: the session id is written
     * onto the user object UserManager already returns, and no new User is saved.
     */
    public void saveSessionByMobile(final String mobile) {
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
                        UserManager.getInstance().getUser().sessionId = result.data.sessionId;
                        view.onVerifyCodeSent();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }


    /**
     * Sends mobile, password and code together in one map; the session id in the response becomes
     * the stored session.
     */
    public void registerByMobile(final String mobile, final String password, final String code) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>,
                        Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> mapper) {
                        mapper.put("mobile", mobile);
                        mapper.put("password", password);
                        mapper.put("code", code);
                        return mapper;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
                    @Override
                    public Observable<HttpResult<User>> call(final Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).register(params);
                    }
                }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        // Built new, holding only the mobile and the session id from the
                        // registration response, rather than taken from the object that
                        // saveSessionByMobile updated.
                        User user = new User();
                        user.mobile = mobile;
                        user.sessionId = result.data.sessionId;
                        UserManager.getInstance().saveUser(user);
                        view.onRegistered();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }

}
