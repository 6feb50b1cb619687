// Stand-in for React Native's WritableNativeMap (not served by any registry here): a plain map instead of a native one.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
