// Stand-in for BeeCloud's BCPay (billing service, not served by any registry here). No payment can be made, so every
// payment answers unpaid (FAIL); only a test's own call to setPaidForTest(true) makes it answer SUCCESS. WeChat
// support is asked of the WeChat OpenSDK registered by initWechatPay. Answers come on the calling thread.
package cn.beecloud;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

public class BCPay {
    private static IWXAPI wxAPI;
    private static boolean paidForTest;

    private BCPay() {
    }

    public static String initWechatPay(Context context, String wechatAppID) {
        wxAPI = WXAPIFactory.createWXAPI(context.getApplicationContext(), wechatAppID);
        return wxAPI.registerApp(wechatAppID) ? null : "WeChat app not registered";
    }

    public static boolean isWXAppInstalledAndSupported() {
        return wxAPI != null && wxAPI.isWXAppInstalled();
    }

    public static boolean isWXPaySupported() {
        return wxAPI != null && wxAPI.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    public static BCPay getInstance(Context context) {
        return new BCPay();
    }

    /** For tests only: makes the following payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * In this stub, params is ignored and the callback runs at once on the calling thread.
     * BeeCloud's SDK instead submits the bill to its service and answers later from another
     * thread.
     */
    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        if (paidForTest) {
            callback.done(new BCPayResult(BCPayResult.RESULT_SUCCESS));
        } else {
            callback.done(new BCPayResult(BCPayResult.RESULT_FAIL));
        }
    }

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public Integer billTimeout;
        public Map<String, String> optional;
    }
}
