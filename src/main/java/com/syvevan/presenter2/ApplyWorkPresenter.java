/*
 * Loads one page of applications: loadApplyWorks builds a query map from the Pager, sends it to
 * ApiService2.getApplyWorks, and hands the returned list to the ApplyWorkView together with the
 * same Pager. The request is bound to the host activity's DESTROY event before
 * ThreadTransformers.rxSchedulers() is applied. The subscriber's success callback casts the result
 * and forwards it to handleResult, which is an ordinary method of the anonymous subscriber and is
 * reached only through success.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.ApplyWorkView;
import com.syvevan.model.ApplyWork;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Pager;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ApplyWorkPresenter extends BasePresenter<ApplyWorkView, RxAppCompatActivity> {

    public ApplyWorkPresenter(ApplyWorkView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * pager and pager.status must be non-null, since isEmpty() is called on status. Example:
     * pageSize 20, pageIndex 2 and status "" send {pageSize=20, pageIndex=2}, while status "1"
     * also adds status=1.
     */
    public void loadApplyWorks(final Pager pager) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        params.put("pageSize", pager.pageSize);
                        params.put("pageIndex", pager.pageIndex);
                        if (!pager.status.isEmpty()) {
                            params.put("status", pager.status);
                        }
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Content<List<ApplyWork>>>>>() {
                    @Override
                    public Observable<HttpResult<Content<List<ApplyWork>>>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).getApplyWorks(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<Content<List<ApplyWork>>> result) {
                        // The same Pager goes back with the list so the view can tell which
                        // request's page these rows belong to.
                        view.showApplyWorks(pager, result.data.data);
                    }

                    // Nothing happens on completion, and the error flag is not read.
                    @Override
                    public void complete(boolean error) {}

                    @Override
                    public void success(Object o) {
                        // success receives the result as Object, so the raw HttpResult cast is
                        // unchecked against the generic type that handleResult declares.
                        handleResult((HttpResult) o);
                    }
                });
    }
}
