// Stand-in for Apache Cordova's CordovaInterface (cordova-android runs on no SDK here, see NOTES).
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
