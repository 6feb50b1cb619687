/*
 * Event bus over one publish subject. post pushes any object to current subscribers. toObservable
 * narrows the stream to one class, subclasses included. Subscribers see only events posted after
 * they subscribe.
 */
package com.syvevan.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static volatile RxBus mInstance;
    private final Subject<Object, Object> bus;

    public RxBus() {
        // The serialized wrapper lets post be called from several threads without breaking the
        // subject's call order.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    // 单例RxBus
    public static RxBus getInstance() {
        RxBus rxBus = mInstance;
        if (mInstance == null) {
            synchronized (RxBus.class) {
                rxBus = mInstance;
                if (mInstance == null) {
                    rxBus = new RxBus();
                    mInstance = rxBus;
                }
            }
        }
        return rxBus;
    }

    // 提供了一个新的事件
    public void post(Object o) {
        bus.onNext(o);
    }

    // 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
    public <T> Observable<T> toObservable(Class<T> tClass) {
        return bus.ofType(tClass);
    }

}
