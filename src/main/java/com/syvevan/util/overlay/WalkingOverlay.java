/*
 * Walking route overlay; everything but the line colour comes from RouteOverlay.
 */
package com.syvevan.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * 步行路线图层
 */
public class WalkingOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xffe8541e);
    }
}
