/*
 * Requests a page of jobs near the currently chosen city. loadJobs fills a parameter map with the
 * Pager's size and index plus latitude and longitude from CityManager, sends it to
 * ApiService2.getJobs, and shows the returned list in the JobListView. The request is bound to the
 * host's DESTROY event before ThreadTransformers.rxSchedulers() is applied, and success routes the
 * result through handleResult. Unlike ApplyWorkPresenter, this presenter does not pass the Pager
 * back to the view and sends no status filter.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.JobListView;
import com.syvevan.manager.CityManager;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Job;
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

public class JobPresenter extends BasePresenter<JobListView, RxAppCompatActivity> {

    public JobPresenter(JobListView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * pager must be non-null, and only its pageSize and pageIndex are read.
     */
    public void loadJobs(final Pager pager) {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        params.put("pageSize", pager.pageSize);
                        params.put("pageIndex", pager.pageIndex);
                        // The position comes from CityManager when this step runs, not from the
                        // caller; getSwitchCityEvent() never returns null.
                        params.put("lat", CityManager.getInstance().getSwitchCityEvent().latitude);
                        params.put("lon", CityManager.getInstance().getSwitchCityEvent().longitude);
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Content<List<Job>>>>>() {
                    @Override
                    public Observable<HttpResult<Content<List<Job>>>> call(Map<String, Object> params) {
                        // The map carries four entries, for example {pageSize=20, pageIndex=1,
                        // lat=…, lon=…}.
                        return ApiClient.createService(ApiService2.class).getJobs(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<Content<List<Job>>> result) {
                        // Only the list inside the Content wrapper is forwarded, and result.ret is
                        // not read here.
                        view.showJobList(result.data.data);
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
