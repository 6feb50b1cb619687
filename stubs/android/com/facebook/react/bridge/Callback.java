// Stand-in for React Native's Callback (not served by any registry here): a function handed over by the caller.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
