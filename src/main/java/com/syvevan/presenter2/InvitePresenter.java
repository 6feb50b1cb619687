/*
 * Fetches the invite list for an InviteView with no query parameters. The identity map step leaves
 * the empty map from ParamsObservable as it is, and getInvites receives it unchanged. The call is
 * bound to the host's DESTROY event and then composed with ThreadTransformers.rxSchedulers(). On
 * success, the list inside the Content wrapper goes to showInvites, and complete calls
 * hideInvites.
 */
package com.syvevan.presenter2;

import com.syvevan.api.ApiService2;
import com.syvevan.contract.invite.InviteView;
import com.syvevan.model.Content;
import com.syvevan.model.HttpResult;
import com.syvevan.model.Invite;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class InvitePresenter extends BasePresenter<InviteView, RxAppCompatActivity> {

    public InvitePresenter(InviteView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadInvites() {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> params) {
                        // The map is returned unchanged, so getInvites receives the empty
                        // parameter map.
                        return params;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<Content<List<Invite>>>>>() {
                    @Override
                    public Observable<HttpResult<Content<List<Invite>>>> call(Map<String, Object> params) {
                        return ApiClient.createService(ApiService2.class).getInvites(params);
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<Content<List<Invite>>> result) {
                        // The list is read two levels down, from the Content wrapper held in
                        // result.data.
                        view.showInvites(result.data.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        view.hideInvites();
                    }

                    @Override
                    public void success(Object o) {
                        // The raw cast hands the Object from success to the typed handleResult
                        // above.
                        handleResult((HttpResult) o);
                    }
                });
    }
}
