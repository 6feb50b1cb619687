/*
 * Lets the user take or pick a photo from a bottom dialog. A chosen row requests the matching
 * runtime permission; once it is granted, a new target file is made and the camera or gallery is
 * started for a result. The host Activity must pass the returned Intent to handleResult, which
 * resolves it into a path, file, bitmap and Uri for the callback. photoPath and photoFile carry
 * over from launch to result, so handleResult reports the file made by the latest grant.
 */
package com.syvevan.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvevan.callback.ItemCallback;
import com.syvevan.util.DialogUtil;
import com.syvevan.util.EncodeUtil;
import com.syvevan.util.PhotoFileUtil;
import com.syvevan.util.ToastUtils;
import com.iShangGang.iShangGang.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

public class PhotoPicker implements ItemCallback {

    private Activity activity;
    /**
     * Path of the latest target file, replaced on each grant.
     */
    public String photoPath;
    private File photoFile;
    private PhotoCallback callback;
    private int[] optionLabels;
    private boolean showTitle;

    public PhotoPicker(Activity activity, PhotoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Dialog rows: shooting first, choosing second.
        optionLabels = new int[]{R.string.nearby_act_create_shoot, R.string.nearby_act_create_choose};
    }

    /**
     * Either grant makes a new file, the gallery case included; a denial shows a toast for that
     * permission and launches nothing.
     */
    private void requestPermission(final String permission) {
        RxPermissions.getInstance(activity).request(new String[]{permission})
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            newPhotoFile();
                            if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                PhotoUtils.startGallery(activity);
                            else if (TextUtils.equals(permission, Manifest.permission.CAMERA))
                                PhotoUtils.startCamera(activity, photoFile);
                        } else {
                            if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ToastUtils.showToastRes(activity, R.string.main_per_storage, true);
                            }
                            else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                                ToastUtils.showToastRes(activity, R.string.main_per_camera, true);
                            }
                        }
                    }
                });
    }

    /**
     * Each new grant removes the previous target file before pointing photoFile at a new one.
     */
    private void newPhotoFile() {
        photoPath = PhotoFileUtil.getPhotoPath(activity);
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
        photoFile = PhotoFileUtil.newFile(photoPath);
    }

    public void showOptions() {
        showTitle = false;
        DialogUtil.showBottomItemsDialog(activity, optionLabels, this, null);
    }

    public void showOptionsWithTitle(int title) {
        showTitle = true;
        DialogUtil.showBottomItemsDialog(activity, optionLabels, this, activity.getResources().getString(title));
    }

    /**
     * Three cases: an Intent with a Uri, as from the gallery; an Intent with extras and no Uri,
     * decoded from photoPath with a null Uri; and no Intent, also decoded from photoPath. An
     * Intent with neither a Uri nor extras calls nothing.
     */
    public void handleResult(Intent data) {
        Bitmap bitmap;
        Uri photoUri;
        if (data != null) {
            photoUri = data.getData();
            if (photoUri != null) {
                // From KitKat on, the Uri is turned into a file Uri; a null result skips the
                // callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    photoUri = PhotoUtils.getImageUri(activity, photoUri);
                }
                if (photoUri != null) {
                    bitmap = EncodeUtil.getBitmap(activity, photoUri);
                    callback.onPhotoReady(photoPath, photoFile, bitmap, photoUri);
                }
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    callback.onPhotoReady(photoPath, photoFile, PhotoUtils.loadBitmap(activity, photoPath), photoUri);
                }
            }
        } else {
            callback.onPhotoReady(photoPath, photoFile, PhotoUtils.loadBitmap(activity, photoPath), null);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Without a title, row 1 is the camera and row 2 the gallery; with a title, row 1 does
        // nothing and row 2 is the camera, while row 3 asks for the gallery either way.
        switch (position) {
            case 1: {
                if (!showTitle)
                    requestPermission(Manifest.permission.CAMERA);
                break;
            }
            case 2: {
                if (!showTitle)
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                else
                    requestPermission(Manifest.permission.CAMERA);
                break;
            }
            case 3: {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            }
        }
    }

    /**
     * Skips the dialog and goes straight to the camera permission and launch.
     */
    public void requestCamera() {
        requestPermission(Manifest.permission.CAMERA);
    }
}
