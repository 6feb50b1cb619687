// Stand-in for React Native's DeviceEventManagerModule (not served by any registry here): only its emitter interface,
// which ReactContext.getJSModule hands out.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
