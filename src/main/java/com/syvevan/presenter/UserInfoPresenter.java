/*
 * Saves edited profile fields. The values from the given User are put into a request map and sent
 * with HeadLineApi.updateUserInfo. Once the server returns a result, they are copied onto the user
 * held by UserManager and saved before the view hears of success. The chain stops at the
 * activity's DESTROY event.
 */
package com.syvevan.presenter;

import com.syvevan.api.HeadLineApi;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.manager.UserManager;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.view.UserInfoView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;

public class UserInfoPresenter extends BasePresenter<UserInfoView, RxAppCompatActivity> {

    public UserInfoPresenter(UserInfoView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void saveUserInfo(final User userInfo) {
        ParamsObservable.emptyParams()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> params) {
                        // Request keys differ from the field names in two places: nikeName goes
                        // under nikename, and region goes under area.
                        params.put("nikename", userInfo.nikeName);
                        params.put("mobile", userInfo.mobile);
                        params.put("sex", userInfo.sex);
                        params.put("email", userInfo.email);
                        params.put("province", userInfo.province);
                        params.put("city", userInfo.city);
                        params.put("area", userInfo.region);
                    }
                })
                .flatMap(new Func1<Map<String, Object>, rx.Observable<HttpResult>>() {
                    @Override
                    public rx.Observable<HttpResult> call(Map<String, Object> params) {
                        return ApiClient.createService(HeadLineApi.class)
                                .updateUserInfo(params);
                    }
                })
                // Keep the locally stored user in step with the server
                .doOnNext(new Action1<HttpResult>() {
                    @Override
                    public void call(HttpResult httpResult) {
                        // Runs only after updateUserInfo emits, so a failed request leaves the
                        // stored user untouched. Only these seven fields are copied, and any other
                        // field on the stored user keeps its value.
                        User savedUser = UserManager.getInstance()
                                .getUser();
                        savedUser.nikeName = userInfo.nikeName;
                        savedUser.sex = userInfo.sex;
                        savedUser.email = userInfo.email;
                        savedUser.mobile = userInfo.mobile;
                        savedUser.province = userInfo.province;
                        savedUser.city = userInfo.city;
                        savedUser.region = userInfo.region;
                        UserManager.getInstance()
                                .saveUser(savedUser);
                    }
                })
                .compose(host.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult httpResult) {
                        // onUserInfoSaved is called from success, and onSaveFailed only when complete
                        // reports an error.
                        view.onUserInfoSaved();
                    }

                    @Override
                    public void complete(boolean error) {
                        if (error) {
                            view.onSaveFailed();
                        }
                    }
                });
    }
}
