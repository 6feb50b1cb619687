/*
 * Uploads an identity-card photo. The image at the given path is first compressed by
 * ImageCompressor, and a null result drops the upload. Otherwise the compressed file is sent as
 * two multipart parts to ApiService2.uploadIdCard. The chain is bound to the host's DESTROY event
 * and the shared scheduler transformer, and the returned IdCard is shown on the CardIdView while
 * complete hides the loading view.
 */
package com.syvevan.presenter.profile;

import com.syvevan.act.CustomApplication;
import com.syvevan.api.ApiService2;
import com.syvevan.model.HttpResult;
import com.syvevan.model.IdCard;
import com.syvevan.presenter.BasePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.EncodeUtil;
import com.syvevan.util.ImageCompressor;
import com.syvevan.util.Logger;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.upload.CardIdView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

public class IdCardPresenter extends BasePresenter<CardIdView, RxAppCompatActivity> {

    public IdCardPresenter(CardIdView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * Observable.just wraps path, so a single item flows through. Compression runs inside map,
     * before any request is built, and later steps see the compressed path in place of the
     * original.
     */
    public void uploadIdCard(String path) {
        Observable.just(path).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return ImageCompressor.compressImage(CustomApplication.getInstance().getApplicationContext(), s);
            }
        }).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                Logger.log(" ---> " + s);
                // A null compressed path is filtered out, so the chain emits nothing: no request
                // is made and handleResult is not reached for it.
                return s == null ? false : true;
            }
        }).flatMap(new Func1<String, Observable<HttpResult<IdCard>>>() {
            @Override
            public Observable<HttpResult<IdCard>> call(String path) {
                // Both parts use the compressed file's name and the multipart/form-data type. The
                // format part carries the bytes read by EncodeUtil.readBytes, while idcardPic is
                // built from the File itself.
                File file = new File(path);
                MultipartBody.Part format = MultipartBody.Part.createFormData("format", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), EncodeUtil.readBytes(path)));

                MultipartBody.Part idCardPic = MultipartBody.Part.createFormData("idcardPic", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
                return ApiClient.createService(ApiService2.class).uploadIdCard(format, idCardPic);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers
                        .<HttpResult<IdCard>>rxSchedulers())
                .subscribe(new SimpleSubscriber() {
                    public void handleResult(HttpResult<IdCard> result) {
                        view.showIdCard(result.data);
                    }

                    @Override
                    public void complete(boolean error) {
                        view.hideLoading();
                    }

                    @Override
                    public void success(Object o) {
                        handleResult((HttpResult) o);
                    }
                });
    }
}
