/*
 * Loads the bank-card list and deletes cards for a BankCardListView. loadCardList calls
 * ApiService2.getBankCardList and hands the rows of the BankCardList to the view. deleteBankCard
 * puts the card id into the emitted params map, sends it to deleteBankCard, and tells the view on
 * success. Both requests are bound to the host's DESTROY event and the shared scheduler
 * transformer. In each subscriber, success casts the item to HttpResult for handleResult, while
 * complete does nothing.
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
import com.syvevan.view.job.wallet.BankCardListView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class BankCardPresenter extends BasePresenter<BankCardListView, RxAppCompatActivity> {

    public BankCardPresenter(BankCardListView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Reads the list from getBankCardList, which takes no arguments, so the emitted map is only
     * passed through.
     */
    public void loadCardList() {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                return stringObjectHashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<BankCardList>>>() {
            @Override
            public Observable<HttpResult<BankCardList>> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).getBankCardList();
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<BankCardList>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<BankCardList> result) {
                        // Shows result.data.rows, so result.data has to be non-null here.
                        view.showBankCardList(result.data.rows);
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
     * id is boxed into the emitted map under the key id, the only entry this method adds. For id
     * 42 the request map holds id=42 plus whatever ParamsObservable placed in it.
     */
    public void deleteBankCard(final int id) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                stringObjectHashMap.put("id", id);
                return stringObjectHashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).deleteBankCard(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        // Only a callback: the list is not reloaded here, so any refresh after a
                        // delete is up to the view.
                        view.onBankCardDeleted();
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
