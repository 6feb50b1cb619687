/*
 * Loads one page of wallet records for an IncomeDetailView. The page size, page index and origin
 * are copied from the given WalletDetail into the params map, with type fixed at 0, and sent to
 * ApiService2.getWalletDetail. The returned WalletDetailList is shown on the view. The request is
 * bound to the host's DESTROY event and the shared scheduler transformer.
 */
package com.syvevan.presenter.wallet;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.WalletDetail;
import com.syvevan.model.WalletDetailList;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.wallet.IncomeDetailView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class IncomeDetailPresenter extends BasePresenter<IncomeDetailView, RxAppCompatActivity> {

    public IncomeDetailPresenter(IncomeDetailView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * detail must be non-null. Its pageSize, pageIndex and origin are copied in as they are, with
     * no range check.
     */
    public void loadIncomeDetail(final WalletDetail detail) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                stringObjectHashMap.put("pageSize", detail.pageSize);
                stringObjectHashMap.put("pageIndex", detail.pageIndex);
                stringObjectHashMap.put("origin", detail.origin);
                // type is fixed at 0, while ExpenseDetailPresenter sends 1 to the same
                // getWalletDetail endpoint, so this value is what tells the two requests apart.
                stringObjectHashMap.put("type", 0);
                return stringObjectHashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<WalletDetailList>>>() {
            @Override
            public Observable<HttpResult<WalletDetailList>> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).getWalletDetail(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<WalletDetailList>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<WalletDetailList> result) {
                        view.showIncomeDetail(result.data);
                    }

                    // Empty: no loading or refresh state is cleared when the request ends.
                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }
}
