/*
 * Calls ApiService2.getUserInfo with no arguments and treats the delivered answer as the signal
 * for SettingView.onLogoutConfirmed. The request is bound to the host's DESTROY event and then
 * composed with ThreadTransformers.rxSchedulers(). complete calls hideLoading without reading its
 * error flag.
 */
package com.syvevan.presenter2;

import android.app.Activity;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.SettingView;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches the current user's info for a SettingView.
 */
public class UserPresenter extends BasePresenter<SettingView, RxAppCompatActivity> {

    public UserPresenter(SettingView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadUser(final Activity activity) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        // The empty map passes through unchanged and is then ignored.
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
                    @Override
                    public Observable<HttpResult<User>> call(Map<String, Object> params) {
                        // getUserInfo takes no arguments, so nothing from the parameter map
                        // reaches the request.
                        return ApiClient.createService(ApiService2.class).getUserInfo();
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<User> result) {
                        // The User in result.data is not passed on; the answer is the view's
                        // go-ahead (SettingAct's onLogoutConfirmed hides its spinner and signs out).
                        view.onLogoutConfirmed();
                    }

                    @Override
                    public void complete(boolean error) {
                        // This runs for either error value, which clears the loading state whether
                        // or not onLogoutConfirmed was reached.
                        view.hideLoading();
                    }

                    @Override
                    public void success(Object o) {
                        // The raw cast hands the Object from success to the typed handleResult
                        // above.
                        handleResult((HttpResult) o);
                    }
                });
    }
}
