package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.contract.invite.JobActionView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.c_2;

public class BrandPresenter extends BasePresenter<JobActionView, RxAppCompatActivity> {

    public BrandPresenter(JobActionView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void selectBrand(final int brandId) {
        ParamsObservable.emptyParams().d(new rx.b.e<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> params) {
                params.put("brandId", brandId);
                return params;
            }
        }).c(new rx.b.e<Map<String, Object>, c_2<HttpResult>>() {
            @Override
            public c_2<HttpResult> a(Map<String, Object> s) {
                return ApiClient.createService(ApiService2.class).selectBrand(s);
            }
        }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onActionDone();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onRequestComplete();
                    }
                });
    }
}
