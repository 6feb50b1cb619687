/*
 * Opens or installs an external app (mode 0) or loads a React Native bundle (mode 1), downloading
 * the needed file first when it is absent or out of date. start() picks launchApp() or
 * prepareBundle() by mode; each sets apkFileName and targetFile, then startDownload() runs
 * DownloadTask. That task writes the response into targetFile while the dialog shows a percentage
 * through handler. On success, onPostExecute installs the APK in mode 0; in mode 1 it records the
 * checksum in the bundle_info preferences and opens CommonReactAct. brandId and code are static,
 * so every instance sees the values from the last seven-argument constructor call.
 */
package com.syvevan.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvevan.act.CustomApplication;
import com.syvevan.act.react.CommonReactAct;
import com.syvevan.act.self.CompanyBrandListAct;
import com.syvevan.manager.UserManager;
import com.syvevan.util.ApkFileNames;
import com.syvevan.util.CacheUtil;
import com.syvevan.util.Logger;
import com.syvevan.util.PrefsHelper;
import com.syvevan.util.SdCardUtil;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.ZipUtil;
import com.syvevan.widget.CircleProgress;
import com.syvevan.model.User;
import com.iShangGang.iShangGang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AppUpdater {

    /**
     * Returns 1 when the whole response was written (and, for a zip in mode 1, unpacked). Returns
     * 0 when targetFile is null or a MalformedURLException or IOException is caught. onPostExecute
     * branches on that value.
     */
    class DownloadTask extends AsyncTask<String, Integer, Integer> {
        /**
         * getContentLength() yields -1 when the server sends no Content-Length, and the percentage
         * below then comes out negative.
         */
        private int contentLength; //下载文件内容的总大小
        /**
         * toString() makes a new String, so each posted message keeps its own text even though
         * this buffer is reused.
         */
        private StringBuffer progressText = new StringBuffer();  //把下载百分数由int转为string的缓冲区

        @Override
        protected Integer doInBackground(String... params) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Reads the outer downloadUrl; the argument passed to execute() is ignored.
                conn = (HttpURLConnection) new URL(downloadUrl)
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                is = conn.getInputStream();

                // The connection and its input stream are already open here, so a null target
                // still costs a request; finally closes the stream.
                if (targetFile == null) {
                    return 0;
                } else {
                    fos = new FileOutputStream(targetFile);
                }
                contentLength = conn.getContentLength();

                byte[] buf = new byte[1024 * 1024];
                int len = 0;
                int done = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    done += len;
                    // done is cumulative, not per chunk. Example: after 524288 of 2097152 bytes,
                    // onProgressUpdate shows 25%.
                    publishProgress(done);
                }
                // A mode 1 URL without index.android.bundle is treated as a zip. It is saved as
                // componentName.zip and unpacked from the cache path into that same path.
                if (mode == 1 && !downloadUrl.contains("index.android.bundle")) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(CacheUtil.getCachePath(CustomApplication.getInstance().getApplicationContext())).append("/");
                    ZipUtil.unzip(buffer.toString() + apkFileName, buffer.toString(), null);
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

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The DownloadDialog constructor calls show() and assigns progressBar and progressNum,
            // so both views exist before the first progress message reaches handler.
            dialog = new DownloadDialog(activity, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //values[0] 为已下载的字节数
            super.onProgressUpdate(values);
            // Example: 1048576 of 4194304 bytes gives (int)(104857600f / 4194304) = 25.
            int percent = (int) (values[0] * 100.0f / contentLength);
            //清空缓冲区
            progressText.setLength(0);
            //拼接百分数，和%
            progressText.append(percent).append("%");
            // arg1 carries the number for the circle and obj the "25%" text; handleMessage applies
            // both without checking what.
            Message message = new Message();
            message.what = 0;
            message.arg1 = percent;
            message.obj = progressText.toString();
            handler.sendMessage(message);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The dialog is closed whatever the outcome, before the result is acted on.
            dialog.cancel();
            if (result == 1) {
                if (mode == 0) {
                    installApk();
                } else if (mode == 1) {
                    recordBundleAndOpen();
                }
            } else if (result == 0) {
                // Every failure path, including a null target, ends in this one toast.
                ToastUtils.showToastRes(activity, R.string.no_internet, true);
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs AppUpdater, so
     * that thread must have one.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int percent=msg.arg1;
            String obj = (String) msg.obj;
            progressBar.setProgress(percent);
            progressNum.setText(obj);
        }
    };

    class DownloadDialog extends Dialog {


        public DownloadDialog(Context context, int themeResId) {
            super(context, themeResId);
            setupView(context);
        }

        private void setupView(Context context) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.update_version, null);
            TextView titleView = (TextView) view.findViewById(R.id.version_title);
            // title is set only by the four-argument constructor; with the other constructor it
            // stays null and the default heading is used.
            String titleStr=StringUtil.nullToEmpty(title);
            if (!titleStr.isEmpty()){
                titleView.setText(title);
            }else {
                titleView.setText(R.string.update_now_title);
            }
            Window window = getWindow();
            window.setContentView(view);
            window.setBackgroundDrawableResource(R.drawable.shape_white_ellipse_bg_5);
            // 点击背景时提示框不消失
            setCanceledOnTouchOutside(false);
            // 屏蔽手机返回按钮，提示框不消失
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes the back key, so the user cannot dismiss the dialog
                    // during a download.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Assigns outer fields that handler writes to on every progress message.
            progressBar=(CircleProgress)window.findViewById(R.id.version_progress);
            progressNum=(TextView)window.findViewById(R.id.version_progress_num);
            show();
        }
    }

    private Activity activity;
    private String downloadUrl;
    /**
     * Holds the downloaded file's name; set by launchApp and prepareBundle, and read by
     * DownloadTask for unzipping.
     */
    String apkFileName;
    private File targetFile;
    /**
     * 0 or 1, as described in start(); no other value does anything.
     */
    private int mode;
    private CircleProgress progressBar;
    private TextView progressNum;
    private String title;
    private DownloadDialog dialog;
    private File bundleFile;
    /**
     * Either a package name or a URI containing "://"; in mode 1 it also names the bundle's cache
     * folder and its preferences key.
     */
    private String componentName;
    private String checksum;
    /**
     * Static but written by the instance constructor, so a later AppUpdater overwrites the values
     * an earlier one will send.
     */
    public static String brandId;
    public static String code;

    /**
     * Leaves componentName, checksum, brandId and code unset; only the dialog title comes from
     * here.
     */
    public AppUpdater(Activity activity, String url, int type, String title) {
        this.activity = activity;
        this.downloadUrl = url;
        this.mode = type;
        this.title = title;
    }

    public AppUpdater(Activity activity, String url, int type, String name, String checksum, String brandId, String code) {
        this.activity = activity;
        this.downloadUrl = url;
        this.mode = type;
        this.componentName = name;
        // A null checksum becomes "", which never equals a missing (null) stored value under
        // TextUtils.equals.
        this.checksum = StringUtil.nullToEmpty(checksum);
        this.brandId = brandId;
        this.code = code;
    }

    private void launchApp() {
        // Set before the try, so the catch block can create the download target with this name.
        apkFileName = ApkFileNames.getBaseName() + ".apk";
        try {
            Intent launcher;

            User user = UserManager.getInstance().getUser();
            if (componentName.contains("://")){
                StringBuffer urlParams = new StringBuffer();
                if (componentName.contains("?")) {
                    urlParams.append(componentName).append("&sessionId=");
                } else {
                    urlParams.append(componentName).append("?sessionId=");
                }
                urlParams.append(user.sessionId).append("&phone=").append(user.mobile)
                        .append("&idCard=").append(user.idCard)
                        .append("&eid=").append(user.eid).append("&brandId=").append(brandId).append("&code=").append(code);
                Logger.log("open app scheme: "+componentName);
                launcher = new Intent(Intent.ACTION_VIEW, Uri.parse(urlParams.toString()));
            } else {
                // For a package that is not installed this returns null, so putExtra throws and
                // the catch below starts the APK download.
                launcher = activity.getPackageManager()
                        .getLaunchIntentForPackage(componentName);
                launcher.putExtra("sessionId", user.sessionId);
                launcher.putExtra("phone", user.mobile);
                launcher.putExtra("idCard", user.idCard);
                launcher.putExtra("eid", user.eid);
                launcher.putExtra("brandId", brandId);
                launcher.putExtra("code", code);

            }

            activity.startActivity(launcher);
        } catch (Exception e) {
            // Any exception is read as "not installed", including a failed startActivity for the
            // URI intent.
            Logger.log("not install apk");
            targetFile = SdCardUtil.createSdFile(activity, apkFileName);
            startDownload();
        }
    }

    /**
     * Nothing happens when CacheUtil returns no bundle file.
     */
    private void prepareBundle() {
        bundleFile = CacheUtil.getExternalFile(activity, componentName, "index.android.bundle");
        if (bundleFile != null) {
            // A direct bundle URL is saved as the bundle itself; any other URL is saved as
            // componentName.zip and unpacked after download.
            if (downloadUrl.contains("index.android.bundle")) {
                apkFileName = "index.android.bundle";
                targetFile =CacheUtil.getExternalFile(activity, componentName, apkFileName);
            } else {
                apkFileName = componentName + ".zip";
                targetFile = CacheUtil.getExternalFile(activity, "", apkFileName);
            }

            Map<String, Object> hashMap = PrefsHelper.getAllPrefs(CustomApplication.getInstance(), "bundle_info");
            String checksum = (String) hashMap.get(componentName);
            // The first time a component is opened, the stored value is null and this.checksum is
            // at least "", so the check fails and a download runs. A changed checksum also removes
            // the old unpacked folder first.
            if (!TextUtils.equals(checksum, this.checksum)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(CacheUtil.getCachePath(CustomApplication.getInstance().getApplicationContext())).append("/").append(componentName);
                File delOutFile = new File(buffer.toString());
                if (delOutFile.exists()) {
                    SdCardUtil.deleteRecursive(delOutFile.getPath(), activity);
                }
                downloadIfMissing();
            } else {
                // Same checksum: the cached bundle is reused and only a missing file forces a
                // download.
                if (bundleFile.exists()) {
                    openReactBundle();
                } else {
                    downloadIfMissing();
                }
            }
        }
    }

    private void downloadIfMissing() {
        if (targetFile != null) {
            startDownload();
        }
    }

    private void startDownload() {
        // A null or empty URL does nothing: no dialog, no toast.
        if (downloadUrl != null && !TextUtils.equals(downloadUrl, "")) {
            DownloadTask task = new DownloadTask();
            task.execute("");
        }
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the app's package name plus ".provider" and has to match the
            // provider declared for the app.
            apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", targetFile);
        } else {
            apkUri = Uri.fromFile(targetFile);
        }
        Logger.log("install app uri : " + apkUri);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Runs only after a successful download, so a failed download leaves the old checksum in place
     * and the next start() tries again.
     */
    private void recordBundleAndOpen() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(componentName, checksum);
        PrefsHelper.savePrefs(hashMap, activity, "bundle_info");
        openReactBundle();
    }

    private void openReactBundle() {
        Intent intent = new Intent(activity, CommonReactAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("componentName", componentName);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // When launched from CompanyBrandListAct, that screen is marked changed and closed;
        // otherwise the slide-in animation is applied.
        if (activity instanceof CompanyBrandListAct) {
            ((CompanyBrandListAct) activity).markChanged();
            activity.finish();
        } else {
            activity.overridePendingTransition(
                    R.anim.start_in_from_right, R.anim.start_out_from_left);
        }
    }

    public void start() {
        try {
            // 0：打开或安装应用，1：加载 React Native bundle
            if (mode == 0) {
                launchApp();
            } else if (mode == 1) {
                prepareBundle();
            }
        } catch (Exception e) {
            // Every exception from either branch is only logged; the caller gets no signal.
            Logger.log("start download  exception: " + e.toString());
        }
    }

}
