/*
 * Turns a picture Uri or file path into a Bitmap, shrinks a bitmap to fit a box, reads a whole
 * file into bytes, and URL-encodes text. The stream readers close their stream through close(),
 * which swallows close errors. I/O failures are logged and turned into null or an empty array
 * rather than thrown.
 */
package com.syvevan.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Reading pictures and files into bitmaps and bytes, and URL-encoding values.
 */
public class EncodeUtil {

    /**
     * The picture behind a content or file Uri; null when it can't be read.
     */
    public static Bitmap getBitmap(Activity activity, Uri uri) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // decodeStream also gives null for data that is not a picture, so null does not only
            // mean an I/O failure.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.log("getBitmap: " + e);
            return null;
        } finally {
            close(in);
        }
    }

    public static Bitmap decodeBitmap(String path) {
        // Null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, to fit width x height; a smaller bitmap is
     * returned as it is.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, float width, float height) {
        if (bitmap == null) {
            return null;
        }
        // The smaller ratio makes both sides fit: 2000x1000 into a 1000x1000 box gives min(0.5,
        // 1.0) = 0.5, so 1000x500.
        float scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps at least one pixel on a very thin side, which createScaledBitmap
        // requires.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The file's bytes; empty when it can't be read.
     */
    public static byte[] readBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            // Copies 8 KB at a time until read returns -1 at the end of the file.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Logger.log("readBytes: " + e);
            // An unreadable file and an empty file both give zero bytes.
            return new byte[0];
        } finally {
            close(in);
        }
    }

    /**
     * URL-encodes the text as UTF-8.
     */
    public static String encode(String text) {
        try {
            // Null text encodes as "". URLEncoder turns a space into "+".
            return URLEncoder.encode(StringUtil.nullToEmpty(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
