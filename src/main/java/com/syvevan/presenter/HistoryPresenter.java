/*
 * Reads, adds and deletes History records for a HistoryView through a HistoryDao. Each DAO call is
 * wrapped in a one-item Observable, so it passes through the host activity's lifecycle binding and
 * ThreadTransformers.rxSchedulers before any result reaches the view. Load and delete treat -1 as
 * "no value" and do nothing for it, while add ignores its result.
 */
package com.syvevan.presenter;

import com.syvevan.db.HistoryDao;
import com.syvevan.model.History;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.HistoryView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HistoryPresenter extends BasePresenter<HistoryView, RxAppCompatActivity> {

    /**
     * One DAO per presenter, created in the constructor and shared by all three operations.
     */
    private HistoryDao historyManager;

    public HistoryPresenter(HistoryView view, RxAppCompatActivity host) {
        super(view, host);
        historyManager = new HistoryDao();
    }

    /**
     * The shop id -1 is filtered out, so no list is read and showHistory is not called. Any other
     * id, e.g. 7, is passed to listHistory, and the list it returns goes to the view.
     */
    public void loadHistoryList(int shopId) {
        Observable.just(shopId).filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                if (integer != -1) {
                    return true;
                }
                return false;
            }
        }).map(new Func1<Integer, List<History>>() {
            @Override
            public List<History> call(Integer integer) {
                return historyManager.listHistory(integer);
            }
        })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<List<History>>() {
                    @Override
                    public void success(List<History> result) {
                        view.showHistory(result);
                    }

                    @Override
                    public void complete(boolean hasError) {
                    }
                });

    }

    /**
     * The boolean from insertHistory is dropped, so the view is never told whether the insert
     * happened. The stream still ends when the activity is destroyed.
     */
    public void addHistory(History history) {
        Observable.just(history).map(new Func1<History, Boolean>() {
            @Override
            public Boolean call(History history) {
                return historyManager.insertHistory(history);
            }
        })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                    }

                    @Override
                    public void complete(boolean hasError) {
                    }
                });
    }

    /**
     * As with loading, -1 emits nothing. For any other flag deleteByFlag runs: a true result makes
     * the view get showHistory(null), while false leaves the view as it was.
     */
    public void deleteHistoryById(int flag) {
        Observable.just(flag).filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                if (integer != -1) {
                    return true;
                }
                return false;
            }
        }).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer integer) {
                return historyManager.deleteByFlag(integer);
            }
        })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        if(result) {
                            view.showHistory(null);
                        }
                    }

                    @Override
                    public void complete(boolean hasError) {
                    }
                });
    }

}
