/*
 * Gets pictures to share in two ways. A drawable is written once to a PNG in the cache dir and its
 * path is handed back at once on the caller's thread. A URL is fetched on a new thread and the
 * bitmap, or null, is posted back to the main thread.
 */
package com.syvevan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.syvevan.act.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Pictures for sharing: a drawable written to a local PNG (its path is handed back), or a
 * picture fetched from a URL (null when the fetch fails). Callbacks run on the main thread.
 */
public class HttpImageLoader {

    public interface ImageCallback<T> {
        void onLoaded(T entity);
    }

    /**
     * Posts results of the background fetch to the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void load(int drawableRes, ImageCallback<String> callback) {
        // The file name depends only on the resource id, so each drawable is written once and
        // reused on later calls.
        File file = new File(CustomApplication.getInstance().getCacheDir(), "share_" + drawableRes + ".png");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(CustomApplication.getInstance().getResources(), drawableRes);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Quality 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Logger.log("HttpImageLoader: " + e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        // The path is handed over whether or not the write succeeded.
        callback.onLoaded(file.getPath());
    }

    public static void load(final String url, final ImageCallback<Bitmap> callback) {
        // Each call starts its own thread. The callback is not tied to any screen's lifetime.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                InputStream in = null;
                try {
                    in = new URL(url).openStream();
                    // Null when the response is not a picture, and it stays null after an
                    // IOException.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Logger.log("HttpImageLoader: " + e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // A final copy is needed for the anonymous Runnable to capture it.
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(result);
                    }
                });
            }
        }).start();
    }
}
