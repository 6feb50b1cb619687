package com.syvevan.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.IdCard;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ParamsObservable;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.photo.PhotoUtils;
import com.syvevan.view.IdCardView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.Map;

import okhttp3.z;
import rx.b.b_2;
import rx.b.e;
import rx.c_2;

public class IdCardPresenter extends BasePresenter<IdCardView, RxAppCompatActivity> {

    public IdCardPresenter(IdCardView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Saves the cropped photo, uploads the file at path as the "img" part of a multipart request,
     * and shows the returned IdCard.
     */
    public void uploadIdCard(final Activity activity,
                             final String path,
                             final File tempFile,
                             final Bitmap cropBitmap,
                             final Uri cropUri) {
        ParamsObservable.emptyParams()
                .a(new b_2<Map<String, Object>>() {
                    @Override
                    public void a(Map<String, Object> stringObjectMap) {
                        // The photo is saved in this step, before the upload step below opens the
                        // file at path. The map is not used here.
                        PhotoUtils.savePhoto(activity, path, tempFile, cropBitmap, cropUri);
                    }
                }).d(new e<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> a(Map<String, Object> objectMap) {
                // Returns the map unchanged, so the upload step receives the same empty params.
                return objectMap;
            }
        }).c(new e<Map<String, Object>, c_2<HttpResult<IdCard>>>() {
            @Override
            public c_2<HttpResult<IdCard>> a(Map<String, Object> objectMap) {
                File file = new File(path);
                // The whole file becomes the body, sent as multipart/form-data, under the form
                // field "img" with the file's own name.
                z requestBody = z.create(okhttp3.u.a("multipart/form-data"), file);
                okhttp3.v.b_2 part = okhttp3.v.b_2.a("img", file.getName(), requestBody);
                return ApiClient.createService(ApiService2.class).uploadIdCard(part);
            }
        }).a(host.a(ActivityEvent.DESTROY))
                .a(ThreadTransformers.<HttpResult<IdCard>>rxSchedulers())
                .b(new SimpleSubscriber<HttpResult<IdCard>>() {
                    @Override
                    public void success(HttpResult<IdCard> result) {
                        view.showIdCard(result.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // Called on every completion, with or without an error, so the view is
                        // hidden in both cases.
                        view.hideIdCard();
                    }
                });
    }

}
