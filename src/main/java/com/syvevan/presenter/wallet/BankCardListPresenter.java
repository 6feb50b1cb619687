/*
 * Lists the user's bank cards and binds a new one for a BankCardView. loadBankCards calls
 * ApiService2.getBankCards with no arguments and passes the rows of the returned BankCardList to
 * the view. bindBankCard sends the caller's map and, on success, calls onBankCardAdded. Both
 * chains are bound to the host's DESTROY event and the shared scheduler transformer, and their
 * subscribers cast the raw item to HttpResult in success before handleResult. complete is empty in
 * both, so this presenter gives the view no signal when a request ends without success.
 */
package com.syvevan.presenter.wallet;

import com.syvevan.api.ApiService2;
import com.syvevan.model.BankCardList;
import com.syvevan.model.HttpResult;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.wallet.BankCardView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class BankCardListPresenter extends BasePresenter<BankCardView, RxAppCompatActivity> {

    public BankCardListPresenter(BankCardView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * The emitted map is passed through untouched and never sent, since getBankCards takes no
     * arguments.
     */
    public void loadBankCards() {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                return stringObjectHashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<BankCardList>>>() {
            @Override
            public Observable<HttpResult<BankCardList>> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).getBankCards();
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<BankCardList>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<BankCardList> result) {
                        // Only the rows field of the list reaches the view, and result.data must
                        // be non-null for this read.
                        view.showBankCards(result.data.rows);
                    }

                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * The map step ignores the emitted map, named bankCard, and returns the caller's params, which
     * are sent as given.
     */
    public void bindBankCard(final Map<String, Object> params) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> bankCard) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).bindBankCard(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        // After a successful bind the view is called back, and loads its list
                        // again; the response body is not read.
                        view.onBankCardAdded();
                    }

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
