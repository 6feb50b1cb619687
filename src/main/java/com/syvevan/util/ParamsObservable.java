/*
 * Starts RxJava chains with a fresh, empty, mutable HashMap, emitted once per subscription and
 * followed by completion. Later stages can fill in request parameters, and no map is shared
 * between subscribers.
 */
package com.syvevan.util;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ParamsObservable {
    public static Observable<Map<String,Object>> emptyParams(){
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                subscriber.onNext(new HashMap<String, Object>());
                subscriber.onCompleted();
            }
        });
    }
}
