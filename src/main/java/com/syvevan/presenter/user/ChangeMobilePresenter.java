/*
 * Drives the change-mobile screen in two steps: sendSmsCode asks for a code for the new number,
 * then changeMobile submits the number with that code. Each step builds a form map in an Rx chain,
 * posts it through ApiService2 and is cut off when the host activity is destroyed. Results go back
 * through the view: a success callback only on success, and hideLoading after every completion.
 */
package com.syvevan.presenter.user;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.detail.ChangeMobileView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class ChangeMobilePresenter extends BasePresenter<ChangeMobileView, RxAppCompatActivity> {
    public ChangeMobilePresenter(ChangeMobileView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Requests an SMS code for mobile. changeUsername is always sent as the integer 1.
     */
    public void sendSmsCode(final String mobile) {
        // Nothing runs until subscribe is called at the end. The map step fills the fields, and
        // flatMap replaces the map with the network Observable.
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> objectMap) {
                        // A null mobile makes Retrofit reject the field map, so the request fails
                        // instead of posting an empty number.
                        objectMap.put("mobile", mobile);
                        objectMap.put("changeUsername", 1);
                        return objectMap;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                // A service is taken from ApiClient for each request, and the POST goes out when
                // flatMap subscribes to this inner Observable.
                return ApiClient.createService(ApiService2.class).sendSmsCode(objectMap);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        // A successful send starts the view's countdown.
                        view.onVerifyCodeSent();
                    }

                    @Override
                    public void complete(boolean error) {
                        // Runs on every completion, error or not, so the loading view goes.
                        view.hideLoading();
                    }
                });
    }

    /**
     * Changes the mobile through the reset-password call, with mobile, the SMS code, and
     * changeUsername fixed at 1. These are the same keys as sendSmsCode plus "code".
     */
    public void changeMobile(final String mobile, final String code) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> objectMap) {
                        objectMap.put("mobile", mobile);
                        // The code from the SMS that sendSmsCode requested. A null code fails the
                        // request in Retrofit, just as a null mobile does.
                        objectMap.put("code", code);
                        objectMap.put("changeUsername", 1);
                        return objectMap;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                return ApiClient.createService(ApiService2.class).resetPassword(objectMap);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        // Reached only on success; the view learns that the number changed but
                        // gets no data from the reply.
                        view.onMobileChanged();
                    }

                    @Override
                    public void complete(boolean error) {
                        // As in sendSmsCode, this runs after both success and error.
                        view.hideLoading();
                    }
                });
    }
}
