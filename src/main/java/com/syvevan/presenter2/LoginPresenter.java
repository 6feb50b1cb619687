/*
 * Drives a mobile-binding screen in two steps: sendVerifyCode asks AccountService for a code for
 * the number, and bindMobile sends the number, the openId and that code to
 * AccountService.bindMobile. When the bind answer has ret 0, a new User holding the returned
 * sessionId is saved through UserManager before the view is told. Both requests are bound to the
 * host's DESTROY event and then composed with ThreadTransformers.rxSchedulers(). Both call
 * hideLoading from complete, so either request clears the view's loading state when it finishes.
 */
package com.syvevan.presenter2;

import com.syvevan.api.AccountService;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.model.WxInfo;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.BindMobileView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Sends verification codes and binds a mobile number to an openId, driving a BindMobileView.
 */
public class LoginPresenter extends BasePresenter<BindMobileView, RxAppCompatActivity> {

    public LoginPresenter(BindMobileView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void sendVerifyCode(String mobile) {
        // No parameter map is built here, and mobile goes straight to the service method.
        ApiClient.createService(AccountService.class)
                .sendVerifyCode(mobile)
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        view.onVerifyCodeSent();
                    }

                    @Override
                    public void complete(boolean error) {
                        // The error flag is not read, so hideLoading runs for either value.
                        view.hideLoading();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    public void bindMobile(final String mobile, final String openId, final String verifyCode) {
        ParamsObservable.emptyParams()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        params.put("mobile", mobile);
                        params.put("openId", openId);
                        params.put("verifyCode", verifyCode);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<WxInfo>>>() {
                    @Override
                    public Observable<HttpResult<WxInfo>> call(Map<String, Object> params) {
                        return ApiClient.createService(AccountService.class).bindMobile(params);
                    }
                })
                // keep the returned session when the server reports success
                .doOnNext(new Action1<HttpResult<WxInfo>>() {
                    @Override
                    public void call(HttpResult<WxInfo> result) {
                        // Only ret 0 saves a session, and result.data must then be non-null. For
                        // any other code nothing is saved, yet the result still flows on to the
                        // subscriber.
                        if (result.ret == 0) {
                            // Only sessionId is filled in on the new User before saveUser.
                            User user = new User();
                            user.sessionId = result.data.sessionId;
                            UserManager.getInstance().saveUser(user);
                        }

                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<WxInfo> result) {
                        // Because saving happens earlier in the chain, the session is already
                        // stored when onMobileBound runs for a ret 0 answer. ret is not checked
                        // again here.
                        view.onMobileBound();
                    }

                    @Override
                    public void complete(boolean error) {
                        // As in sendVerifyCode, the error flag is not read.
                        view.hideLoading();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }
}
