/*
 * Saves one edited setting for the EditTextView screen by sending the caller's map as one request
 * to ApiService2.saveSettings. The request is bound to the host activity until DESTROY and
 * scheduled through ThreadTransformers.rxSchedulers. The view hears of both outcomes: success
 * calls onSaved, and a completion flagged as an error calls onSaveFailed.
 */
package com.syvevan.presenter.user;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.detail.EditTextView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Func1;
import rx.Observable;

public class EditTextPresenter extends BasePresenter<EditTextView, RxAppCompatActivity> {
    public EditTextPresenter(EditTextView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Posts the caller's map itself as the settings body. The empty params map is replaced, not
     * merged.
     */
    public void saveSettings(final Map<String, Object> params) {
        // The emitted empty map only starts the chain; the request itself is built in flatMap once
        // subscribe below runs.
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> objectMap) {
                        return params;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                // A new service is created from ApiClient on every save, and objectMap here is the
                // caller's map because the map step returns params for each emission.
                return ApiClient.createService(ApiService2.class).saveSettings(objectMap);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        // A success closes the screen with the saved text.
                        view.onSaved();
                    }

                    @Override
                    public void complete(boolean error) {
                        // Only an error reaches the view here.
                        if (error) {
                            view.onSaveFailed();
                        }
                    }
                });
    }
}
