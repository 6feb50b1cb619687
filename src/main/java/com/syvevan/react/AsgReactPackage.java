/*
 * Returns a new one-element list on each call, holding a fresh AsgRNTControlCenter built on the
 * given ReactApplicationContext.
 */
package com.syvevan.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the app's own native module, AsgRNTControlCenter, with React Native.
 */
public class AsgReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The module gets the React application context, not an activity.
        modules.add(new AsgRNTControlCenter(reactContext));
        return modules;
    }
}
