/*
 * getCachePath chooses the storage root that getExternalFile builds on. getFormattedCacheSize and
 * clearCache walk the internal and external cache dirs recursively, through sizeOf and
 * deleteContents. The two groups use different directories, so files kept under getCachePath are
 * never counted or cleared by the cache methods.
 */
package com.syvevan.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Where downloaded bundles and pictures are kept, and the size and clearing of the app's cache.
 * Bundles go under the app's external files dir (internal files dir when there is no external
 * storage); the cache is the internal and external cache dirs.
 */
public class CacheUtil {

    public static String getCachePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getPath();
    }

    /**
     * The file name in dir under getCachePath; an empty dir gives getCachePath + "/" + fileName.
     * Null when the folder can't be made.
     */
    public static File getExternalFile(Context context, String dir, String fileName) {
        File folder = dir == null || dir.isEmpty() ? new File(getCachePath(context))
                : new File(getCachePath(context), dir);
        // exists is checked first because mkdirs returns false for a folder that is already there;
        // mkdirs also creates missing parent folders.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // Only the folder is made; the file itself is not created.
        return new File(folder, fileName);
    }

    public static File getFileInFilesDir(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static String getFormattedCacheSize(Context context) {
        // getExternalCacheDir can return null; sizeOf counts null as 0, and the total is then the
        // internal cache alone.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 1536 bytes gives "1.50KB" and 3145728 bytes gives "3.00MB"; Locale.US keeps
            // a dot as the decimal separator.
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory or on an I/O error, and that
        // directory then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are removed first because File.delete only removes empty
            // directories; the dir passed in is itself kept.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            // A failed delete is ignored, so the cache may not be fully cleared.
            child.delete();
        }
    }
}
