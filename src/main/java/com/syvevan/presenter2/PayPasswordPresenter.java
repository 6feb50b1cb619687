/*
 * Checks a payment password with a signed, DES-encrypted request and retries failed attempts
 * before reporting failure. checkPayPassword builds the envelope the way CheckCodePresenter does,
 * with payPassword inside reqData plus version, merchantId, sid and sign. It sends the envelope
 * through ApiService2 and wraps the call in retryWhen. The subscriber reports success through
 * onPayPasswordChecked, and reports failure through onPayPasswordFailed when complete is passed
 * true.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.DesCipher;
import com.syvevan.util.Md5Util;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.contract.invite.CheckPayPwdView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

public class PayPasswordPresenter extends BasePresenter<CheckPayPwdView, RxAppCompatActivity> {

    private final String payPasswordSid = "checkPayPassword";   // 校验支付密码的接口ID
    private final int maxRetries = 3;   // 请求出错后最多重试的次数

    public PayPasswordPresenter(CheckPayPwdView view, RxAppCompatActivity host) {
        super(view, host);
    }


    public void checkPayPassword(final String payPassword) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String,
                Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> s) {
                HashMap<String, Object> paymentPwd = new HashMap<>();
                paymentPwd.put("payPassword", payPassword);
                s.put("version", "1.1.0");
                s.put("merchantId", "YOUR_MERCHANT_ID");
                s.put("sid", payPasswordSid);
                s.put("reqData", DesCipher.encryptString(ParamUtils.toJson(paymentPwd)));
                s.put("sign", Md5Util.md5Map(s));
                return s;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).checkPayPassword(params);
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                // on an error the request is retried after a 2 second wait, at most maxRetries
                // times; then the error goes on to the subscriber
                return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                    // Belongs to the function that is created each time retryWhen's callback runs
                    // for a subscription. The count therefore starts at zero for each
                    // checkPayPassword call and carries across that call's retries.
                    private int retries;

                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // With maxRetries at 3, the first three errors give retries 1, 2 and 3 and
                        // a timer each. The fourth error gives 4 > 3 and is passed on, so at most
                        // four requests are made.
                        if (++retries > maxRetries) {
                            return Observable.error(throwable);
                        }
                        return Observable.timer(2, TimeUnit.SECONDS);
                    }
                });
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {

                    @Override
                    public void success(HttpResult response) {
                        view.onPayPasswordChecked();
                    }

                    // The flag is named error here. The view hears of the failure only when it is
                    // true, and hideLoading is not called.
                    @Override
                    public void complete(boolean error) {
                        if (error) {
                            view.onPayPasswordFailed();
                        }
                    }
                });
    }
}
