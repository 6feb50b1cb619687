// Stand-in for React Native's WritableMap (not served by any registry here); getString is its ReadableMap side.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    String getString(String name);
}
