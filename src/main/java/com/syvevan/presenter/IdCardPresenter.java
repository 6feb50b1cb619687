/*
 * Stores a cropped photo, then uploads the file found at path as a multipart id-card image and
 * shows the returned IdCard. The chain starts from ParamsObservable.emptyParams, whose map is only
 * passed along and never read. The save runs in doOnNext, ahead of the flatMap that opens path.
 * Any file it writes there therefore exists before the request body is built. The upload is
 * dropped if the activity is destroyed, and the loading indicator is hidden whichever way the
 * request ends.
 */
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class IdCardPresenter extends BasePresenter<IdCardView, RxAppCompatActivity> {

    public IdCardPresenter(IdCardView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void uploadIdCard(final Activity activity,
                             final String path,
                             final File tempFile,
                             final Bitmap cropBitmap,
                             final Uri cropUri) {
        ParamsObservable.emptyParams()
                .doOnNext(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                        PhotoUtils.savePhoto(activity, path, tempFile, cropBitmap, cropUri);
                    }
                }).map(new Func1<Map<String, Object>, Map<String, Object>>() {
            @Override
            public Map<String, Object> call(Map<String, Object> objectMap) {
                return objectMap;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<HttpResult<IdCard>>>() {
            @Override
            public Observable<HttpResult<IdCard>> call(Map<String, Object> objectMap) {
                File file = new File(path);
                // The file is read at this point, after the save step has run, so the bytes sent
                // are whatever is at path once savePhoto returns.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The server receives the image under the form field "img", with the file's own
                // name as the part's filename.
                MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestBody);
                return ApiClient.createService(ApiService2.class).uploadIdCard(part);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<HttpResult<IdCard>>rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult<IdCard>>() {
                    @Override
                    public void success(HttpResult<IdCard> result) {
                        view.showIdCard(result.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        // The error flag is ignored, so the loading indicator is cleared after
                        // both a successful upload and a failed one.
                        view.hideLoading();
                    }
                });
    }

}
