/*
 * Transit route overlay; everything but the line colour comes from RouteOverlay.
 */
package com.syvevan.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * 公交路线图层
 */
public class TransitOverlay extends RouteOverlay<TransitRouteLine> {

    public TransitOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff1aad19);
    }
}
