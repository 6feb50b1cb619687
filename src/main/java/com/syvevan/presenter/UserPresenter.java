/*
 * Fetches user details from ApiService2.getUserInfo and shows them in a UserView, stopping when
 * the host fragment is destroyed.
 */
package com.syvevan.presenter;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.UserView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UserPresenter extends BasePresenter<UserView, RxFragment> {

    public UserPresenter(UserView view, RxFragment host) {
        super(view, host);
    }

    /**
     * The map step returns its input unchanged, and flatMap ignores the map, calling getUserInfo
     * with no arguments. emptyParams therefore only triggers the request. Failures reach complete,
     * which does nothing, so the view is not told about them.
     */
    public void loadUser() {
        ParamsObservable.emptyParams()
                .map(new Func1<Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> call(Map<String, Object> objectMap) {
                        return objectMap;
                    }
                }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
            @Override
            public Observable<HttpResult<User>> call(Map<String, Object> obj) {
                return ApiClient.createService(ApiService2.class).getUserInfo();
            }
        })
                .compose(host.bindUntilEvent(FragmentEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<User>>() {
                    @Override
                    public void success(HttpResult<User> result) {
                        view.showUser(result.data);
                    }

                    @Override
                    public void complete(boolean hasError) {
                    }
                });
    }

}
