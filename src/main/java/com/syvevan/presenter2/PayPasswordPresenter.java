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
import com.syvevan.contract.invite.JobStateView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.b.e;
import rx.c_2;

public class PayPasswordPresenter extends BasePresenter<JobStateView, RxAppCompatActivity> {

    private final String payPasswordSid = "checkPayPassword";   // 校验支付密码的接口ID

    public PayPasswordPresenter(JobStateView view, RxAppCompatActivity host) {
        super(view, host);
    }


    public void setToolbarTitle(final String payPassword) {
        ParamsObservable.emptyParams().d(new e<Map<String, Object>, Map<String,
                Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> s) {
                HashMap<String, Object> paymentPwd = new HashMap<>();
                paymentPwd.put("payPassword", payPassword);
                s.put("version", "1.1.0");
                s.put("merchantId", "YOUR_MERCHANT_ID");
                s.put("sid", payPasswordSid);
                s.put("reqData", DesCipher.encryptString(ParamUtils.toJson2(paymentPwd)));
                s.put("sign", Md5Util.md5Map(s));
                return s;
            }
        }).c(new e<Map<String, Object>, c_2<HttpResult>>() {
            @Override
            public c_2<HttpResult> a(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).checkPayPassword(params);
            }
        }).g(new e<c_2<? extends Throwable>, c_2<?>>() {
            @Override
            public c_2<?> a(c_2<? extends Throwable> errors) {
                // on an error the request is retried after a 2 second wait
                return errors.c(new e<Throwable, c_2<?>>() {
                    @Override
                    public c_2<?> a(Throwable throwable) {
                        return c_2.b(2, TimeUnit.SECONDS);
                    }
                });
            }
        }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult>() {

                    @Override
                    public void success(HttpResult response) {
                        view.onRequestSuccess();
                    }

                    @Override
                    public void complete(boolean complete) {
                        if (complete) {
                            view.onActionDone();
                        }
                    }
                });
    }
}
