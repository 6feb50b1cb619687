/*
 * Saves profile edits for the EditLearnView screen by sending the caller's map as one request to
 * ApiService2.updateProfile. The chain is bound to the host activity until DESTROY, so a request
 * still running when the activity is destroyed is unsubscribed. It is scheduled through
 * ThreadTransformers.rxSchedulers, and only a success comes back to the view, through onSaved.
 */
package com.syvevan.presenter.user;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.detail.EditLearnView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class EditLearnPresenter extends BasePresenter<EditLearnView, RxAppCompatActivity> {
    public EditLearnPresenter(EditLearnView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Sends the caller's params map as the request body. The empty map from ParamsObservable is
     * dropped, and the caller's map itself is passed on, not a copy.
     */
    public void updateProfile(final Map<String, Object> params) {
        // Nothing is requested here yet; ApiClient.createService and updateProfile run only once
        // the subscribe call below starts the chain and emptyParams emits.
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> objectMap) {
                        return params;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                // objectMap is always the caller's params, because the map step above returns
                // params for every emission.
                return ApiClient.createService(ApiService2.class).updateProfile(objectMap);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        // Called only on success. Completion does nothing, so an error leaves the
                        // view as it was.
                        view.onSaved();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }
}
