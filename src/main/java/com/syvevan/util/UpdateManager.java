/*
 * Prompts for an app update, downloads the new APK and hands it to the system installer.
 * showUpdateDialog stores the url and update type from a Version and shows a ConfirmDialog whose
 * confirm button calls onConfirm. onConfirm starts DownloadTask when the url is non-empty and the
 * UpdateChecker grants permission, so setChecker must run before the user confirms. DownloadTask
 * shows ProgressDialog and writes the stream to apkFile in the background. It rejects files whose
 * package name or signatures differ from the installed app and installs the file on success. The
 * fields apkFile, progressBar, progressText and updateType are shared by the dialog, the task and
 * installApk.
 */
package com.syvevan.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.syvevan.dialog.ConfirmDialog;
import com.syvevan.model.Version;
import com.syvevan.widget.CircleProgress;
import com.iShangGang.iShangGang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 版本更新工具类
 */

public class UpdateManager implements ConfirmDialog.ConfirmCallback {
    private Context context;
    private ProgressDialog progressDialog;
    private ConfirmDialog confirmDialog;
    private String downloadUrl;
    private CircleProgress progressBar;
    private TextView progressText;
    private Handler handler;
    /**
     * Written by doInBackground on a worker thread and read by installApk on the main thread after
     * the task ends.
     */
    private File apkFile;
    /**
     * 0 for a normal update and any other value for a forced one; it is read again after the
     * download to decide whether the prompt comes back.
     */
    private int updateType;

    public UpdateManager(Context context) {
        this.context = context;
        // Bound to the constructing thread and used for the 200 ms delay in onPostExecute.
        handler = new Handler();
    }

    private UpdateChecker checker;

    /**
     * 安装下载的APK
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        ///Android 7.0 系统共享文件需要通过 FileProvider 添加临时权限，否则系统会抛出 FileUriExposedException .
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        Logger.log("install app uri : " + uri);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 校验下载的APK与当前应用包名及签名一致
     */
    private boolean isSameAppSignature(File file) {
        PackageManager pm = context.getPackageManager();
        // Reads the package name and signing certificates from the downloaded file without
        // installing it; the result is null when the file cannot be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so certificate order does not matter; the APK passes only when
            // both sides hold the same certificates.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (downloadUrl != null && !TextUtils.equals(downloadUrl, "") && checker.hasPermission()) {
            // The empty string given to execute is never read, because doInBackground takes the
            // url from the field.
            new DownloadTask().execute("");
        }
    }

    public void setChecker(UpdateChecker checker) {
        this.checker = checker;
    }

    public void showUpdateDialog(Version result) {
        downloadUrl = result.url;
        updateType = result.type;
        // The dialog is built once and reused, with this object kept as its callback for later
        // prompts.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context, R.style.alert_dialog_style);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setCallback(this);
        }
        confirmDialog.setContent(result.desc);

        //type： 0 普通更新，1强行更新
        if (updateType == 0) {
            confirmDialog.setYesText(R.string.download);
            confirmDialog.setNoText(R.string.cancel);
        } else {
            // Any type other than 0 uses showForceMode instead of the download and cancel labels.
            confirmDialog.showForceMode();
        }
        confirmDialog.show();
    }

    class ProgressDialog extends Dialog {

        public ProgressDialog(Context context, int themeResId) {
            super(context, themeResId);
            initView(context);
        }

        private void initView(Context context) {
            Window window = getWindow();
            window.setContentView(R.layout.update_version);
            window.setBackgroundDrawableResource(R.drawable.shape_white_ellipse_bg_5);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key, together with turning off outside-touch cancel,
                    // keeps the dialog open until onPostExecute cancels it.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // These set the outer fields that onProgressUpdate writes, so the dialog must be built
            // before the first progress update.
            progressBar = (CircleProgress) window.findViewById(R.id.version_progress);
            progressText = (TextView) window.findViewById(R.id.version_progress_num);
            show();
        }
    }

    public interface UpdateChecker {
        boolean hasPermission();
    }

    class DownloadTask extends AsyncTask<String, Integer, Integer> {
        private int contentLength;
        private StringBuffer progressBuffer = new StringBuffer();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground; the constructor shows the dialog and
            // binds the progress views.
            progressDialog = new ProgressDialog(context, R.style.alert_dialog_style);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Integer doInBackground(String... params) {
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                //打开输入流
                connection.setDoInput(true);
                //获取服务器返回的流
                is = connection.getInputStream();
                // Returns 0 without writing anything when SdCardUtil gives no file.
                apkFile = SdCardUtil.createSdFile(context, "app_update");
                if (apkFile == null) {
                    return 0;
                }
                fos = new FileOutputStream(apkFile);
                contentLength = connection.getContentLength();
                // A 1 MiB read buffer; publishProgress receives the running byte total, not the
                // size of each chunk.
                byte[] buffer = new byte[1024 * 1024];
                int length = 0;
                int position = 0;
                while ((length = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                    position += length;
                    publishProgress(position);
                }
                fos.flush();
                // The file is checked only after all bytes are written; a mismatch deletes it and
                // reports failure in the same way as a network error.
                if (!isSameAppSignature(apkFile)) {
                    apkFile.delete();
                    return 0;
                }
                // 1 means the file can be installed and 0 means failure; exceptions fall through
                // to the final return 0 after finally closes both streams.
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
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Bytes so far as a percentage of the length header: 5,242,880 of 10,485,760 gives 50
            // and the label 50%.
            int progress = (int) (values[0] * 100f / contentLength);

            progressBar.setProgress(progress);
            progressBuffer.setLength(0);
            progressBuffer.append(progress).append("%");
            progressText.setText(progressBuffer.toString());
        }

        @Override
        protected void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            // Acts 200 ms after the task ends and cancels the progress dialog for both outcomes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (result == 1) {
                        //强制更新时重新显示更新提示框
                        if (updateType == 1) {
                            confirmDialog.show();
                        }
                        installApk();
                    } else if (result == 0) {
                        // Failures in the download, file creation and signature check all show the
                        // same download_failure toast.
                        ToastUtils.showToastRes(context, R.string.download_failure, true);
                    }
                    progressDialog.cancel();
                }
            }, 200);
        }
    }
}
