/*
 * Listens on the RxBus for IndexEvent posts and forwards each event's index to a RecruitTabView so
 * it can switch tabs, for as long as the host fragment's lifecycle binding allows.
 */
package com.syvevan.presenter;

import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.IndexEvent;
import com.syvevan.rx.subscriber.EventSubscriber;
import com.syvevan.view.RecruitTabView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class EventPresenter extends BasePresenter<RecruitTabView, RxFragment> {

    public EventPresenter(RecruitTabView view, RxFragment host) {
        super(view, host);
    }

    /**
     * Each call adds another subscription, so calling it twice within one lifecycle delivers every
     * event twice.
     */
    public void subscribeEvents() {
        RxBus.getInstance().toObservable(IndexEvent.class)
                .compose(host.bindToLifecycle())
                .subscribe(new EventSubscriber<IndexEvent>() {
                    @Override
                    protected void onEvent(IndexEvent event) {
                        view.checkTab(event.index);
                    }
                });
    }

}
