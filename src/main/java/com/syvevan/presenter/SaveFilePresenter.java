/*
 * Saves a picture, downloaded from a URL or decoded from Base64 text, after asking for the
 * write-storage permission. It then toasts the outcome and asks the media scanner to index the new
 * file. Both public methods only choose how the file is produced and pass that as a Func0 to save,
 * which runs the shared request, save and report chain.
 */
package com.syvevan.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvevan.act.CustomApplication;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ImageFileUtils;
import com.syvevan.util.Logger;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.CommonReactView;
import com.iShangGang.iShangGang.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;

import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class SaveFilePresenter extends BasePresenter<CommonReactView, RxAppCompatActivity> {

    public SaveFilePresenter(CommonReactView view, RxAppCompatActivity host) {
        super(view, host);
    }

    /**
     * The URL is logged before the download is handed to save. The Func0 runs later, inside the
     * chain, not here.
     */
    public void saveFile(final String url) {
        Logger.log(" ---> " + url);
        save(new Func0<File>() {
            @Override
            public File call() {
                return ImageFileUtils.downloadImage(url);
            }
        });
    }

    /**
     * Saves the picture that the Base64 text holds, as saveFile saves a downloaded one.
     */
    public void saveBase64(final String base64) {
        save(new Func0<File>() {
            @Override
            public File call() {
                return ImageFileUtils.saveBase64Image(base64);
            }
        });
    }

    /**
     * doOnNext shows the storage toast when the permission is refused. The map then replaces the
     * Boolean with the File that picture.call() returns.
     */
    private void save(final Func0<File> picture) {
        final Context context = CustomApplication.getInstance().getApplicationContext();
        RxPermissions.getInstance(context).request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            ToastUtils.showToastRes(context, R.string.main_per_storage, true);
                        }
                    }
                })
                .map(new Func1<Boolean, File>() {
                    @Override
                    public File call(Boolean aBoolean) {
                        return picture.call();
                    }
                })
                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<File>() {

                    @Override
                    public void success(File file) {
                        if (file == null) {
                            ToastUtils.showToastRes(context, R.string.failure_save, true);
                        } else {
                            ToastUtils.showToastRes(context, R.string.success_save, true);
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + file.getAbsolutePath())));
                        }
                    }

                    @Override
                    public void complete(boolean hasError) {
                        // An exception from the download or decode shows the same failure toast as
                        // a null file, so the user sees one message for both cases.
                        if(hasError) {
                            ToastUtils.showToastRes(context, R.string.failure_save, true);
                        }
                    }
                });
    }

}
