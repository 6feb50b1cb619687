/*
 * Downloads url into file on a background thread and returns 1 on success, or 0 when file is null
 * or a MalformedURLException or IOException is caught. Unless the URL contains
 * index.android.bundle, it then unpacks fileName from the cache path into that path and saves
 * hasCode under the key "hasCode" in the bundle_info preferences. Progress and completion go
 * through reportProgress and onDownloadFinished, which subclasses can override; by default they
 * call the AsyncTask base methods.
 */
package com.syvevan.update;

import android.content.Context;
import android.os.AsyncTask;

import com.syvevan.util.CacheUtil;
import com.syvevan.util.PrefsHelper;
import com.syvevan.util.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class FileDownloadTask extends AsyncTask<String, Integer, Integer> {
    private String url;
    private String fileName;
    private File file;
    private Context context;
    /**
     * Written to preferences under the literal key "hasCode" after a successful unzip.
     */
    private String hasCode;
    public FileDownloadTask(Context context,String url,String fileName,File file,String hasCode) {
        super();
        this.context=context;
        this.url = url;
        this.fileName=fileName;
        this.file = file;
        this.hasCode=hasCode;
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            is = conn.getInputStream();

            // The request is already open when a null file is detected; finally closes the stream.
            if (file == null) {
                return 0;
            } else {
                fos = new FileOutputStream(file);
            }

            byte[] buf = new byte[1024*1024];
            int len = 0;
            int done = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                done +=len;
                // Cumulative byte count; no total length is read here, so any percentage has to be
                // worked out elsewhere.
                publishProgress(done);
            }
            if (!url.contains("index.android.bundle")){
                StringBuffer buffer = new StringBuffer();
                buffer.append(CacheUtil.getCachePath(context)).append("/");
                ZipUtil.unzip(buffer.toString()+fileName,buffer.toString(),null);
                // Reads all existing entries, adds "hasCode" to them and saves the full map back.
                Map<String, Object> hashMap = PrefsHelper.getAllPrefs(context, "bundle_info");
                hashMap.put("hasCode",hasCode);
                PrefsHelper.savePrefs(hashMap, context, "bundle_info");
            }
            return 1;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 报告下载进度
     */
    protected void reportProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    /**
     * Hook for the result value (1 or 0); the default calls the base onPostExecute, which does
     * nothing visible.
     */
    protected void onDownloadFinished(Integer result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onDownloadFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Forwards to reportProgress so subclasses can override that instead of this callback.
        reportProgress(values);
    }

}
