// Stand-in for Baidu Map SDK's BaiduMapRoutePlan (not served by any registry here). It hands the transit route to the
// Baidu Maps app by an Intent with its start and end (the app's public "baidumap://map/direction" URI) and fails only
// when no app answers it.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {
    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        Uri route = Uri.parse("baidumap://map/direction").buildUpon()
                .appendQueryParameter("origin", place(option.startPoint, option.startName))
                .appendQueryParameter("destination", place(option.endPoint, option.endName))
                .appendQueryParameter("mode", "transit").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, route).setPackage("com.baidu.BaiduMap");
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("BaiduMapRoutePlan", "Baidu Maps app not reachable; route " + option.startName + " -> " + option.endName + " not opened");
            return false;
        }
    }

    private static String place(LatLng point, String name) {
        return "name:" + name + "|latlng:" + point.latitude + "," + point.longitude;
    }
}
