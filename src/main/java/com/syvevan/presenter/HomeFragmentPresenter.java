/*
 * Drives the home screen's HomeView from an RxFragment host. Two 5-second tickers rotate the
 * banner and the headline strip, and one-shot requests load jobs, banners, headlines, earn-money
 * entries and the coarse-location permission. Every chain except the permission request is bound
 * to the fragment's DESTROY event and passed through ThreadTransformers.rxSchedulers before a
 * SimpleSubscriber hands the payload to a view method. The two timer flags and counter are the
 * only state kept between calls: each ticker starts at most once per presenter, while counter is
 * read by the headline ticker and reset by every startHeadLineTimer call.
 */
package com.syvevan.presenter;

import android.Manifest;

import com.syvevan.api.ApiService;
import com.syvevan.api.HeadLineApi;
import com.syvevan.act.CustomApplication;
import com.syvevan.manager.CityManager;
import com.syvevan.model.Banner;
import com.syvevan.model.Content;
import com.syvevan.model.EarnMoney;
import com.syvevan.model.HeadLine;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Job;
import com.syvevan.model.RecruitParam;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.BannerRepository;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.HomeView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class HomeFragmentPresenter extends BasePresenter<HomeView, RxFragment> {

    /**
     * Starts at 1 and is reset to 1 on every startHeadLineTimer call.
     */
    private int counter = 1;

    /**
     * Set by the first startBannerTimer call and never cleared, so repeated calls do not stack
     * extra 5-second tickers on this presenter.
     */
    private boolean timerStarted;
    /**
     * Same one-shot guard for the headline ticker; unlike timerStarted's check, it does not stop
     * startHeadLineTimer from resetting counter first.
     */
    private boolean counterStarted;

    public HomeFragmentPresenter(HomeView view, RxFragment host) {
        super(view, host);
    }

    public void startBannerTimer() {
        if (!timerStarted) {

            timerStarted = true;
            // The first tick arrives 5 seconds after subscribing, then one every 5 seconds until
            // DESTROY unsubscribes. onBackpressureDrop discards ticks the subscriber has not
            // requested instead of buffering them, so a slow view never gets a burst of queued
            // rotations.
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

    /**
     * Later calls still reset counter but reuse the first subscriber, which keeps the interval it
     * captured. With startHeadLineTimer(3) followed by startHeadLineTimer(5), numbering restarts at 1 but
     * still skips multiples of 3.
     */
    public void startHeadLineTimer(final int interval) {

        counter = 1;
        if (!counterStarted) {

            counterStarted = true;
            rx.Observable.interval(5, TimeUnit.SECONDS)
                    .compose(host.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                    .compose(ThreadTransformers.<Long>rxSchedulers())
                    .onBackpressureDrop()
                    .subscribe(new SimpleSubscriber<Long>() {
                        @Override
                        public void success(Long tick) {

                            // Multiples of the interval are skipped
                            if (counter % interval == 0) {
                                counter += 1;
                            }

                            // Post-increment: the view gets the current position, and counter is
                            // left one ahead for the next tick's check.
                            view.scrollHeadLine(counter++);
                        }

                        @Override
                        public void complete(boolean error) {

                        }
                    });
        }
    }


    /**
     * Builds the job query from the current city plus the paging and recommend values in param,
     * sends it through HeadLineApi.getJobs and shows the page; a failure only ends the refresh.
     */
    public void loadJobs(final RecruitParam param) {

        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> request) {

                        SwitchCityEvent city = CityManager.getInstance().getSwitchCityEvent();

                        // City and province come from CityManager's current switch-city event, not
                        // from param.
                        request.put("city", city.city);
                        request.put("province", city.province);

                        request.put("pageIndex", param.pageIndex);
                        request.put("pageSize", param.pageSize);
                        request.put("recommend", param.recommend);

                        // Zero means no coordinate. With lat 0 and lng 120.1, only lon is sent.
                        // Longitude goes under the key lon, not lng.
                        if (param.lat != 0) {
                            request.put("lat", param.lat);
                        }

                        if (param.lng != 0) {
                            request.put("lon", param.lng);
                        }
                        return request;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, rx.Observable<HttpResult<Content<List<Job>>>>>() {
                    @Override
                    public rx.Observable<HttpResult<Content<List<Job>>>> call(Map<String, Object> request) {

                        return ApiClient.createService(HeadLineApi.class)
                                .getJobs(request);
                    }
                })
                .compose(host.<HttpResult<Content<List<Job>>>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<Content<List<Job>>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Content<List<Job>>>>() {
                    @Override
                    public void success(HttpResult<Content<List<Job>>> data) {
                        // The list sits two levels down: HttpResult.data is the Content wrapper,
                        // and its data is the job list.
                        view.showHomeJobs(data.data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // Only a failed request ends the refresh here; a success ended it in
                        // showHomeJobs.
                        if (error) {
                            view.finishRefresh();
                        }
                    }
                });
    }

    public void loadBanners() {

        // concat subscribes to the network fetch only after the cached source completes, so the
        // view can get showHomeBanners twice, cached list first and fresh list second. Position 0
        // is what the home screen passes to the fetch.
        rx.Observable.concat(BannerRepository.loadCachedBanners("home")
                , BannerRepository.fetchBanners("home", 0))
                .compose(host.<List<Banner>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<List<Banner>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Banner>>() {
                    @Override
                    public void success(List<Banner> data) {
                        view.showHomeBanners(data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }

    public void loadHeadLines() {

        // The headline list is unwrapped from HttpResult and Content the same way as the jobs;
        // complete ignores the error flag, so the view gets no failure call.
        ApiClient.createService(HeadLineApi.class)
                .getHeadLines()
                .compose(host.<HttpResult<Content<List<HeadLine>>>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<Content<List<HeadLine>>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Content<List<HeadLine>>>>() {
                    @Override
                    public void success(HttpResult<Content<List<HeadLine>>> data) {
                        view.showHeadLines(data.data.data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }

    /**
     * The Boolean emitted for the coarse-location request goes unchanged to onLocationPermission.
     */
    public void requestLocationPermission() {

        // RxPermissions is obtained with the application context. bindToLifecycle, unlike the
        // DESTROY binding used elsewhere here, ends the subscription at the lifecycle event
        // opposite the one current when subscribing.
        RxPermissions.getInstance(CustomApplication.getInstance()
                .getApplicationContext())
                .request(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                .compose(host.bindToLifecycle())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        view.onLocationPermission(aBoolean);
                    }
                });
    }

    public void loadEarnMoney() {

        // Unlike the list calls above, this comes from ApiService rather than HeadLineApi, and
        // HttpResult.data is the EarnMoney list itself with no Content wrapper.
        ApiClient.createService(ApiService.class)
                .getEarnMoney()
                .compose(host.<HttpResult<List<EarnMoney>>>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<List<EarnMoney>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<List<EarnMoney>>>() {
                    @Override
                    public void success(HttpResult<List<EarnMoney>> data) {
                        view.showEarnMoney(data.data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }
}
