/*
 * Looks up the app's own package info through PackageManager with flags 0, and passes the version
 * name through StringUtil.nullToEmpty before returning it.
 */
package com.syvevan.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The installed version name, "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return StringUtil.nullToEmpty(name);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
