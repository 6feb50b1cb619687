/*
 * Gives camera photos a path in the app's pictures dir, makes a file's parent folders, and writes
 * a bitmap to a file as JPEG. Write failures are logged, not thrown.
 */
package com.syvevan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The files that photos from the camera and the cropped pictures are written to.
 */
public class PhotoFileUtil {

    /**
     * A new path in the app's pictures dir, named by the current time.
     */
    public static String getPhotoPath(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is unavailable, so a "pictures" dir
        // in internal storage is used instead.
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // The name is the millisecond time, so two calls in the same millisecond give the same
        // path.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    public static File newFile(String path) {
        File file = new File(path);
        // The path must have a parent folder: a bare file name makes getParentFile null and this
        // throws.
        file.getParentFile().mkdirs();
        return file;
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the JPEG as close to the bitmap as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.log("saveBitmap: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
