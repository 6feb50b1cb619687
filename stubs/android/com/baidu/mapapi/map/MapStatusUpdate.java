// Stand-in for Baidu Map SDK's MapStatusUpdate (not served by any registry here): a change of where the map looks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus status) {
        if (bounds != null) {
            // The map centres on the bounds but computes no zoom here. Baidu's map zooms to fit
            // the bounds.
            return new MapStatus(bounds.getCenter(), bounds);
        }
        return new MapStatus(target, status.bound);
    }
}
