// Stand-in for React Native's DefaultHardwareBackBtnHandler (not served by any registry here).
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
