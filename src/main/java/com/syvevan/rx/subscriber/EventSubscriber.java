/*
 * Subclasses implement only onEvent. Completion is ignored, and because Rx ends a stream after
 * onError, a logged error also stops any further events.
 */
package com.syvevan.rx.subscriber;

import com.syvevan.util.Logger;

import rx.Subscriber;

/**
 * Subscriber for RxBus events: each event goes to onEvent. An error is only logged.
 */
public abstract class EventSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("EventSubscriber: " + e);
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    protected abstract void onEvent(T t);
}
