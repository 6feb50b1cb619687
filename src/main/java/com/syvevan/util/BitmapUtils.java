/*
 * Turns a bitmap into JPEG bytes and builds timestamped identifiers, and ShareHelper uses both for
 * the WeChat thumbnail and the request transaction. compressBitmap crops the top-left square whose
 * side is the shorter edge and draws it into an RGB_565 bitmap. It then encodes that bitmap as
 * JPEG at quality 100 and recycles the copy before returning the bytes.
 */
package com.syvevan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

/**
 * 位图工具类
 */

public class BitmapUtils {
    /**
     * 压缩图片
     * @param bitmap 原图
     * @param recycleSource 是否回收原图
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycleSource) {
        //取宽高中较小值作为正方形边长
        int w;
        int h;
        // For a 300x200 source the height is not greater than the width, so the side becomes 200
        // and the right 100 columns are dropped.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            w = h = bitmap.getWidth();
        } else {
            w = h = bitmap.getHeight();
        }
        Bitmap newBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        while (true) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, w, h), new Rect(0, 0, w, h), null);
            // With recycleSource the source is recycled, so callers must not use it afterwards.
            if (recycleSource) {
                bitmap.recycle();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG stores no alpha, which matches the RGB_565 copy, and quality 100 keeps the most
            // detail the format allows.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            newBitmap.recycle();
            byte[] bytes = stream.toByteArray();
            try {
                stream.close();
                return bytes;
            } catch (Exception e) {
                w = h = bitmap.getHeight();
            }
        }
    }

    /**
     * 生成唯一标识，微信API需要的
     */
    public static String appendTimestamp(String type) {
        // A null type yields only the millisecond count; otherwise the type is a prefix, so
        // "webpage" gives "webpage" followed by the digits.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }
}
