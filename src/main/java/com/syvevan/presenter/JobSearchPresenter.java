/*
 * Feeds a filterable job search screen on a RecruitFilterView from an RxAppCompatActivity host:
 * fixed sort labels, hot posts flattened from classify groups, areas of a named city, filter
 * targets, and pages of jobs built from whichever filters RecruitParam has set. Each asynchronous
 * chain stops at the activity's DESTROY event and passes through ThreadTransformers.rxSchedulers
 * before a SimpleSubscriber hands the result to a view method. Targets are read from the
 * target_info preferences first and then fetched. Each successful fetch is written back there as
 * JSON under its dataModel key, which loadCachedTargets reads on the next call. One Gson instance
 * serves both the cache read and the write.
 */
package com.syvevan.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvevan.api.ApiService;
import com.syvevan.api.HeadLineApi;
import com.syvevan.act.CustomApplication;
import com.syvevan.manager.CityRepository;
import com.syvevan.manager.CityManager;
import com.syvevan.manager.ClassifyRepository;
import com.syvevan.model.Area;
import com.syvevan.model.City;
import com.syvevan.model.Classify;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.HttpResult2;
import com.syvevan.model.Job;
import com.syvevan.model.Post;
import com.syvevan.model.Province;
import com.syvevan.model.RecruitParam;
import com.syvevan.model.Target;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.PrefsHelper;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.RecruitFilterView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;

public class JobSearchPresenter extends BasePresenter<RecruitFilterView, RxAppCompatActivity> {

    private Gson gson = new Gson();

