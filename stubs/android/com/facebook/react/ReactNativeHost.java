// Stand-in for React Native's ReactNativeHost (not served by any registry here).
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    /**
     * The application is not stored, unlike React Native's host.
     */
    protected ReactNativeHost(Application application) {
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
