/*
 * Loads and edits the user's profile for a UserProfileView: fetching the user, applying for
 * certification, uploading an avatar and saving profile fields. Each method builds one Rx request,
 * bound to the host's DESTROY event and passed through the shared scheduler transformer. Its
 * SimpleSubscriber's success casts the item to HttpResult and forwards it to handleResult. Only
 * the avatar upload does work before the request, saving the photo and filling the params map in
 * doOnNext. complete reports back to the view for applyCertification and uploadAvatar, and does
 * nothing for loadUser and updateProfile.
 */
package com.syvevan.presenter.profile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.syvevan.act.CustomApplication;
import com.syvevan.api.ApiService2;
import com.syvevan.api.HeadLineApi;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.EncodeUtil;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.photo.PhotoUtils;
import com.syvevan.upload.UserProfileView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserProfilePresenter extends BasePresenter<UserProfileView, RxAppCompatActivity> {

    public UserProfilePresenter(UserProfileView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Fetches the current user. getUser takes no arguments, so the map emitted by ParamsObservable
     * is passed through and not sent.
     */
    public void loadUser() {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> hashMap) {
                return hashMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
            @Override
            public Observable<HttpResult<User>> call(Map<String, Object> hashMap) {
                return ApiClient.createService(ApiService2.class).getUser();
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<User>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<User> result) {
                        view.showUser(result.data);
                    }

                    // Empty: finishing the load changes nothing on the view.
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
     * type is sent as given to HeadLineApi.applyCertification, with no check on its range, and no
     * params map is built for this call.
     */
    public void applyCertification(final int type) {
        ApiClient.createService(HeadLineApi.class).applyCertification(type).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    // The success toast is built from the application context rather than from
                    // host, and it is shown before the view's onApplySuccess callback.
                    public void handleResult(HttpResult result) {
                        ToastUtils.showToastRes(CustomApplication.getInstance().getApplicationContext(),
                                com.iShangGang.iShangGang.R.string.jd_apply_success, true);
                        view.onApplySuccess();
                    }

                    @Override
                    public void complete(boolean error) {
                        // After the certification request completes, the view is told so.
                        view.onApplyFinished();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * Saves the picked photo with PhotoUtils, then fills the request params from path. nikeString
     * holds path passed through EncodeUtil.encode twice, and format holds the bytes read from
     * path. file, bitmap and uri are used only by savePhoto. All of this runs in doOnNext on the
     * emitted map, ahead of the flatMap that sends it.
     */
    public void uploadAvatar(final Activity activity, final String path, final File file, final Bitmap bitmap, final Uri uri) {
        ParamsObservable.emptyParams().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> hashMap) {
                PhotoUtils.savePhoto(activity, path, file, bitmap, uri);
                hashMap.put("nikeString", EncodeUtil.encode(EncodeUtil.encode(path)));
                hashMap.put("format", EncodeUtil.readBytes(path));
            }
        }).map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> params) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<User>>>() {
            @Override
            public Observable<HttpResult<User>> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).uploadAvatar(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<User>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<User> result) {
                        // Only result.data.url is passed on, so result.data must be non-null for
                        // this read.
                        view.showAvatar(result.data.url);
                    }

                    @Override
                    public void complete(boolean error) {
                        // Completion of the avatar upload, either way, ends the loading: the view's
                        // onAvatarUploadFinished (MyResumeAct) hides its loading view.
                        view.onAvatarUploadFinished();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }

    /**
     * Sends the caller's params map as given, in place of the map ParamsObservable emits.
     */
    public void updateProfile(final Map<String, Object> params) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> stringObjectHashMap) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).updateProfile(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult result) {
                        // A successful save only tells the view; the response body is not
                        // read.
                        view.onProfileUpdated();
                    }

                    // Empty: ending the save changes nothing on the view.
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