    public JobSearchPresenter(RecruitFilterView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * Synchronous, with no request or lifecycle binding: the view gets the same three labels in
     * the same order on every call.
     */
    public void loadSortOptions() {
        List<String> names = new ArrayList<>();
        names.add("最新发布");
        names.add("离我最近");
        names.add("薪资最高");
        view.showFilterNames(names);
    }

    /**
     * cityCode is handed to ClassifyRepository, and the groups it returns are flattened into one
     * post list below.
     */
    public void loadHotPosts(final int cityCode) {
        ClassifyRepository.getInstance()
                .getClassify(cityCode)
                .map(new Func1<HttpResult2<List<Classify>>, List<Post>>() {
                    @Override
                    public List<Post> call(HttpResult2<List<Classify>> listHttpResult2) {

                        List<Post> hotPosts = new ArrayList<>();

                        // Posts are concatenated group by group in response order. Groups holding
                        // 2 and 3 posts give one list of 5, with the first group's 2 posts first.
                        for (Classify entry : listHttpResult2.data) {
                            hotPosts.addAll(entry.posts);
                        }
                        return hotPosts;
                    }
                })
                .compose(host.<List<Post>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<List<Post>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Post>>() {
                    @Override
                    public void success(List<Post> data) {
                        view.showFilterPosts(data);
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
                    public Map<String, Object> call(Map<String, Object> request) {

                        SwitchCityEvent city = CityManager.getInstance()
                                .getSwitchCityEvent();
                        // Province, city and nonzero coordinates come from CityManager; every key
                        // after the paging depends on which filters param has set.
                        request.put("province", city.province);
                        request.put("city", city.city);

                        if (city.latitude != 0) {
                            request.put("lat", city.latitude);
                        }

                        if (city.longitude != 0) {
                            request.put("lon", city.longitude);
                        }

                        request.put("pageIndex", param.pageIndex);
                        request.put("pageSize", param.pageSize);

                        // Each optional filter is sent only when set, and for the numeric ids that
                        // means positive.
                        if (param.fullPart > 0) {
                            request.put("fullPartMark", param.fullPart);
                        }

                        // hotAreaId is also left out when it equals 16, so 16 has the same effect
                        // as no area filter.
                        if (param.hotAreaId > 0 && param.hotAreaId != 16) {
                            request.put("hotZone", param.hotAreaId);
                        }

                        if (param.hotPosId > 0) {
                            request.put("positionId", param.hotPosId);
                        }

                        // TextUtils.equals(null, s) is true only when s is null, so searchName is
                        // sent whenever it is non-null, an empty string included. area and
                        // orderField follow the same rule.
                        if (!TextUtils.equals(null, param.searchName)) {
                            request.put("recName", param.searchName);
                        }

                        if (!TextUtils.equals(null, param.area)) {
                            request.put("area", param.area);
                        }

                        // pay and settleAccount also skip the empty string, so both null and an
                        // empty string mean no filter for these two.
                        if (!TextUtils.equals(null, param.pay) && !TextUtils.equals("", param.pay)) {

                            request.put("pay", param.pay);
                        }

                        if (!TextUtils.equals(null, param.settleAccount) && !TextUtils.equals("", param.settleAccount)) {
                            request.put("settleAccount", param.settleAccount);
                        }

                        if (!TextUtils.equals(null, param.orderField)) {
                            request.put("orderField", param.orderField);
                        }

                        return request;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, rx.Observable<HttpResult<Content<List<Job>>>>>() {
                    @Override
                    public rx.Observable<HttpResult<Content<List<Job>>>> call(Map<String, Object> request) {
                        return ApiClient
                                .createService(HeadLineApi.class)
                                .getJobs(request);
                    }
                })
                .compose(host.<HttpResult<Content<List<Job>>>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<Content<List<Job>>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Content<List<Job>>>>() {
                    @Override
                    public void success(HttpResult<Content<List<Job>>> data) {
                        view.showFilterJobs(data.data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        if (error) {
                            view.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Provinces come from CityRepository and are searched by findAreas inside the map. The view
     * receives only the matched city's areas, or an empty list when no city matches.
     */
    public void loadAreas(final String city) {

        CityRepository.getInstance()
                .getProvinces()
                .map(new Func1<List<Province>, List<Area>>() {
                    @Override
                    public List<Area> call(List<Province> provinces) {
                        return findAreas(city, provinces);
                    }
                })
                .compose(host.<List<Area>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<List<Area>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Area>>() {
                    @Override
                    public void success(List<Area> data) {
                        view.showFilterAreas(data);
                    }
                    @Override
                    public void complete(boolean error) {

                    }
                });

    }

    // Areas of the first city whose name contains the given one, or an empty list
    private List<Area> findAreas(final String city, List<Province> provinces) {

        List<Area> areas = new ArrayList<>();
        // The search runs province by province and returns at the first hit, so if two city names
        // both contain the text, the one earlier in the list wins. An empty name matches the very
        // first city, since every string contains the empty string.
        for (Province entry : provinces) {

            for (City cityEntry : entry.cities) {
                if (cityEntry.name.contains(city)) {

                    // A copy: the view puts the whole city in front of it, which must not pile up
                    // in the cached provinces each time the list opens.
                    return new ArrayList<>(cityEntry.areaList);
                }
            }
        }
        // Reached only when no city matched; the view then gets an empty list rather than null.
        return areas;
    }

    /**
     * Because concat starts the network source only after the cached one completes, the view may
     * get showFilterTargets twice: the stored copy first, then the fresh one.
     */
    public void loadTargets(String dataModel) {

        // Cached targets first, then the ones from the network
        rx.Observable.concat(loadCachedTargets(dataModel),
                fetchTargetsFromNetwork(dataModel))
                .compose(host.<List<Target>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<List<Target>>rxSchedulers())
                .subscribe(new SimpleSubscriber<List<Target>>() {
                    @Override
                    public void success(List<Target> targets) {
                        view.showFilterTargets(targets);
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
    }

    private rx.Observable<List<Target>> loadCachedTargets(final String key) {

        return
                rx.Observable.just(key)
                        .map(new Func1<String, List<Target>>() {
                            @Override
                            public List<Target> call(String key) {

                                // The whole target_info preferences file is read as a map, and
                                // only the entry for key is used. Its value is read as the JSON
                                // string that fetchTargetsFromNetwork writes.
                                Map<String, Object> entries =
                                        PrefsHelper.getAllPrefs(CustomApplication.getInstance()
                                                .getApplicationContext(), "target_info");

                                // null marks a missing entry. The filter below turns that into an
                                // empty stream, so concat moves straight on to the network.
                                List<Target> targets = null;
                                if (entries.containsKey(key)) {
                                    String json = (String) entries.get(key);
                                    targets = gson.fromJson(json, new TypeToken<List<Target>>() {
                                    }.getType());
                                }

                                return targets;
                            }
                        })
                        .filter(new Func1<List<Target>, Boolean>() {
                            @Override
                            public Boolean call(List<Target> targets) {
                                return targets != null;
                            }
                        })
                        .flatMap(new Func1<List<Target>, rx.Observable<List<Target>>>() {
                            @Override
                            public rx.Observable<List<Target>> call(List<Target> targets) {
                                // The whole list is emitted as one item
                                return rx.Observable.<List<Target>>just(targets);
                            }
                        });

    }

    // Errors end the stream quietly; fetched targets are cached
    private rx.Observable<List<Target>> fetchTargetsFromNetwork(final String key) {

        return
                ApiClient.createService(ApiService.class)
                .getTargets(key)
                .onErrorResumeNext(new Func1<Throwable, rx.Observable<? extends HttpResult<Content<List<Target>>>>>() {
                    @Override
                    public rx.Observable<? extends HttpResult<Content<List<Target>>>> call(Throwable throwable) {
                        return rx.Observable.empty();
                    }
                })
                .map(new Func1<HttpResult<Content<List<Target>>>, List<Target>>() {

                    @Override
                    public List<Target> call(HttpResult<Content<List<Target>>> result) {

                        List<Target> targets = null;

                        // A nonzero ret counts as failure and yields null, which the filter drops,
                        // so neither the view nor the cache sees that response.
                        if (result.ret != 0) {
                            return targets;
                        }

                        targets = result.data.data;
                        return targets;
                    }
                })
                .filter(new Func1<List<Target>, Boolean>() {
                    @Override
                    public Boolean call(List<Target> targets) {
                        return targets != null;
                    }
                })
                .doOnNext(new Action1<List<Target>>() {
                    @Override
                    public void call(List<Target> targets) {
                        // Saved before the subscriber sees the list, as JSON under the same key
                        // that loadCachedTargets reads.
                        String cachedTargets = gson.toJson(targets);
                        Context context = CustomApplication.getInstance()
                                .getApplicationContext();

                        Map<String, Object> entries = new HashMap<>();
                        entries.put(key, cachedTargets);

                        PrefsHelper.savePrefs(entries, context, "target_info");
                    }
                });
    }
}
