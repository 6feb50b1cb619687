/*
 * Loads one job's detail and toggles its favorite state for a JobDetailView hosted by an
 * RxAppCompatActivity. Both requests go through HeadLineApi, stop at the activity's DESTROY event
 * and deliver through ThreadTransformers.rxSchedulers; only the detail request retries.
 */
package com.syvevan.presenter;

import android.content.Context;

import com.syvevan.api.HeadLineApi;
import com.syvevan.act.CustomApplication;
import com.syvevan.model.HttpResult;
import com.syvevan.model.JobDetail;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.JobDetailView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public class JobDetailPresenter extends BasePresenter<JobDetailView, RxAppCompatActivity> {

    private Context context = CustomApplication.getInstance()
            .getApplicationContext();

    public JobDetailPresenter(JobDetailView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * postId is fixed for the whole chain, so every retry re-sends the same getJobDetail(postId)
     * request.
     */
    public void loadJobDetail(final int postId) {
        ApiClient.createService(HeadLineApi.class)
                .getJobDetail(postId)
                // On error, retry after 5 seconds
                .retryWhen(new Func1<rx.Observable<? extends Throwable>, rx.Observable<?>>() {
                    @Override
                    public rx.Observable<?> call(rx.Observable<? extends Throwable> observable) {
                        // Each error becomes a 5-second timer, and its single emission tells
                        // retryWhen to resubscribe to the request. Nothing here counts attempts,
                        // so a request that keeps failing is repeated every 5 seconds until it
                        // succeeds or DESTROY unsubscribes.
                        return observable.flatMap(
                                new Func1<Throwable, rx.Observable<?>>() {

                                    @Override
                                    public rx.Observable<?> call(Throwable throwable) {
                                        return rx.Observable.timer(5, TimeUnit.SECONDS);
                                    }
                                });
                    }
                })
                .compose(host.<HttpResult<JobDetail>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<JobDetail>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<JobDetail>>() {
                    @Override
                    public void success(HttpResult<JobDetail> data) {
                        // For this endpoint, HttpResult.data is the JobDetail itself, with no
                        // Content layer.
                        view.showJobDetail(data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    /**
     * Same pairing as the user-info save: onFavoriteChanged from success, and hideLoading only
     * when complete reports an error.
     */
    public void toggleFavorite(int postId) {

        // Only postId is sent; the request carries no target state.
        ApiClient.createService(HeadLineApi.class)
                .collectJob(postId)
                .compose(host.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult data) {
                        view.onFavoriteChanged();
                    }

                    @Override
                    public void complete(boolean error) {
                        if (error) {
                            view.hideLoading();
                        }
                    }
                });
    }
}
