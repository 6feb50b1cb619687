// Stand-in for React Native's NativeModule (not served by any registry here).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
