/*
 * Sends native events to JavaScript through RCTDeviceEventEmitter. A null context only logs an
 * error, so events sent before the module exists are lost.
 */
package com.syvevan.react.handler;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class EventEmitter {

    /**
     * JavaScript listens for the fixed name "loginSuccess"; the map's single key is sessionId.
     */
    public static void sendLoginSuccess(ReactContext reactContext, String sessionId) {
        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putString("sessionId", sessionId);
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("loginSuccess", params);
        } else {
            Log.e("ReactEventModule", "ReactContext IS NULL");
        }
    }

    /**
     * The payload reads the static ShareNavigator.shareType, so it reports the type from the
     * latest startShare call rather than one passed in.
     */
    public static void sendShareDone(ReactContext reactContext, String eventName) {
        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putString("shareType", ShareNavigator.shareType);
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } else {
            Log.e("ReactEventModule", "ReactContext IS NULL");
        }

    }
}
