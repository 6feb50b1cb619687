/*
 * Runs an in-app payment for JavaScript through the BeeCloud SDK. pay parses the JSON order, picks
 * BeeCloud credentials and routes to WeChat or Alipay; startPay then sends the request. The
 * outcome reaches the shared PayResultListener, which calls the JavaScript callbacks that pay
 * stored in static fields.
 */
package com.syvevan.react.handler;

import android.app.Activity;
import android.text.TextUtils;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.syvevan.config.EnvironmentConfig;
import com.syvevan.config.PayConstants;
import com.syvevan.model.PayInfo;
import com.syvevan.util.JsonUtil;
import com.syvevan.util.ToastUtils;
import com.facebook.react.bridge.Callback;
import com.iShangGang.iShangGang.R;

import java.util.regex.Pattern;

public class PayHelper {
    /**
     * Created on first use and reused for every later payment.
     */
    private static PayResultListener payListener;
    /**
     * Overwritten by each pay call. If a second payment starts before the first returns, both
     * results go to the second caller's callbacks.
     */
    public static Callback successCallback;
    public static Callback cancelCallback;

    public static void pay(Activity activity, int payType, String payInfo, Callback successBlock, Callback errorBlock) {
        if (payListener == null) {
            payListener = new PayResultListener();
        }
        successCallback = successBlock;
        cancelCallback = errorBlock;
        // The payType inside the JSON chooses the credentials, while the payType argument chooses
        // the channel; the two are independent.
        PayInfo payInfoObject = JsonUtil.getInstance().fromJson(payInfo, PayInfo.class);
        // BeeCloud credentials depend on the pay type and the environment
        if (TextUtils.equals(payInfoObject.payType, PayConstants.appName)) {
            if (EnvironmentConfig.environment == 5) {
                BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID_1", "YOUR_BEECLOUD_APP_SECRET_1");
            } else {
                BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID_2", "YOUR_BEECLOUD_APP_SECRET_2");
            }
        } else {
            if (EnvironmentConfig.environment == 5) {
                BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID_3", "YOUR_BEECLOUD_APP_SECRET_3");
            } else {
                BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID_4", "YOUR_BEECLOUD_APP_SECRET_4");
            }
        }
        // Only 1 (WeChat) and 2 (Alipay) are handled; any other value sends nothing and never
        // invokes either callback.
        switch (payType) {
            case 1:
                payWechat(activity, payInfoObject);
                break;
            case 2:
                payAli(activity, payInfoObject);
                break;
        }
    }

    private static void payWechat(Activity activity, PayInfo payObject) {

        // When WeChat is missing or cannot pay, a toast is shown and neither callback runs.
        if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
            startPay(activity, payObject, BCReqParams.BCChannelTypes.WX_APP);
        } else {
            ToastUtils.showToastRes(activity, R.string.no_wx, true);
        }
    }

    private static void payAli(Activity activity, PayInfo payObject) {
        // Each ASCII or full-width punctuation mark listed in the pattern is replaced by "-"
        // before the Alipay request. For example, "A&B（C）" becomes "A-B-C-".
        payObject.title = Pattern.compile("[~!@#$%^&*()+=|{}':;',\\\\\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(payObject.title).replaceAll("-");
        startPay(activity, payObject, BCReqParams.BCChannelTypes.ALI_APP);
    }

    private static void startPay(Activity activity, PayInfo payObject, BCReqParams.BCChannelTypes payType) {
        BCPay.PayParams payInfo = new BCPay.PayParams();
        payInfo.channelType = payType;
        payInfo.billTitle = payObject.title;
        payInfo.billTotalFee = payObject.amount;
        payInfo.billNum = payObject.orderNum;
        payInfo.billTimeout = payObject.billTimeout;
        payInfo.optional = payObject.optional;

        // Asynchronous; the result is delivered later to payListener.done.
        BCPay.getInstance(activity).reqPaymentAsync(payInfo, payListener);
    }

    static class PayResultListener implements BCCallback {

        @Override
        public void done(BCResult bcResult) {
            BCPayResult payResult = (BCPayResult) bcResult;
            // Any result other than SUCCESS, failure included, is reported through the same cancel
            // callback as CANCEL.
            switch (payResult.getResult()) {
                case "SUCCESS":
                    if (successCallback != null) {
                        successCallback.invoke();
                    }
                    break;
                case "CANCEL":
                    if (cancelCallback != null) {
                        cancelCallback.invoke();
                    }
                    break;
                default:
                    if (cancelCallback != null) {
                        cancelCallback.invoke();
                    }
                    break;
            }

        }
    }
}
