/*
 * Sends and checks a verification code for the CHECK_PAYPWD business type. Both methods put the
 * business fields into a separate HashMap, turn it into JSON and encrypt it with DesCipher as
 * reqData. They then add merchantId, sid, version and a sign over the envelope, and post it
 * through ApiService2. The two calls differ only in their sid, their business field (mobile or
 * checkCode) and the view callback, and their complete handlers are empty.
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
import com.syvevan.view.CheckCodeView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.Observable;
import rx.functions.Func1;

public class CheckCodePresenter extends BasePresenter<CheckCodeView, RxAppCompatActivity> {

    private final String sendCheckCodeSid = "sendCheckCode";    // 发送校验码接口ID
    private final String validationCheckCodeSid = "validationCheckCode";    //校验码校验接口ID

    public CheckCodePresenter(CheckCodeView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void sendCheckCode(final String mobile) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> s) {
                // This inner map holds only the business fields; it is encrypted whole, so mobile
                // and bizType never appear as plain request keys.
                HashMap<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("bizType", "CHECK_PAYPWD");
                s.put("merchantId", "YOUR_MERCHANT_ID");
                s.put("reqData", DesCipher.encryptString(ParamUtils.toJson(params)));
                s.put("sid", sendCheckCodeSid);
                s.put("version", "1.1.0");
                // Put last, after version, so merchantId, reqData, sid and version are all in the
                // map when md5Map reads it.
                s.put("sign", Md5Util.md5Map(s));
                return s;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).sendCheckCode(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onCheckCodeSent();
                    }

                    @Override
                    public void complete(boolean complete) {

                    }
                });
    }

    public void validateCheckCode(final String checkCode) {
        // doOnNext fills the emitted map in place instead of returning one; flatMap below receives
        // that same mutated object, which is why the keys reach the request.
        ParamsObservable.emptyParams().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> params) {
                HashMap<String, Object> checkCodeParams = new HashMap<>();
                checkCodeParams.put("checkCode", checkCode);
                // Uses the same bizType as sendCheckCode.
                checkCodeParams.put("bizType", "CHECK_PAYPWD");
                params.put("merchantId", "YOUR_MERCHANT_ID");
                params.put("reqData", DesCipher.encryptString(ParamUtils.toJson(checkCodeParams)));
                params.put("sid", validationCheckCodeSid);
                params.put("version", "1.1.0");
                // As in sendCheckCode, the sign is computed only after every other envelope key is
                // in place.
                params.put("sign", Md5Util.md5Map(params));
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).validateCheckCode(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onCheckCodeValid();
                    }

                    @Override
                    public void complete(boolean complete) {

                    }
                });
    }
}
