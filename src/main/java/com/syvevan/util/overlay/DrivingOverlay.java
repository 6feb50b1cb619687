/*
 * Driving route overlay; everything but the line colour comes from RouteOverlay.
 */
package com.syvevan.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 驾车路线图层
 */
public class DrivingOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff3a8ee6);
    }
}
