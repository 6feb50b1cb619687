/*
 * Native module that React Native JavaScript reaches under the name AsgRNTControlCenter. Each
 * @ReactMethod forwards to a handler in react.handler together with the current activity. The
 * context saved in a static field lets native code push events back to JavaScript through
 * EventEmitter. It also lets the static methods work without an instance.
 */
package com.syvevan.react;

import com.syvevan.act.react.BaseReactAct;
import com.syvevan.act.react.CommonReactAct;
import com.syvevan.react.handler.PayHelper;
import com.syvevan.react.handler.ShareNavigator;
import com.syvevan.react.handler.EventEmitter;
import com.syvevan.react.handler.WebViewHelper;
import com.syvevan.react.handler.WithdrawHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native Control Center class
 *
 */
public class AsgRNTControlCenter extends ReactContextBaseJavaModule {

    /**
     * Set by the constructor and shared by all static members. It is null until the module has
     * been created, and in that case EventEmitter only logs.
     */
    public static ReactContext reactContext;

    public AsgRNTControlCenter(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    public static void loginSuccess(String sessionId) {
        EventEmitter.sendLoginSuccess(reactContext, sessionId);
    }

    /**
     * The caller chooses the event name; the payload carries the share type last set by
     * ShareNavigator.startShare.
     */
    public static void shareDone(String eventName) {
        EventEmitter.sendShareDone(reactContext, eventName);
    }

    @ReactMethod
    public void getSessionIdCallback(Callback successBlock, Callback errorBlock) {
        ShareNavigator.getSessionId(getCurrentActivity(), successBlock, errorBlock);
    }

    @ReactMethod
    public void share(String shareContent, String shareType) {
        ShareNavigator.startShare(getCurrentActivity(), shareContent, shareType);
    }

    @ReactMethod
    public void closePage() {
        ShareNavigator.closeActivity(getCurrentActivity());
    }

    @ReactMethod
    public void openLoginPage() {
        ShareNavigator.openLogin(getCurrentActivity());
    }

    @ReactMethod
    public void openSharePage(String shareInfo) {
        ShareNavigator.openShare(getCurrentActivity(), shareInfo);
    }

    /**
     * Static, so it takes the activity from the saved context rather than the instance's
     * getCurrentActivity. The callbacks stay stored in PayHelper until the payment result arrives.
     */
    @ReactMethod
    public static void invokePay(int payType, String payInfo, final Callback successBlock, final Callback errorBlock) {
        PayHelper.pay(reactContext.getCurrentActivity(), payType, payInfo, successBlock, errorBlock);
    }

    @ReactMethod
    public void openPlugin(int pluginType, String pluginUrl, String pluginName, String pluginVersion, String processType, String brandId) {
        WebViewHelper.openPlugin(getCurrentActivity(), pluginType, pluginUrl, pluginName, pluginVersion, processType, brandId);
    }

    @ReactMethod
    public void invokeWithdraw(final Callback successBlock, final Callback errorBlock) {
        WithdrawHelper.checkWithdraw(getCurrentActivity(), successBlock, errorBlock);
    }

    /**
     * Assumes the current activity is a CommonReactAct; any other activity, or none, makes the
     * cast or the call throw.
     */
    @ReactMethod
    public static void downLoadQRCodeImageByUrl(String url){
        ((CommonReactAct)reactContext.getCurrentActivity()).getPresenter().saveFile(url);
    }

    @ReactMethod
    public static void downLoadQRCodeImageByBase64(String base64) {
        ((CommonReactAct)reactContext.getCurrentActivity()).getPresenter().saveBase64(base64);
    }

    /**
     * Skips quietly when no activity is current or the activity has no loading dialog; the cast
     * assumes a BaseReactAct.
     */
    @ReactMethod
    public void closeLoadingDialog() {
        if(getCurrentActivity() != null) {
            BaseReactAct act = (BaseReactAct) getCurrentActivity();
            if(act.loadingDialog != null) {
                act.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public String getName() {
        return "AsgRNTControlCenter";
    }
}
