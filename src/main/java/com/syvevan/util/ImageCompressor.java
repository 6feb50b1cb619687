/*
 * Builds an upload copy of a picture. The first decode reads only its size, a power-of-two sample
 * size brings the longest side to 1280 px or less, and the second decode loads the shrunken
 * pixels. That bitmap is written as JPEG at quality 80 under the cache dir.
 */
package com.syvevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes an upload-sized JPEG copy of a picture in the cache dir.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    /**
     * The path of the copy (longest side at most 1280 px, quality 80), or null when the picture
     * can't be read or written.
     */
    public static String compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read, so no pixel memory is used here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that is missing or not a picture leaves the bounds at zero or below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles until the longest side fits: 4000x3000 gives 2000 (still over 1280),
        // then 1000, so sample is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is false again and pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The name comes from the source file's name, so compressing the same picture again
        // overwrites the earlier copy. The original extension is kept even though the content is
        // JPEG.
        File out = new File(context.getCacheDir(), "compressed_" + new File(path).getName());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getPath();
        } catch (IOException e) {
            Logger.log("compressImage: " + e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
