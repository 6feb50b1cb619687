package com.syvevan.react.handler;

import android.app.Activity;
import android.text.TextUtils;

import cn.beecloud.BCPay;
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
    private static PayResultListener payListener;
    public static Callback successCallback;
    public static Callback cancelCallback;

    public static void pay(Activity activity, int payType, String payInfo, Callback successBlock, Callback errorBlock) {
        if (payListener == null) {
            payListener = new PayResultListener();
        }
        successCallback = successBlock;
        cancelCallback = errorBlock;
        PayInfo payInfoObject = JsonUtil.getInstance().fromJson(payInfo, PayInfo.class);
        // BeeCloud credentials depend on the pay type and the environment
        if (TextUtils.equals(payInfoObject.payType, PayConstants.appName)) {
            if (EnvironmentConfig.environment == 5) {
                cn.beecloud.e.a("YOUR_BEECLOUD_APP_ID_1", "YOUR_BEECLOUD_APP_SECRET_1");
            } else {
                cn.beecloud.e.a("YOUR_BEECLOUD_APP_ID_2", "YOUR_BEECLOUD_APP_SECRET_2");
            }
        } else {
            if (EnvironmentConfig.environment == 5) {
                cn.beecloud.e.a("YOUR_BEECLOUD_APP_ID_3", "YOUR_BEECLOUD_APP_SECRET_3");
            } else {
                cn.beecloud.e.a("YOUR_BEECLOUD_APP_ID_4", "YOUR_BEECLOUD_APP_SECRET_4");
            }
        }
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

        if (BCPay.b() && BCPay.a()) {
            startPay(activity, payObject, BCReqParams.BCChannelTypes.WX_APP);
        } else {
            ToastUtils.showToastRes(activity, R.string.no_wx, true);
        }
    }

    private static void payAli(Activity activity, PayInfo payObject) {
        payObject.title = Pattern.compile("[~!@#$%^&*()+=|{}':;',\\\\[\\\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(payObject.title).replaceAll("-");
        startPay(activity, payObject, BCReqParams.BCChannelTypes.ALI_APP);
    }

    private static void startPay(Activity activity, PayInfo payObject, BCReqParams.BCChannelTypes payType) {
        BCPay.a_2 payInfo = new BCPay.a_2();
        payInfo.a = payType;
        payInfo.b = payObject.title;
        payInfo.c = payObject.amount;
        payInfo.d = payObject.orderNum;
        payInfo.f = payObject.billTimeout;
        payInfo.k = payObject.optional;

        BCPay.a(activity).a(payInfo, payListener);
    }

    static class PayResultListener implements cn.beecloud.a.a_2 {

        @Override
        public void a(cn.beecloud.a.b_2 bcResult) {
            cn.beecloud.entity.d payResult = (cn.beecloud.entity.d) bcResult;
            switch (payResult.a()) {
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
