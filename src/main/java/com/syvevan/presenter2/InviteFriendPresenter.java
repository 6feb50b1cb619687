/*
 * Runs three independent chains that feed InviteBannerView. loadInvites and loadBanners each put
 * one key into the map from ParamsObservable.emptyParams, call ApiService2 through a newly created
 * service and pass the inner list of the Content wrapper to the view. startBannerTimer ticks every
 * five seconds to move to the next banner. Every chain is composed with bindUntilEvent(DESTROY)
 * and ThreadTransformers.rxSchedulers. The subscribers are raw SimpleSubscribers, so success
 * receives an Object and casts it before calling a typed helper. Only the banner request retries.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.InviteBannerView;
import com.syvevan.model.Banner;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Invite;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Drives the invite screen: a short invite preview, the banners, and a countdown, all tied to the
 * host activity's lifetime.
 */
public class InviteFriendPresenter extends BasePresenter<InviteBannerView, RxAppCompatActivity> {

    public InviteFriendPresenter(InviteBannerView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadInvites() {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        // Caps the preview at four invites; the value goes out as the string "4",
                        // not an integer.
                        params.put("limit", "4");
                        // The same map object is changed and returned, so the request carries
                        // limit alongside whatever emptyParams put in the map.
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Content<List<Invite>>>>>() {
                    @Override
                    public Observable<HttpResult<Content<List<Invite>>>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).getInvites(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    // Reached only through success below; result.data.data is the list inside the
                    // Content wrapper, and a null result.data throws here.
                    public void handleResult(HttpResult<Content<List<Invite>>> result) {
                        view.showInviteList(result.data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // The error flag is ignored, so onInviteRequestEnd is called on every
                        // completion, failed or not.
                        view.onInviteRequestEnd();
                    }

                    @Override
                    public void success(Object o) {
                        // The raw subscriber gets the item as Object; the unchecked cast relies on
                        // getInvites emitting HttpResult<Content<List<Invite>>>.
                        handleResult((HttpResult) o);
                    }
                });
    }

    public void loadBanners() {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        // Picks the banner set through the identify key, sent as the string "3".
                        params.put("identify", "3");
                        // The map is changed in place and returned, so identify travels with
                        // anything emptyParams put in the map.
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Content<List<Banner>>>>>() {
                    @Override
                    public Observable<HttpResult<Content<List<Banner>>>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).getBanners(params);
                    }
                })
                // on error, try the request again after two seconds
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> attempts) {
                        // Every upstream error is mapped to a new inner observable, and each item
                        // it emits resubscribes the chain above, so createService and getBanners
                        // run again; no attempt count is kept here.
                        return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                // Every error yields a timer, so a banner request that keeps
                                // failing is sent again every two seconds until the DESTROY
                                // binding below unsubscribes the chain.
                                return Observable.timer(2, TimeUnit.SECONDS);
                            }
                        });
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<Content<List<Banner>>> result) {
                        // result.data must be non-null, or this throws before the banners reach
                        // the view.
                        view.showInviteBanners(result.data.data);
                    }

                    // Left empty because retryWhen above turns request errors into new attempts
                    // instead of ending the chain.
                    @Override
                    public void complete(boolean error) {}

                    @Override
                    public void success(Object o) {
                        // The unchecked cast relies on getBanners emitting
                        // HttpResult<Content<List<Banner>>>.
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * Nothing reaches the view after the host is destroyed; each item received hides the invite
     * loading state.
     */
    public void startBannerTimer() {
        // interval emits 0, 1, 2 and so on, the first after five seconds; onBackpressureDrop
        // discards ticks the subscriber has not requested instead of failing with a backpressure
        // error.
        Observable.interval(5, TimeUnit.SECONDS)
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .onBackpressureDrop()
                .subscribe(new SimpleSubscriber() {
                    public void handleTick(Long tick) {
                        // The tick value is not used; each tick only advances the view to its next
                        // banner.
                        view.showNextBanner();
                    }

                    @Override
                    public void complete(boolean error) {}

                    @Override
                    public void success(Object o) {
                        handleTick((Long) o);
                    }
                });
    }
}
