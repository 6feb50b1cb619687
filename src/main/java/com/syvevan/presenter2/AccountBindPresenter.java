package com.syvevan.presenter2;

import com.syvevan.api.AccountService;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.StatusView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class AccountBindPresenter extends BasePresenter<StatusView, RxAppCompatActivity> {


    public AccountBindPresenter(StatusView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadAccountInfo() {
        ApiClient.createService(AccountService.class).getAccountInfo().a(host.bindUntilEvent(ActivityEvent.DESTROY)).a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onActionDone();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onRequestComplete();
                    }
                });

    }

    public void unbindAccount(String accountType) {
        ApiClient.createService(AccountService.class).unbindAccount(accountType).a(host.bindUntilEvent(ActivityEvent.DESTROY)).a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult>() {

                    @Override
                    public void success(HttpResult response) {
                        view.onRequestSuccess();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onRequestComplete();
                    }
                });

    }
}
