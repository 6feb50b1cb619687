/*
 * Two static observables share one prefs key per record type. loadCachedBanners parses the JSON
 * stored under recordType in the banner_info prefs into a List<Banner>. fetchBanners requests the
 * banners for positionId and writes each accepted list back under the same key. Both use one
 * static Gson, so what is read is exactly the format that toJson writes.
 */
package com.syvevan.util;

import com.syvevan.api.ApiService2;
import com.syvevan.model.Banner;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Banners of one record type ("home", "full", "part"): the copy kept in the "banner_info" prefs
 * first, then the server's, which replaces the kept copy.
 */
public class BannerRepository {

    private static final String PREFS_FILE = "banner_info";

    private static Gson gson = new Gson();

    public static Observable<List<Banner>> loadCachedBanners(final String recordType) {
        return Observable.create(new Observable.OnSubscribe<List<Banner>>() {
            @Override
            public void call(Subscriber<? super List<Banner>> subscriber) {
                // getPref returns an Object whose toString is parsed, so the stored value must be
                // the JSON text that fetchBanners writes.
                Object obj = PrefsHelper.getPref(PREFS_FILE, recordType);
                // With nothing cached the observable completes without emitting, so subscribers
                // see an empty stream, not null or an empty list.
                if (obj != null) {
                    List<Banner> banners = gson.fromJson(obj.toString(), new TypeToken<List<Banner>>(){}.getType());
                    subscriber.onNext(banners);
                }
                subscriber.onCompleted();
            }
        });
    }

    public static Observable<List<Banner>> fetchBanners(final String recordType, int positionId) {
        Map<String, Object> params = new HashMap<>();
        // positionId is sent as an Integer value.
        params.put("identify", positionId);
        // The service and the request observable are created as soon as fetchBanners is called,
        // not when it is subscribed.
        return ApiClient.createService(ApiService2.class)
                .getBanners(params)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HttpResult<Content<List<Banner>>>>>() {
                    @Override
                    public Observable<? extends HttpResult<Content<List<Banner>>>> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .filter(new Func1<HttpResult<Content<List<Banner>>>, Boolean>() {
                    @Override
                    public Boolean call(HttpResult<Content<List<Banner>>> result) {
                        // Only ret 0 with a non-null list passes, and anything else is dropped
                        // without touching the cache; an empty list does pass and replaces the
                        // cached copy.
                        return result.ret == 0 && result.data != null && result.data.data != null;
                    }
                })
                .map(new Func1<HttpResult<Content<List<Banner>>>, List<Banner>>() {
                    @Override
                    public List<Banner> call(HttpResult<Content<List<Banner>>> result) {
                        return result.data.data;
                    }
                })
                .doOnNext(new Action1<List<Banner>>() {
                    @Override
                    public void call(List<Banner> banners) {
                        // Runs before the subscriber receives the list, so the prefs already hold
                        // the new JSON under the recordType key that loadCachedBanners reads.
                        PrefsHelper.putPref(PREFS_FILE, recordType, gson.toJson(banners));
                    }
                });
    }
}
