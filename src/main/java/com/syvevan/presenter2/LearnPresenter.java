/*
 * Lists learning records and deletes one by id for a LearnView. Both methods follow the same
 * chain: a parameter map from ParamsObservable, an ApiService2 call in flatMap, binding to the
 * host's DESTROY event, ThreadTransformers.rxSchedulers(), and a SimpleSubscriber whose success
 * casts the result and passes it to handleResult. deleteLearn reports back only through
 * onLearnDeleted and does not call loadLearns itself.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.LearnView;
import com.syvevan.model.HttpResult;
import com.syvevan.model.LearnBean;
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

public class LearnPresenter extends BasePresenter<LearnView, RxAppCompatActivity> {

    public LearnPresenter(LearnView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadLearns() {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        // The map passes through unchanged, and the next step ignores it.
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<LearnBean>>>() {
                    @Override
                    public Observable<HttpResult<LearnBean>> call(Map<String, Object> params) {
                        // getLearns takes no arguments, so the parameter map from the previous
                        // step is not sent.
                        return ApiClient.createService(ApiService2.class).getLearns();
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<LearnBean> result) {
                        // The records come from the rows field of the LearnBean in result.data,
                        // not from a Content wrapper as in the paged list presenters.
                        view.showLearns(result.data.rows);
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
     * id is sent under the key "id", so deleteLearn(42) sends {id=42}.
     */
    public void deleteLearn(final int id) {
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
                        return ApiClient.createService(ApiService2.class).deleteLearn(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        // onLearnDeleted is called for any result that reaches success, without
                        // checking result.ret.
                        view.onLearnDeleted();
                    }

                    // The error flag is not read, and no view method runs on completion.
                    @Override
                    public void complete(boolean error) {}

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }
}
