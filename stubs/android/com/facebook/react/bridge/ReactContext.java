// Stand-in for React Native's ReactContext (not served by any registry here). It knows the current activity; events
// sent to JS through the DeviceEventManagerModule emitter are kept, in order, in getEmittedEvents(), since no JS runs
// to receive them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<Pair<String, Object>> emittedEvents = new ArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter deviceEventEmitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                @Override
                public void emit(String eventName, Object data) {
                    synchronized (emittedEvents) {
                        emittedEvents.add(Pair.create(eventName, data));
                    }
                }
            };
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Set by the instance manager as the host activity resumes and is destroyed. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        // Any interface other than RCTDeviceEventEmitter makes the cast throw, whereas React
        // Native gives a proxy for each JS module.
        return jsInterface.cast(deviceEventEmitter);
    }

    /** The events sent to JS so far, as (event name, data) pairs. */
    public List<Pair<String, Object>> getEmittedEvents() {
        synchronized (emittedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(emittedEvents));
        }
    }

    /** No native module here listens for activity results, so there is no one to pass the result to. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
