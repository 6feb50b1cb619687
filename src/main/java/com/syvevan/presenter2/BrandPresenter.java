/*
 * Sets the default brand. selectBrand sends the chosen brand id and, on success, tells the
 * BrandListView that the default is set. The id travels in a map from
 * ParamsObservable.emptyParams(), the request is dropped when the host is destroyed, and loading
 * is hidden in complete.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.contract.invite.BrandListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class BrandPresenter extends BasePresenter<BrandListView, RxAppCompatActivity> {

    public BrandPresenter(BrandListView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Any int is accepted; no range check happens before the request.
     */
    public void selectBrand(final int brandId) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> params) {
                // Stored as an autoboxed Integer in the Object-valued map.
                params.put("brandId", brandId);
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> s) {
                // Uses raw HttpResult; the body is never read, and only its arrival triggers
                // onDefaultBrandSet.
                return ApiClient.createService(ApiService2.class).selectBrand(s);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onDefaultBrandSet();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }
}
