/*
 * Backs the feedback screen with three separate requests: the list of suggestion types, an ID-card
 * picture upload and the suggestion itself. Each starts from ParamsObservable.emptyParams, makes
 * its call in flatMap through a newly created ApiService2, is bound to the host until DESTROY and
 * is scheduled through ThreadTransformers.rxSchedulers. On success each hands its result to its
 * own view method. Every completion calls view.hideLoading whatever the outcome, so the view's
 * loading state ends after each of the three calls.
 */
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
import com.syvevan.contract.invite.FeedbackView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class FeedbackPresenter extends BasePresenter<FeedbackView, RxAppCompatActivity> {

    public FeedbackPresenter(FeedbackView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * The request takes no parameters; the map step passes the empty map on unchanged and flatMap
     * ignores it.
     */
    public void loadSuggestionTypes() {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> params) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<SuggestionType>>>() {
            @Override
            public Observable<HttpResult<SuggestionType>> call(Map<String, Object> s) {
                return ApiClient.createService(ApiService2.class).getSuggestionTypes();
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<SuggestionType>>() {
                    @Override
                    public void success(HttpResult<SuggestionType> response) {
                        // response.data must be non-null here, or this throws before the view gets
                        // the types.
                        view.showSuggestionTypes(response.data.userSuggestionTypes);
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Saves the photo first and then uploads the file at path: doOnNext runs savePhoto for the
     * emitted item before that item reaches flatMap, so the upload step only starts after
     * savePhoto has returned.
     */
    public void uploadIdCard(final Activity activity, final String path, final File imageFile, final Bitmap bitmap, final Uri cameraUri) {

        ParamsObservable.emptyParams().doOnNext(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> params) {
                // The emitted params are not used; this step exists only for the side effect of
                // writing the picture.
                com.syvevan.photo.PhotoUtils.savePhoto(activity, path, imageFile, bitmap, cameraUri);
            }
        }).map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> params) {
                return params;
            }
        })
                .flatMap(new Func1<Map<String, Object>, Observable<HttpResult<IdCard>>>() {
                    @Override
                    public Observable<HttpResult<IdCard>> call(Map<String, Object> params) {
                        // The file at path is read when this step runs, after savePhoto above, and
                        // it is sent whole as a single part.
                        File file = new File(path);
                        // The server gets one form field named img with the file's own name as the
                        // filename and a multipart/form-data content type on the part.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        return ApiClient.createService(ApiService2.class).uploadIdCard(part);
                    }
                }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<IdCard>>() {
                    @Override
                    public void success(HttpResult<IdCard> response) {
                        // The whole IdCard from response.data is passed on, and it may be null if
                        // the response carries none.
                        view.showUploadedPicture(response.data);
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });

    }

    /**
     * Sends the caller's map itself as the suggestion; the empty map from emptyParams is replaced,
     * not merged.
     */
    public void submitSuggestion(final Map<String, Object> params) {
        ParamsObservable.emptyParams().map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> o) {
                return params;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult>>() {
            @Override
            public Observable<HttpResult> call(Map<String, Object> params) {
                // This params is the lambda argument, which shadows the outer one but holds the
                // same map, because the map step returns the caller's params.
                return ApiClient.createService(ApiService2.class).submitSuggestion(params);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult response) {
                        // Only a success reaches onSuggestionSubmitted; hideLoading in complete is
                        // the view's only signal on failure.
                        view.onSuggestionSubmitted();
                    }

                    @Override
                    public void complete(boolean complete) {
                        view.hideLoading();
                    }
                });

    }
}
