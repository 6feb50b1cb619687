/*
 * Submits authentication details for the EditWorkView screen by sending the caller's map as one
 * request to ApiService2.submitAuth. The request is bound to the host activity until DESTROY and
 * scheduled through ThreadTransformers.rxSchedulers. Only a success reports back, through onSaved;
 * a failed submit gives the view no callback.
 */
package com.syvevan.presenter.user;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.detail.EditWorkView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class EditWorkPresenter extends BasePresenter<EditWorkView, RxAppCompatActivity> {
    public EditWorkPresenter(EditWorkView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Submits the caller's map itself for authentication. The empty map from ParamsObservable is
     * discarded, so only the caller's keys are sent.
     */
    public void submitAuth(final Map<String, Object> params) {
        // The chain does nothing until subscribe below runs; the empty map that emptyParams emits
        // is only the trigger for the map and flatMap steps.
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> objectMap) {
                        return params;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                // A fresh service is created for each submit, and objectMap is always params,
                // since the map step returns it for every item.
                return ApiClient.createService(ApiService2.class).submitAuth(objectMap);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        // Only a success reaches the view. Completion does nothing, whether or
                        // not there was an error.
                        view.onSaved();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }
}
