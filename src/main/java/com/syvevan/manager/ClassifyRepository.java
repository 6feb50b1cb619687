/*
 * Supplies classification lists by type, where type 1 is the full list and any other value is the
 * partial one. Each type is looked up in memory first, then in the target_info preferences, then
 * on the network. concat emits the cached copy and then still subscribes to the network request,
 * so a subscriber can receive two results. Network results with ret 0 are kept in memory and
 * written back to preferences as JSON.
 */
package com.syvevan.manager;

import com.syvevan.api.HeadLineApi;
import com.syvevan.model.Classify;
import com.syvevan.model.HttpResult2;
import com.syvevan.util.ApiClient;
import com.syvevan.util.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class ClassifyRepository {

    private static ClassifyRepository instance;

    private final String fullClassifyKey = "FULL_CLASSIFY";
    private final String partClassifyKey = "PART_CLASSIFY";

    /**
     * In-memory copies set by both cache loads and network fetches. Once one is set, getClassify
     * returns it without reading storage or the network.
     */
    private HttpResult2<List<Classify>> fullClassify;
    private HttpResult2<List<Classify>> partClassify;

    private Gson gson = new Gson();

    private ClassifyRepository() {}

    public static synchronized ClassifyRepository getInstance() {
        if (instance == null) {
            instance = new ClassifyRepository();
        }
        return instance;
    }

    private Observable<HttpResult2<List<Classify>>> fetchFromNetwork(final int type) {
        return ApiClient.createService(HeadLineApi.class)
                .getClassifyList(type)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HttpResult2<List<Classify>>>>() {
                    @Override
                    public Observable<? extends HttpResult2<List<Classify>>> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .filter(new Func1<HttpResult2<List<Classify>>, Boolean>() {
                    @Override
                    public Boolean call(HttpResult2<List<Classify>> classifyHttpResult2) {
                        // Only responses with ret 0 are emitted and stored. Other responses are
                        // dropped without notice.
                        return classifyHttpResult2.ret == 0;
                    }
                })
                .doOnNext(new Action1<HttpResult2<List<Classify>>>() {
                    @Override
                    public void call(HttpResult2<List<Classify>> res) {
                        // Type 1 fills the full slot. Every other type shares the partial slot and
                        // its preference key.
                        if (type != 1) {
                            partClassify = res;
                            PrefsHelper.putPref("target_info", partClassifyKey, gson.toJson(res));
                        } else {
                            fullClassify = res;
                            PrefsHelper.putPref("target_info", fullClassifyKey, gson.toJson(res));
                        }
                    }
                });
    }

    private Observable<HttpResult2<List<Classify>>> loadFromCache(final int type) {
        return Observable.create(new Observable.OnSubscribe<HttpResult2<List<Classify>>>() {
            @Override
            public void call(final Subscriber<? super HttpResult2<List<Classify>>> subscriber) {
                Object obj = PrefsHelper.getPref("target_info", type == 1 ? fullClassifyKey :  partClassifyKey);
                // When nothing is stored, a null item is emitted and then removed by the filter
                // below, so the cache stream stays empty and concat moves on to the network.
                if (obj == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                String json = obj.toString();
                HttpResult2<List<Classify>> list = gson.fromJson(json, new TypeToken<HttpResult2<List<Classify>>>(){}.getType());
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        })
        .filter(new Func1<HttpResult2<List<Classify>>, Boolean>() {
            @Override
            public Boolean call(HttpResult2<List<Classify>> classifyHttpResult2) {
                return classifyHttpResult2 != null;
            }
        })
        .doOnNext(new Action1<HttpResult2<List<Classify>>>() {
            @Override
            public void call(HttpResult2<List<Classify>> res) {
                if (type == 1) {
                    fullClassify = res;
                } else {
                    partClassify = res;
                }
            }
        });
    }

    private Observable<HttpResult2<List<Classify>>> getFullClassify(final int type) {
        if (fullClassify != null) {
            return Observable.just(fullClassify);
        }
        // The memory check runs when the observable is built, so two calls made before a result
        // arrives both go to the cache and the network.
        return Observable.concat(loadFromCache(type), fetchFromNetwork(type));
    }

    private Observable<HttpResult2<List<Classify>>> getPartClassify(final int type) {
        if (partClassify != null) {
            return Observable.just(partClassify);
        }
        return Observable.concat(loadFromCache(type), fetchFromNetwork(type));
    }

    public Observable<HttpResult2<List<Classify>>> getClassify(final int type) {
        if (type == 1) {
            return getFullClassify(type);
        } else {
            return getPartClassify(type);
        }
    }
}
