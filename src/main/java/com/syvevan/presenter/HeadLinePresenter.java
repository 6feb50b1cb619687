/*
 * Fetches the headline list from HeadLineApi and shows it through HeadLineView, with the request
 * dropped when the host activity is destroyed.
 */
package com.syvevan.presenter;

import com.syvevan.api.HeadLineApi;
import com.syvevan.model.Content;
import com.syvevan.model.HeadLine;
import com.syvevan.model.HttpResult;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.HeadLineView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * 头条
 */

public class HeadLinePresenter extends BasePresenter<HeadLineView, RxAppCompatActivity> {
    public HeadLinePresenter(HeadLineView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadHeadLines() {
        final HeadLineApi headLineApi = ApiClient.createService(HeadLineApi.class);
        headLineApi.getHeadLines()
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<Content<List<HeadLine>>>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<Content<List<HeadLine>>>>() {

                    @Override
                    public void success(HttpResult<Content<List<HeadLine>>> result) {
                        view.showHeadLineList(result.data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // finishRefresh is called here only on the error path; on success this
                        // presenter calls nothing but showHeadLineList, so ending the refresh
                        // indicator after a successful load is left to the view.
                        if (error) {
                            view.finishRefresh();
                        }
                    }
                });
    }
}
