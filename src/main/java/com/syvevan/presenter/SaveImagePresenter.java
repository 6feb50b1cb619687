/*
 * Asks for write-storage permission, writes the given stream to an image file named by the
 * zmall_code string resource, then asks the media scanner to index the new file and notifies the
 * view. The context comes from the application instance rather than the host activity, so toasts
 * and the broadcast do not depend on the activity still being alive. The subscription itself is
 * still dropped on the activity's destroy event.
 */
package com.syvevan.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syvevan.act.CustomApplication;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ImageFileUtils;
import com.syvevan.util.ThreadTransformers;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.SaveImageView;
import com.iShangGang.iShangGang.R;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.InputStream;

import rx.functions.Action1;
import rx.functions.Func1;

public class SaveImagePresenter extends BasePresenter<SaveImageView, RxAppCompatActivity> {
    public SaveImagePresenter(SaveImageView view, RxAppCompatActivity host) {
        super(view, host);
    }

    public void saveImage(final InputStream inputStream) {
        final Context context = CustomApplication.getInstance().getApplicationContext();
        RxPermissions.getInstance(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // doOnNext only reacts to the result; the Boolean passes through
                        // unchanged, so the map below runs whether or not the permission was
                        // granted, and a denial shows this toast first.
                        if (!aBoolean) {
                            ToastUtils.showToastRes(context, R.string.main_per_storage, true);
                        }
                    }
                }).map(new Func1<Boolean, File>() {
            @Override
            public File call(Boolean aBoolean) {
                // Every save uses this same resource string as the file name, so the name does not
                // vary between calls.
                String fileName = context.getResources().getString(R.string.zmall_code);
                return ImageFileUtils.saveImage(inputStream, fileName);
            }
        }).compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ThreadTransformers.<File>rxSchedulers())
                .subscribe(new SimpleSubscriber<File>() {
                    @Override
                    public void success(File file) {
                        // A null file means the save failed. The user then gets a toast and
                        // onImageSaved is not called.
                        if (file == null) {
                            ToastUtils.showToastRes(context, R.string.failure_save, true);
                        } else {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + file.getAbsolutePath())));
                            view.onImageSaved();
                        }
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }
}
