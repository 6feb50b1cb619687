/*
 * Opens a plugin that JavaScript names by type: a web page with session details appended to its
 * URL, a React bundle, or an app. The last two go through AppUpdater. An unknown type does
 * nothing, and a null activity only writes a log line.
 */
package com.syvevan.react.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syvevan.act.WebViewAct;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.util.Logger;
import com.syvevan.update.AppUpdater;
import com.iShangGang.iShangGang.R;

public class WebViewHelper {
    public static void openPlugin(Activity activity, int pluginType, String pluginUrl, String pluginName, String pluginVersion, String processType, String brandId) {
        if (activity != null) {
            switch (pluginType) {
                case 0:
                    // CompanyBrandAct passes the brandId in this slot and the suite code in the last
                    openWebView(activity, pluginUrl, processType);
                    break;
                case 1:
                    loadReactBundle(activity, pluginUrl, pluginName, pluginVersion, processType, brandId);
                    break;
                case 2:
                    launchOrInstallApp(activity, pluginUrl, pluginName, processType, brandId);
                    break;
            }
        } else {
            Log.e("ReactModule", "activity is null");
        }
    }

    /**
     * The brandId parameter receives processType from openPlugin case 0.
     */
    private static void openWebView(Activity activity, String url, String brandId) {
        Intent intent = new Intent(activity, WebViewAct.class);

        Bundle bundle = new Bundle();
        /**
         * 连接后追加参数
         */
        User user = UserManager.getInstance().getUser();
        StringBuffer urlParams = new StringBuffer();
        // Chooses the separator by whether a query already exists: "p?a=1" becomes
        // "p?a=1&sessionId=…", while "p" becomes "p?sessionId=…".
        if (url.contains("?")) {
            urlParams.append(url).append("&sessionId=");
        } else {
            urlParams.append(url).append("?sessionId=");
        }
        // Values are appended as they are, without URL encoding; a null field appears as the text
        // "null".
        urlParams.append(user.sessionId).append("&phone=").append(user.mobile)
                .append("&idCard=").append(user.idCard).append("&eid=").append(user.eid).append("&brandId=").append(brandId);
        // Logs the URL as given, before the parameters were added.
        Logger.log("open webview url : " + url);
        bundle.putString("url", urlParams.toString());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }

    private static void loadReactBundle(Activity activity, String updateUrl, String pluginName, String pluginVersion, String processType, String brandId) {
        // AppUpdater runs with mode 1 and the plugin's version.
        new AppUpdater(activity, updateUrl, 1, pluginName, pluginVersion, processType, brandId).start();
    }

    private static void launchOrInstallApp(Activity activity, String pluginUrl, String pluginName, String processType, String brandId) {
        // Same as loadReactBundle except for the mode argument 0 and an empty version string.
        new AppUpdater(activity, pluginUrl, 0, pluginName, "", processType, brandId).start();
    }
}
