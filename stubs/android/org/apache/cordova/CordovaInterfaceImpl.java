// Stand-in for Apache Cordova's CordovaInterfaceImpl (cordova-android runs on no SDK here, see NOTES): the host activity;
// with no plugins, no activity result is awaited.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

public class CordovaInterfaceImpl implements CordovaInterface {
    private final Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Always false; Cordova's returns true after handing a pending result to its plugin.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
