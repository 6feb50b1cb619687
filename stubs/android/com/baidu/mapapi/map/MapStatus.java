// Stand-in for Baidu Map SDK's MapStatus (not served by any registry here): where the map looks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * This holds only target and bound. Baidu's MapStatus also carries zoom.
 */
public final class MapStatus {
    public final LatLng target;
    public final LatLngBounds bound;

    MapStatus(LatLng target, LatLngBounds bound) {
        this.target = target;
        this.bound = bound;
    }
}
