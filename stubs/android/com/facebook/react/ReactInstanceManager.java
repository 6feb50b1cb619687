// Stand-in for React Native's ReactInstanceManager (not served by any registry here; the real one runs JS through
// native libraries). No JS runs: the manager makes one ReactApplicationContext, creates every package's native modules
// with it (so the app's own modules can be called as JS would call them) and tells the context the current activity.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final String jsBundleFile;
    private ReactApplicationContext currentContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
        this.jsBundleFile = jsBundleFile;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Makes the context and the packages' native modules once; the bundle file is not run. */
    public void createReactContextInBackground() {
        if (currentContext != null) {
            return;
        }
        Log.i("ReactNative", "no JS runs; bundle not loaded: " + jsBundleFile);
        ReactApplicationContext context = new ReactApplicationContext(application);
        context.setCurrentActivity(currentActivity);
        for (ReactPackage reactPackage : packages) {
            // The modules each package returns are dropped, not registered as React Native does,
            // so nothing can look them up afterwards.
            reactPackage.createNativeModules(context);
        }
        currentContext = context;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        if (currentContext != null) {
            currentContext.setCurrentActivity(activity);
        }
    }

    /**
     * Does nothing here; React Native moves its context to the paused state and tells the
     * context's lifecycle listeners.
     */
    public void onHostPause() {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            if (currentContext != null) {
                currentContext.setCurrentActivity(null);
            }
        }
    }

    /** No JS can take the press, so the host's default back handling runs. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support is off, so there is no dev menu. */
    public void showDevOptionsDialog() {
    }
}
