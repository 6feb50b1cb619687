/*
 * Opens WiseAct for a brand link. onWiseClick stores the activity and brand id, records the link's
 * scheme and host in WISE_HOST, then asks the server for a per-user secret. When the secret
 * arrives non-empty, the link plus "uatphone=" and the secret goes to WiseAct in a Bundle under
 * "url". onWiseClick must run first, because openWiseAct uses the activity it saves.
 */
package com.syvevan.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvevan.act.WiseAct;
import com.syvevan.api.UserApi;
import com.syvevan.manager.UserManager;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.CryptoUtil;
import com.syvevan.util.ThreadTransformers;
import com.iShangGang.iShangGang.R;

public class WiseModel {

    /**
     * Static, so the host from the most recent onWiseClick is shared by every instance.
     */
    public static String WISE_HOST;
    private String brandId;
    private Activity activity;

    private String encryptUrl(String url) {
        String phone = UserManager.getInstance().getUser().mobile;
        try {
            phone = CryptoUtil.encryptDes(phone, "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url + "uatphone=" + phone;
    }

    /**
     * The request carries the current user's userId as a string. complete ignores errors, so a
     * failed request opens nothing.
     */
    private void openWithUserSecret(final String url) {
        User user = UserManager.getInstance().getUser();
        ApiClient.createService(UserApi.class)
                .getUserSecret(String.valueOf(user.userId))
                .compose(ThreadTransformers.rxSchedulers())
                .subscribe(new SimpleSubscriber<HttpResult>() {
                    @Override
                    public void success(HttpResult result) {
                        String secret = result.secret;
                        if (!TextUtils.isEmpty(secret)) {
                            // The secret is appended with no separator, so the url must already
                            // end with "?" or "&".
                            openWiseAct(url + "uatphone=" + secret);
                        }
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });
    }

    private void openWiseAct(String url) {
        Intent intent = new Intent(activity, WiseAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);
    }

    public void onWiseClick(Activity activity, String url, String brandId) {
        this.activity = activity;
        this.brandId = brandId;
        // scheme and host: everything before the first "/" after "https://", or all of a URL with no path
        int pathStart = url.indexOf("/", 8);
        WISE_HOST = pathStart == -1 ? url : url.substring(0, pathStart);
        openWithUserSecret(url);
    }

}
