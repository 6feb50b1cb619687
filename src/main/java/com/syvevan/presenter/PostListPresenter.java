/*
 * Loads the post list and submits chosen position ids for a PostView. Loading is a single request.
 * Submitting fills a parameter map, sends it, and retries a failure up to maxRetries times, 5
 * seconds apart. Both operations report errors through complete(true) to the view's failure
 * callbacks.
 */
package com.syvevan.presenter;

import com.syvevan.api.ApiService;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Post;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.PostView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PostListPresenter extends BasePresenter<PostView, RxAppCompatActivity> {

    /**
     * Retry cap for submitPositions. A value of 3 allows at most four submit attempts.
     */
    private final int maxRetries = 3;

    public PostListPresenter(PostView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * No retry here: a single failure calls onPostsFailed. The call is tied to the activity's
     * destruction, so results never reach a destroyed view.
     */
    public void loadPosts() {
        ApiClient.createService(ApiService.class).getPostList()
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<List<Post>>>() {
                    @Override
                    public void success(HttpResult<List<Post>> result) {
                        view.showPosts(result.data);
                    }

                    @Override
                    public void complete(boolean hasError) {
                        if (hasError) {
                            view.onPostsFailed();
                        }
                    }
                });
    }

    /**
     * positionIds is sent exactly as the caller gives it, and fullPartMark goes in as an int.
     * doOnNext fills, in place, the map that emptyParams emitted, and that same map reaches
     * submitPositions. Unlike loadPosts, this chain uses bindToLifecycle, which ends it at the
     * lifecycle event opposite the one current at subscribe time, so a pending retry can be cut
     * off before the activity is destroyed.
     */
    public void submitPositions(final String positionIds, final int fullPartMark) {
        ParamsObservable.emptyParams().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> objectMap) {
                objectMap.put("positionIds", positionIds);
                objectMap.put("fullPartMark", fullPartMark);
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> objectMap) {
                return ApiClient.createService(ApiService.class).submitPositions(objectMap);
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                // retry 5 seconds after each failure, at most maxRetries times; then the error
                // goes on to the subscriber
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    // The counter is per call of submitPositions. E.g. three failures and then a
                    // success: retries reaches 3, there are three 5-second waits, then
                    // onPositionsSubmitted runs. A fourth failure would make retries 4 and send
                    // the error on to onSubmitFailed.
                    private int retries;

                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (++retries > maxRetries) {
                            return Observable.error(throwable);
                        }
                        return Observable.timer(5, TimeUnit.SECONDS);
                    }
                });
            }
        }).compose(host.bindToLifecycle())
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        view.onPositionsSubmitted();
                    }

                    @Override
                    public void complete(boolean hasError) {
                        if (hasError) {
                            view.onSubmitFailed();
                        }
                    }
                });
    }

}
