/*
 * One static helper adds a flag to the given activity's window; addFlags keeps any flags already
 * set.
 */
package com.syvevan.util;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtil {

    /**
     * Shows the screen full screen, without the status bar (the splash).
     */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
