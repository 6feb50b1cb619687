/*
 * Fetches and submits identity-card authentication data for a CardStateView, each through one Rx
 * chain. A params map from ParamsObservable is flat-mapped to an ApiService2 call, bound to the
 * host activity so it stops at DESTROY, passed through the shared ThreadTransformers scheduler
 * transformer, and handed to a SimpleSubscriber. The subscriber's success casts the raw item to
 * HttpResult and forwards it to handleResult, which updates the view, and complete hides the
 * loading view. The two methods share only the view and host passed to BasePresenter, and no call
 * order between them is needed.
 */
package com.syvevan.presenter.profile;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.IdCard;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.upload.CardStateView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class AuthInfoPresenter extends BasePresenter<CardStateView, RxAppCompatActivity> {

    public AuthInfoPresenter(CardStateView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Requests the current card state. The map step passes the emitted params through unchanged,
     * and getIdCard takes no arguments, so nothing from the map reaches the request.
     */
    public void loadAuthInfo() {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> hashMap) {
                return hashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<IdCard>>>() {
            @Override
            public Observable<HttpResult<IdCard>> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).getIdCard();
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<IdCard>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    // Not an override: it is reached only through success below, and it passes
                    // result.data to the view as it is, with no null check.
                    public void handleResult(HttpResult<IdCard> result) {
                        view.showCardState(result.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // On completion the loading view is hidden, whether or not data arrived.
                        view.hideLoading();
                    }

                    @Override
                    public void success(Object o) {
                        // The item arrives as Object, so it is cast to the raw HttpResult, and the
                        // generic type is not checked at runtime.
                        handleResult((HttpResult) o);
                    }
                });

    }

    /**
     * The caller's params replace whatever map ParamsObservable emits, so the request carries
     * exactly the caller's entries, used as given with no copy made here.
     */
    public void submitAuthInfo(final Map<String, Object> params) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).submitAuthInfo(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        // A successful submit only tells the view; the response body is not
                        // read.
                        view.onAuthSubmitted();
                    }

                    @Override
                    public void complete(boolean error) {
                        view.hideLoading();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }
}
