/*
 * Base subscriber that screens each response before subclasses see it. An HttpResult with a
 * nonzero ret counts as a failure: it calls complete(true) and shows a toast, and ret 200 also
 * logs the user out and opens the login screen. Any other value goes to success. Stream errors
 * show a fixed message, and the network-unavailable one wins over the others. Normal completion
 * calls complete(false).
 */
package com.syvevan.rx.subscriber;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvevan.act.CustomApplication;
import com.syvevan.act.MainAct;
import com.syvevan.act.login.LoginAct;
import com.syvevan.manager.UserManager;
import com.syvevan.util.NetworkUtil;
import com.syvevan.util.ParamUtils;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.Logger;
import com.syvevan.util.DesCipher;
import com.syvevan.model.HttpResult;
import com.iShangGang.iShangGang.R;

import java.util.Map;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    private Context context = CustomApplication.getInstance().getApplicationContext();

    // 会话失效，重新登录
    private void sessionIdFail() {
        if (null == context) {
            context = CustomApplication.getInstance().getApplicationContext();
        }
        UserManager.getInstance().logout();

        Intent intent = new Intent(context, LoginAct.class);
        // NEW_TASK is needed because the login screen is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 显示错误信息
    private void showErrorMsg(String msg) {
        if (!TextUtils.isEmpty(msg) && msg != null) {
            ToastUtils.showToast(context, msg, true);
        }
    }

    @Override
    public void onCompleted() {
        complete(false);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        // Any exception with a message gets the generic HTTP failure text. With no message and a
        // network available, msg stays null and showErrorMsg shows nothing.
        if (null != msg) {
            msg = context.getResources().getString(R.string.failure_http);
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            msg = context.getResources().getString(R.string.failure_http_1);
        }
        showErrorMsg(msg);
        complete(true);
    }

    @Override
    public void onNext(T responseBody) {
        if (responseBody instanceof HttpResult) {
            // The shared static download url is filled from a response only while it is still
            // empty. Later responses leave it alone.
            if (StringUtil.nullToEmpty(MainAct.zmcDownloadUrl).isEmpty()) {
                MainAct.zmcDownloadUrl = ((HttpResult) responseBody).zmcDownloadUrl;
                Logger.log("mZmcDownloadUrl: " + MainAct.zmcDownloadUrl);
            }
            HttpResult result = (HttpResult) responseBody;
            if (result.ret != 0) {
                // complete(true) runs before the session or toast handling. The return below keeps
                // success from running for a failed result.
                complete(true);
                if (result.ret == 200) {
                    sessionIdFail();
                } else {
                    if (result.data == null || TextUtils.isEmpty(result.data.toString())) {
                        showErrorMsg(result.msg);
                    } else {
                        String dataStr = result.data.toString();
                        // The error payload is decrypted with DesCipher and parsed as JSON, and
                        // its message key is shown. Any exception in that chain falls back to
                        // result.msg.
                        try {
                            String errorString = DesCipher.decryptString(dataStr);
                            Map<String, String> errorMap = ParamUtils.jsonToMap(errorString);
                            Logger.log("ErrorMsg: " + DesCipher.decryptString(dataStr));
                            showErrorMsg(errorMap.get("message"));
                        } catch (Exception e) {
                            Logger.log("SimpleSubscriber Exception: " + e.toString());
                            showErrorMsg(result.msg);
                        }
                    }
                }
                return;
            }
        }
        success(responseBody);
    }

    public abstract void success(T t);

    public abstract void complete(boolean error);
}
