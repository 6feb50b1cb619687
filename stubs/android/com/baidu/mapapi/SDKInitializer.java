// Stand-in for Baidu Map SDK's SDKInitializer (not served by any registry here): the map stand-ins need no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * This does nothing here. The Baidu SDK needs it called before any map view is created.
     */
    public static void initialize(Context context) {
    }
}
