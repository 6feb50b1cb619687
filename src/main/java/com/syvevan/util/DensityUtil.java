/*
 * Both methods read the density from the context's display metrics.
 */
package com.syvevan.util;

import android.content.Context;

/**
 * Converts dp and sp values to whole pixels for the screen's density.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also reflects the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
