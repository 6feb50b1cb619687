/*
 * Receives the photo that PhotoPicker.handleResult resolved, as a path, file, bitmap and Uri.
 */
package com.syvevan.photo;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public interface PhotoCallback {

    void onPhotoReady(String photoPath, File photoFile, Bitmap bitmap, Uri uri);
}
