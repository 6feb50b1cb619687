/*
 * Lists work items and deletes one by id for a WorkView, using the same chain shape as
 * LearnPresenter. loadWorks shows the rows of the WorkBean from getWorks. deleteWork sends the id
 * to ApiService2.deleteWork and calls onWorkDeleted. Each request is bound to the host's DESTROY
 * event before ThreadTransformers.rxSchedulers() is applied, and success forwards the cast result
 * to handleResult.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.WorkView;
import com.syvevan.model.HttpResult;
import com.syvevan.model.WorkBean;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class WorkPresenter extends BasePresenter<WorkView, RxAppCompatActivity> {

    public WorkPresenter(WorkView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadWorks() {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        // The map passes through unchanged, and the next step ignores it.
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<WorkBean>>>() {
                    @Override
                    public Observable<HttpResult<WorkBean>> call(Map<String, Object> params) {
                        // getWorks takes no arguments, so the parameter map is not sent.
                        return ApiClient.createService(ApiService2.class).getWorks();
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<WorkBean> result) {
                        // The items come from the rows field of the WorkBean in result.data.
                        view.showWorks(result.data.rows);
                    }

                    @Override
                    public void complete(boolean error) {}

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * id is captured as final for the anonymous map step, so deleteWork(7) sends {id=7}.
     */
    public void deleteWork(final int id) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        params.put("id", id);
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Map<String, Object> params) {
                        // A raw HttpResult is requested because handleResult reads nothing from
                        // the response.
                        return ApiClient.createService(ApiService2.class).deleteWork(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        // onWorkDeleted is called without checking result.ret, and loadWorks is
                        // not called from here.
                        view.onWorkDeleted();
                    }

                    @Override
                    public void complete(boolean error) {}

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }
}
