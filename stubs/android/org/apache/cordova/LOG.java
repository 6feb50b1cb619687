// Stand-in for Apache Cordova's LOG (cordova-android runs on no SDK here, see NOTES): logs to android.util.Log.
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
