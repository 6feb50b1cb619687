// Stand-in for React Native's Arguments (not served by any registry here).
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
