/*
 * Writes picture bytes to a .jpg file at a location supplied by SdCardUtil, whether the bytes come
 * from a stream, a URL download or Base64 text. All paths funnel into saveImage, which takes
 * ownership of the input stream, always closes it, and returns null instead of throwing on IO
 * failure. Downloaded and Base64 images are named after the current time in milliseconds.
 */
package com.syvevan.util;

import android.content.Context;
import android.util.Base64;

import com.syvevan.act.CustomApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageFileUtils {


    /**
     * ".jpg" is appended to fileName whatever the actual image format. The method returns null
     * when creating the file, reading or writing fails.
     */
    public static File saveImage(InputStream inputStream, String fileName) {
        FileOutputStream osw = null;
        File imageFile = null;
        Context context = CustomApplication.getInstance().getApplicationContext();
        try {
            // 取得sd卡文件路径
            imageFile = SdCardUtil.createSdFile(context, StringUtils.concat(fileName, ".jpg"));
            osw = new FileOutputStream(imageFile);
            int len = 0;
            // A 1 MiB buffer. read returns -1 at end of stream, and each pass writes only the len
            // bytes actually read.
            byte[] buf = new byte[1024 * 1024];
            while ((len = inputStream.read(buf)) != -1) {
                osw.write(buf, 0, len);
            }
            osw.flush();
            return imageFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed even on success, so callers must not use it afterwards.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The network read runs on the calling thread. A malformed URL is also an IOException, so it
     * yields null too.
     */
    public static File downloadImage(String mUrlString) {
        URL mImageUrl = null;
        InputStream inputStream = null;
        try {
            mImageUrl = new URL(mUrlString);
            inputStream = mImageUrl.openStream();
            if (inputStream != null) {
                return saveImage(inputStream, String.valueOf(System.currentTimeMillis()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the picture that the Base64 text holds where downloadImage saves a downloaded one.
     */
    public static File saveBase64Image(String base64) {
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here, unlike IO failures inside saveImage.
        return saveImage(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)),
                String.valueOf(System.currentTimeMillis()));
    }

}
