/*
 * Static photo helpers: starting the gallery with request code 6 and the camera with 7, resolving
 * a returned Uri to a file path through MediaStore, decoding and rotating bitmaps, and saving a
 * processed copy. savePhoto chains them: it passes the bitmap through EncodeUtil.compressBitmap
 * with a 240 by 240 bound, rotates it by its EXIF orientation and writes it to the given file.
 * getImageUri logs any exception and returns null, and getExifRotation prints an IOException and
 * returns 0.
 */
package com.syvevan.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.syvevan.util.EncodeUtil;
import com.syvevan.util.Logger;
import com.syvevan.util.PhotoFileUtil;
import com.syvevan.util.ToastUtils;
import com.iShangGang.iShangGang.R;

import java.io.File;
import java.io.IOException;

public class PhotoUtils {

    /**
     * Maps the EXIF orientation to degrees for rotateBitmap: 90, 180 or 270, or 0 for any other
     * value or a read failure.
     */
    private static int getExifRotation(Activity activity, Uri photoUri, File file, String path) {
        int rotate = 0;
        try {
            // If the given file is missing on disk, the path is resolved from the Uri instead.
            if (!file.exists()) {
                path = getFileFromUri(activity, photoUri).getPath();
            }
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                // Mirrored and transposed orientations land here and get no rotation.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }


    /**
     * Returns null both when decoding gives null and when it throws; only a throw shows the
     * upload-failure toast.
     */
    public static Bitmap loadBitmap(Activity context, String photoPath) {

        try {
            Bitmap bitmap = EncodeUtil.decodeBitmap(photoPath);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (Exception exc) {
            ToastUtils.showToastRes(context, R.string.photo_upload_fail, true);
        }
        return null;
    }

    /**
     * 图片旋转
     */
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // The new bitmap fits the rotated bounds, so a 400×300 bitmap turned 90 degrees comes back
        // 300×400; filtering smooths the resampling.
        b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        return b;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Uri getImageUri(Activity activity, Uri data) {
        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(activity, data)) {
                // 如果是document类型的Uri,则通过document id处理
                String docId = DocumentsContract.getDocumentId(data);
                // The part after the first colon of the document id is used as the image _ID in
                // external media, whose DATA column gives the path.
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] colNames = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, colNames, selection, new String[]{id}, null);
                int columnIndex = cursor.getColumnIndex(colNames[0]);
                // With no matching row, path stays null and new File throws below, which the catch
                // turns into a null result.
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            } else {
                // 其他类型的Uri
                String[] colNames = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(data, colNames, null, null, null);
                // Without a cursor, the Uri's own path is used.
                if (cursor != null) {
                    try {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                    } finally {
                        cursor.close();
                    }
                } else {
                    path = data.getPath();
                }
            }
            File file = new File(path);
            return Uri.fromFile(file);
        } catch (Exception e) {
            Logger.log("Exception: " + e.toString());
        }
        return null;
    }

    public static void startGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 6);
    }

    public static void startCamera(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Android N on, a FileProvider Uri under packageName + ".provider" replaces the file
        // Uri and read access is granted to the receiver. The camera writes into file and answers
        // with request code 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".provider",
                    file);

        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, 7);

    }


    public static void savePhoto(Activity activity, String photoPath, File file, Bitmap bitmap, Uri photoUri) {
        float width = 240;
        float height = 240;
        bitmap = EncodeUtil.compressBitmap(bitmap, width, height);
        // The orientation is read before saveBitmap writes to file. It comes from photoPath when
        // file exists, and otherwise from the Uri's resolved path.
        bitmap = rotateBitmap(bitmap, getExifRotation(activity, photoUri, file, photoPath));
        PhotoFileUtil.saveBitmap(bitmap, file);
    }

    /**
     * Resolves file and content Uris to a File through MediaStore's DATA column; any other scheme
     * is logged and gives null.
     */
    private static File getFileFromUri(Activity activity, Uri uri) {
        String path = null;
        File file = null;
        if (TextUtils.equals("file", uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = activity.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                // The decoded path is matched against external image rows; the last match's DATA
                // replaces it, and its _ID feeds only a log line.
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // index stays 0 when no row matches, so no log line is written and the decoded
                // path is kept.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    Logger.log("temp uri is :" + u);
                }
            }
            if (path != null) {
                file = new File(path);
            }
        } else if (TextUtils.equals("content", uri.getScheme())){
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            if(cursor.moveToFirst()){
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            file =  new File(path);
        }
        else
        {
            Logger.log("Uri Scheme:" + uri.getScheme());
        }

        return file;
    }

}
