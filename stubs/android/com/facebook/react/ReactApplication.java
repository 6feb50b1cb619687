// Stand-in for React Native's ReactApplication (not served by any registry here; its runtime needs native libraries).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
