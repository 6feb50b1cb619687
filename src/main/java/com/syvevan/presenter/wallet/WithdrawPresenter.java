/*
 * Loads the data the withdrawal screen needs and submits withdrawals. Each operation is a one-shot
 * RxJava chain that calls the ApiService2 interface obtained from ApiClient and hands the result
 * to the WithdrawView. Every chain is bound to the host activity with bindUntilEvent(DESTROY), so
 * a response arriving after the activity is destroyed never reaches the view, and it passes
 * through ThreadTransformers.rxSchedulers before subscribing. Results arrive untyped in
 * SimpleSubscriber.success and are cast back to the expected HttpResult type before the view is
 * called. A failed withdrawal also triggers WithdrawHelper.failCallback when one is set.
 */
package com.syvevan.presenter.wallet;

import com.syvevan.api.ApiService2;
import com.syvevan.model.BankCardList;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.model.Withdraw;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.react.handler.WithdrawHelper;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.job.wallet.WithdrawView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class WithdrawPresenter extends BasePresenter<WithdrawView,RxAppCompatActivity> {
    public WithdrawPresenter(WithdrawView view, RxAppCompatActivity mContext) {
        super(view, mContext);
    }
    /**
     * Issues the status request and the bank-card request together and waits for both. zip pairs
     * their single responses, and if either request errors, the combined stream errors and
     * showBankCards is not called.
     */
    public void loadBankCards() {
        Observable
                .zip(ApiClient.createService(ApiService2.class).getStatus(), ApiClient.createService(ApiService2.class).getBankCards(), new Func2<HttpResult, HttpResult<BankCardList>,HttpResult<BankCardList>>() {
                    @Override
                    public HttpResult<BankCardList> call(HttpResult httpResult, HttpResult<BankCardList> bankCardListHttpResult) {
                        // The card response's own code is overwritten by the status response's
                        // code, so the view judges the card list by the status call. For example,
                        // a status code of 1 paired with a card result of code 0 reaches
                        // showBankCards with code 1.
                        bankCardListHttpResult.code = httpResult.code;
                        return bankCardListHttpResult;
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    // A plain helper, not an override of SimpleSubscriber; success reaches it
                    // after the cast.
                    public void handleResult(HttpResult<BankCardList> object) {
                        view.showBankCards(object);
                    }

                    @Override
                    public void complete(boolean error) {

                    }

                    @Override
                    public void success(Object t) {
                        // Unchecked cast. The zip function only emits HttpResult<BankCardList>, so
                        // any other payload would fail here with ClassCastException.
                        handleResult((HttpResult<BankCardList>) t);
                    }
                });
    }
    /**
     * Sends the caller's params map as the withdraw request body and passes only the response's
     * data to onWithdrawn. params is final because the anonymous map function captures it.
     */
    public void withdraw(final Map<String, Object> params){
        // Starting from emptyParams means the request is only created when the chain is
        // subscribed. The empty map it emits is discarded in favour of the caller's params.
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Withdraw>>>() {
                    @Override
                    public Observable<HttpResult<Withdraw>> call(Map<String, Object> stringObjectMap) {
                        return ApiClient.createService(ApiService2.class).withdraw(stringObjectMap);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<Withdraw> withdrawHttpResult) {
                        view.onWithdrawn(withdrawHttpResult.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // Only a failed run with a registered failCallback notifies anyone.
                        // Successful runs, or a failure while the static callback is null, do
                        // nothing here.
                        if(error&& WithdrawHelper.failCallback!=null){
                            WithdrawHelper.failCallback.invoke();
                        }
                    }

                    @Override
                    public void success(Object t) {
                        handleResult((HttpResult<Withdraw>) t);
                    }
                });
    }
    /**
     * Same shape as withdraw, but the map stage passes the empty map through unchanged and getUser
     * takes no parameters. The map only serves to start the request at subscription time.
     */
    public void loadUser(){

        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> stringObjectMap) {
                        return stringObjectMap;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
                    @Override
                    public Observable<HttpResult<User>> call(Map<String, Object> stringObjectMap) {
                        return ApiClient.createService(ApiService2.class).getUser();
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    // The response code is dropped here, so showWithdrawUser receives whatever
                    // data holds, regardless of the code.
                    public void handleResult(HttpResult<User> result) {
                        view.showWithdrawUser(result.data);
                    }

                    @Override
                    public void complete(boolean error) {

                    }

                    @Override
                    public void success(Object t) {
                        handleResult((HttpResult<User>) t);
                    }
                });
    }
}
