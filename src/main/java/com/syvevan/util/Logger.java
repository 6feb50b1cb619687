/*
 * Sends debug and error messages to logcat with the fixed TAG.
 */
package com.syvevan.util;

import android.util.Log;

/**
 * Writes the app's debug and error lines to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "asg";

    public static void log(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
