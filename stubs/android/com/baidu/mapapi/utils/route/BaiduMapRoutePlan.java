// Stand-in for Baidu Map SDK's BaiduMapRoutePlan (not served by any registry here). The Baidu Maps app's protocol is
// not known here, so opening a route in it fails as it does when that app is absent.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.util.Log;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        Log.w("BaiduMapRoutePlan", "Baidu Maps app not reachable; route " + option.startName + " -> " + option.endName + " not opened");
        return false;
    }
}
