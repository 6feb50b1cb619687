/*
 * A single static formula shifts the point, moves it to polar form with small corrections to
 * radius and angle, and converts it back.
 */
package com.syvevan.util;

import com.baidu.mapapi.model.LatLng;
import com.syvevan.model.CovertLatLng;

/**
 * Baidu's BD-09 coordinates to the GCJ-02 ones that other map apps take.
 */
public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static CovertLatLng toCovertLatLng(LatLng bd) {
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // theta is measured from the longitude axis through atan2(y, x), so z·sin(theta) is the
        // latitude, passed first, and z·cos(theta) the longitude.
        return new CovertLatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
