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
        ApiClient.createService(AccountService.class).getAccountInfo().compose(host.bindUntilEvent(ActivityEvent.DESTROY)).compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.hideLoading();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.showEmpty();
                    }
                });

    }

    public void unbindAccount(String accountType) {
        ApiClient.createService(AccountService.class).unbindAccount(accountType).compose(host.bindUntilEvent(ActivityEvent.DESTROY)).compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {

                    @Override
                    public void success(HttpResult response) {
                        view.showLoading();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.showEmpty();
                    }
                });

    }
}
