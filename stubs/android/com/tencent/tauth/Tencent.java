// Stand-in for Tencent QQ SDK's Tencent (not served by any registry here). It hands a share to the QQ app by a plain
// send Intent for result (title, summary, link and image taken from the share bundle) and, from the result that comes
// back, reports complete (RESULT_OK) or cancel to the listener. Without the QQ app the listener gets an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

import java.util.ArrayList;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static IUiListener pendingListener;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /**
     * The context argument is ignored in this stub; the SDK's createInstance uses it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, params.getString("imageUrl"), Constants.REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        // Only the first of the Qzone images goes into the share text; the SDK shares the whole
        // list.
        share(activity, params, images == null || images.isEmpty() ? null : images.get(0), Constants.REQUEST_QZONE_SHARE, listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        IUiListener target = listener != null ? listener : pendingListener;
        pendingListener = null;
        if (target != null) {
            if (resultCode == Activity.RESULT_OK) {
                target.onComplete(data != null ? data.getExtras() : null);
            } else {
                target.onCancel();
            }
        }
        return true;
    }

    private void share(Activity activity, Bundle params, String imageUrl, int requestCode, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getString("summary"), params.getString("targetUrl"), imageUrl}) {
            if (part != null) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putExtra("appId", appId);
        pendingListener = listener;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            pendingListener = null;
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ app not installed", e.toString()));
            }
        }
    }
}
