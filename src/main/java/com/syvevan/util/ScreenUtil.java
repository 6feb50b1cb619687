/*
 * Returns the display metrics of the Resources reached through the given Context.
 */
package com.syvevan.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
