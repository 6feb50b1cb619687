package com.syvevan.presenter.user;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.detail.DetailEmptyView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.b.e;
import rx.c_2;

public class AuthPresenter extends BasePresenter<DetailEmptyView, RxAppCompatActivity> {
    public AuthPresenter(DetailEmptyView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Submits the caller's map itself for authentication. The empty map from ParamsObservable is
     * discarded, so only the caller's keys are sent.
     */
    public void submitAuth(final Map<String, Object> params) {
        ParamsObservable.emptyParams()
                .d(new e<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> a(Map<String, Object> objectMap) {
                        return params;
                    }
                }).c(new e<Map<String, Object>, c_2<HttpResult>>() {
            @Override
            public c_2<HttpResult> a(Map<String, Object> objectMap) {
                return ApiClient.createService(ApiService2.class).submitAuth(objectMap);
            }
        }).a(host.a(ActivityEvent.DESTROY))
                .a(ThreadTransformers.<HttpResult>rxSchedulers())
                .b(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        // Only a success shows the empty view. Completion does nothing, whether or
                        // not there was an error.
                        view.showDetailEmpty();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }
}
