/*
 * Gives the app's version name through AppUtil, using the application instance so no context is
 * needed.
 */
package com.syvevan.util;

import com.syvevan.act.CustomApplication;

public class VersionUtil {

    /**
     * The app's version name, read through the application instance.
     */
    public static String getVersion() {
        return AppUtil.getAppVersion(CustomApplication.getInstance());
    }
}
