/*
 * Sends a new payment password to ApiService2.addPayPassword inside an encrypted, signed request
 * and retries failed attempts. On success it marks the stored user as having a payment password
 * and tells the SetPayPasswordView. The map step builds the body, flatMap makes the call,
 * retryWhen repeats it, and doOnNext saves the flag before the subscriber sees the result.
 */
package com.syvevan.presenter;

import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.DesCipher;
import com.syvevan.util.Md5Util;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.SetPayPasswordView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PayPasswordPresenter extends BasePresenter<SetPayPasswordView, RxAppCompatActivity> {

    private final String action = "addPayPassword";
    /**
     * Retry cap for retryWhen. With 3, the request is tried at most four times before the error
     * reaches the subscriber.
     */
    private final int maxRetries = 3;

    public PayPasswordPresenter(SetPayPasswordView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * The password travels only inside reqData. It is put in its own map, turned into JSON by
     * ParamUtils and passed through DesCipher.encryptString, while the outer map carries the plain
     * fields.
     */
    public void addPayPassword(final String payPassword) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> objectMap) {
                Map<String, Object> map = new HashMap<>();
                map.put("payPassword", payPassword);
                objectMap.put("version", "1.1.0");
                objectMap.put("merchantId", "asgApi");
                objectMap.put("sid", "addPayPassword");
                objectMap.put("reqData", DesCipher.encryptString(ParamUtils.toJson(map)));
                // The sign is computed last, over every entry already in the map including
                // reqData. Any field added after this line would not be covered by it.
                objectMap.put("sign", Md5Util.md5Map(objectMap));
                return objectMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                return ApiClient.createService(ApiService2.class).addPayPassword(objectMap);
            }
        }) .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // retry 5 seconds after each failure, at most maxRetries times; then the error
                // goes on to the subscriber
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    // The counter lives in a flatMap function created once per subscription, so
                    // each addPayPassword call starts from zero. Trace: failures 1 to 3 set
                    // retries to 1 to 3 and start a 5-second timer that resubscribes upstream,
                    // re-running the map and the call. The fourth failure makes retries 4, which
                    // is above 3, so the error passes on.
                    private int retries;

                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (++retries > maxRetries) {
                            return Observable.error(throwable);
                        }
                        return Observable.timer(5, TimeUnit.SECONDS);
                    }
                });
            }
        }).doOnNext(new Action1<HttpResult>() {
            // Runs for each successful result, ahead of the lifecycle binding and the subscriber.
            // It sets isPayPassword on the user that UserManager holds and persists it.
            @Override
            public void call(HttpResult httpResult) {
                UserManager.getInstance().getUser().isPayPassword = true;
                UserManager.getInstance().persistUser();
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        view.onPayPasswordSet();
                    }

                    @Override
                    public void complete(boolean hasError) {
                    }
                });
    }

}
