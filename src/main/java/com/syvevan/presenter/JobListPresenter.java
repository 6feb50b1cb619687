/*
 * Backs a ClassifyView hosted by an RxFragment. A one-shot 5-second ticker rotates banners, and
 * separate calls load role-specific banners, a page of jobs and classify lists. Each chain is
 * bound to the fragment's DESTROY event and delivered through ThreadTransformers.rxSchedulers to a
 * SimpleSubscriber that forwards the payload to a view method. Job queries take location from
 * CityManager's current switch-city event, and take paging and the full/part mark from
 * RecruitParam. The only presenter state is the flag guarding the ticker.
 */
package com.syvevan.presenter;

import com.syvevan.api.HeadLineApi;
import com.syvevan.manager.CityManager;
import com.syvevan.model.Banner;
import com.syvevan.model.Classify;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.HttpResult2;
import com.syvevan.model.Job;
import com.syvevan.model.RecruitParam;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.BannerRepository;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.ClassifyView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public class JobListPresenter extends BasePresenter<ClassifyView, RxFragment> {

    /**
     * Set on the first call and never reset here, so one presenter schedules startBannerTimer's
     * work at most once.
     */
    private boolean loadScheduled;

    public JobListPresenter(ClassifyView view, RxFragment host) {
        super(view, host);
    }

    public void startBannerTimer() {

        if (!loadScheduled) {

            loadScheduled = true;

            // Ticks every 5 seconds after an initial 5-second wait, and late ticks are dropped
            // rather than queued. Once DESTROY ends the ticker, loadScheduled still blocks a
            // restart on this presenter.
            rx.Observable.interval(5, TimeUnit.SECONDS)
                    .compose(host.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(ThreadTransformers.<Long>rxSchedulers())
                    .onBackpressureDrop()
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void success(Long data) {
                            view.showNextBanner();
                        }

                        @Override
                        public void complete(boolean error) {

                        }
                    });
        }
    }

    public void loadBanners(int roleId) {

        // roleId 1 maps to record type full and position 1. Any other value, including 0, maps to
        // part and position 2. The same string goes to both the cached and the network banner
        // sources.
        String recordType = roleId == 1 ? "full" : "part";

        int positionId = roleId == 1 ? 1 : 2;

        // Cached banners first, then the ones from the network
        rx.Observable.concat(BannerRepository.loadCachedBanners(recordType),
                BannerRepository.fetchBanners(recordType, positionId))
                .compose(host.<List<Banner>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<List<Banner>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Banner>>() {
                    @Override
                    public void success(List<Banner> banners) {
                        // Called once per emitted list, so when a cached copy exists the view is
                        // refreshed twice.
                        view.showBanners(banners);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }

    public void loadJobs(final RecruitParam param) {

        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {

                        SwitchCityEvent event = CityManager.getInstance()
                                .getSwitchCityEvent();

                        params.put("city", event.city);
                        params.put("province", event.province);

                        // Unlike the home query, the coordinates come from the switch-city event,
                        // not from RecruitParam. A zero latitude or longitude is left out, and
                        // longitude goes under lon.
                        if(event.latitude != 0){
                            params.put("lat", event.latitude);
                        }

                        if(event.longitude != 0){
                            params.put("lon", event.longitude);
                        }

                        params.put("pageIndex", param.pageIndex);
                        params.put("pageSize", param.pageSize);
                        // fullPartMark is always sent here, even when param.fullPart is 0, whereas
                        // the search presenter sends it only when it is positive.
                        params.put("fullPartMark", param.fullPart);

                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, rx.Observable<HttpResult<Content<List<Job>>>>>() {
                    @Override
                    public rx.Observable<HttpResult<Content<List<Job>>>> call(final Map<String, Object> request) {
                        return ApiClient.createService(HeadLineApi.class)
                                .getJobs(request);
                    }
                })
                .compose(host.<HttpResult<Content<List<Job>>>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<Content<List<Job>>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Content<List<Job>>>>() {
                    @Override
                    public void success(HttpResult<Content<List<Job>>> data) {
                        view.showJobs(data.data.data);
                    }

                    @Override
                    public void complete(boolean error) {

                        // Only a failed request ends the refresh here; a success ended it in showJobs.
                        if (error) {
                            view.finishRefresh();
                        }
                    }
                });
    }

    /**
     * loadClassifies and loadClassifiesByType differ only in the endpoint. Both feed
     * showClassifies with HttpResult2.data, so the view cannot tell which endpoint a list came
     * from.
     */
    public void loadClassifies() {

        ApiClient.createService(HeadLineApi.class)
                .getClassifies()
                .compose(host.<HttpResult2<List<Classify>>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult2<List<Classify>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult2<List<Classify>>>() {
                    @Override
                    public void success(HttpResult2<List<Classify>> data) {
                        // HttpResult2 carries the classify list directly in data, without the
                        // Content layer that the job responses have.
                        view.showClassifies(data.data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }

    public void loadClassifiesByType() {

        ApiClient.createService(HeadLineApi.class)
                .getClassifiesByType()
                .compose(host.<HttpResult2<List<Classify>>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult2<List<Classify>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult2<List<Classify>>>() {
                    @Override
                    public void success(HttpResult2<List<Classify>> data) {
                        view.showClassifies(data.data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }

}
