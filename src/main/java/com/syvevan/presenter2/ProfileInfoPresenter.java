package com.syvevan.presenter2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.IdCard;
import com.syvevan.model.SuggestionType;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.contract.invite.JobCardView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.b.e;
import rx.c_2;

public class ProfileInfoPresenter extends BasePresenter<JobCardView, RxAppCompatActivity> {

    public ProfileInfoPresenter(JobCardView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void loadSuggestionTypes() {
        ParamsObservable.emptyParams().d(new e<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> params) {
                return params;
            }
        }).c(new e<Map<String, Object>, c_2<HttpResult<SuggestionType>>>() {
            @Override
            public c_2<HttpResult<SuggestionType>> a(Map<String, Object> s) {
                return ApiClient.createService(ApiService2.class).getSuggestionTypes();
            }
        }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult<SuggestionType>>() {
                    @Override
                    public void success(HttpResult<SuggestionType> response) {
                        view.showSuggestionTypes(response.data.userSuggestionTypes);
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onActionDone();
                    }
                });
    }

    public void uploadIdCard(final Activity activity, final String path, final File imageFile, final Bitmap bitmap, final Uri cameraUri) {

        ParamsObservable.emptyParams().a(new rx.b.b_2<Map<String, Object>>() {
            @Override
            public void a(Map<String, Object> params) {
                com.syvevan.photo.PhotoUtils.savePhoto(activity, path, imageFile, bitmap, cameraUri);
            }
        }).d(new e<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> params) {
                return params;
            }
        })
                .c(new e<Map<String, Object>, c_2<HttpResult<IdCard>>>() {
                    @Override
                    public c_2<HttpResult<IdCard>> a(Map<String, Object> params) {
                        File file = new File(path);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), RequestBody.create(MediaType.a("multipart/form-data"), file));
                        return ApiClient.createService(ApiService2.class).uploadIdCard(part);
                    }
                }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult<IdCard>>() {
                    @Override
                    public void success(HttpResult<IdCard> response) {
                        view.showIdCard(response.data);
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onActionDone();
                    }
                });

    }

    public void submitSuggestion(final Map<String, Object> params) {
        ParamsObservable.emptyParams().d(new e<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> o) {
                return params;
            }
        }).c(new e<Map<String, Object>, c_2<HttpResult>>() {
            @Override
            public c_2<HttpResult> a(Map<String, Object> params) {
                return ApiClient.createService(ApiService2.class).submitSuggestion(params);
            }
        }).a(host.bindUntilEvent(ActivityEvent.DESTROY))
                .a(ThreadTransformers.rxSchedulers())
                .b(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        view.onRequestSuccess();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.onActionDone();
                    }
                });

    }
}
