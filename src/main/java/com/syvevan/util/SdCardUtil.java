/*
 * Creates files for the user on external storage when it is mounted, or else in internal storage,
 * and deletes files or folders.
 */
package com.syvevan.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files the app writes for the user (downloaded APKs, saved pictures): on the SD card (external
 * storage), or in the app's internal files dir when there is none.
 */
public class SdCardUtil {

    /**
     * A new empty file of that name, replacing an old one; null when it can't be made.
     */
    public static File createSdFile(Context context, String fileName) {
        // Only a mounted state counts as usable; any other state falls back to internal storage.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File file = new File(dir, fileName);
        try {
            if (file.exists()) {
                // Deleting first makes createNewFile succeed, since it returns false for a file
                // that exists.
                file.delete();
            }
            // Makes the folder if it is missing; its result is not checked, because createNewFile
            // then fails on its own.
            dir.mkdirs();
            return file.createNewFile() ? file : null;
        } catch (java.io.IOException e) {
            Logger.log("createSdFile: " + e);
            return null;
        }
    }

    public static void deleteRecursive(String path, Activity activity) {
        File file = new File(path);
        if (file.isDirectory()) {
            // File.delete only removes an empty directory, so its contents are cleared first.
            CacheUtil.deleteContents(file);
        }
        file.delete();
    }
}
