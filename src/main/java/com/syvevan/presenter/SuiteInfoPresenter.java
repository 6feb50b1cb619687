/*
 * Fetches suite info for a description string through ApiService2 and shows it on a SuiteView,
 * bound to the activity's DESTROY event.
 */
package com.syvevan.presenter;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.SuiteInfo;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.SuiteView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class SuiteInfoPresenter extends BasePresenter<SuiteView, RxAppCompatActivity> {

    public SuiteInfoPresenter(SuiteView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void loadSuiteInfo(final String description) {
        ApiClient.createService(ApiService2.class)
                .getSuiteInfo(description)
                .compose(host.<HttpResult<SuiteInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<SuiteInfo>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<SuiteInfo>>() {
                    @Override
                    public void success(HttpResult<SuiteInfo> data) {
                        // For this endpoint, HttpResult.data is the SuiteInfo itself.
                        view.showSuite(data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // hideSuite runs on every completion, error or not. The other presenters
                        // act in complete only when error is true.
                        view.hideSuite();
                    }
                });
    }
}
