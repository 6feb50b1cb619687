/*
 * Supplies a Transformer for compose that subscribes the upstream work on the io scheduler and
 * delivers its results on the Android main thread, so subscribers can touch views.
 */
package com.syvevan.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 异步线程转换
 */

public class ThreadTransformers {
    /**
     * 在io线程执行，主线程接收结果
     */
    public static <T> Observable.Transformer<T, T> rxSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
