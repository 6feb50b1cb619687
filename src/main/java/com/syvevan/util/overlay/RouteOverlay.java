/*
 * Draws a route on a BaiduMap. Call setData, then addToMap to add a start marker, an end marker
 * and a line, and zoomToSpan to fit both ends in view. Both steps do nothing until data is set. As
 * the map's marker click listener, it centres the map on its own markers, which it recognises
 * through the overlays list. Only the route's start and terminal locations are used, so the line
 * runs straight between them.
 */
package com.syvevan.util.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层：在 BaiduMap 上画出一条路线（起点、终点标记和连线），可缩放到路线范围；
 * 点击本图层的标记时地图移到该标记。
 */
public abstract class RouteOverlay<L extends RouteLine> implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final int lineColor;
    /**
     * Everything this overlay added to the map; onMarkerClick checks it to tell its own markers
     * from others.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private L routeLine;

    protected RouteOverlay(BaiduMap baiduMap, int lineColor) {
        this.baiduMap = baiduMap;
        this.lineColor = lineColor;
    }

    /**
     * 设置路线数据
     */
    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * 将路线添加到地图上
     */
    public void addToMap() {
        if (routeLine == null) {
            return;
        }
        // points() always has exactly two entries, so the first is the start and the last is the
        // end.
        List<LatLng> points = points();
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(0))));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))));
        // The polyline joins only those two points, in lineColor.
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points).color(lineColor)));
    }

    /**
     * 缩放地图，使路线的起点和终点都在视野内
     */
    public void zoomToSpan() {
        if (routeLine == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // With two points, the bounds are the box that holds the start and the end.
        for (LatLng point : points()) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves markers this overlay didn't add to other handling.
        if (!overlays.contains(marker)) {
            return false;
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        return true;
    }

    /**
     * Requires routeLine to be set, with a start and a terminal; the callers return early when it
     * is null.
     */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        points.add(routeLine.getStarting().getLocation());
        points.add(routeLine.getTerminal().getLocation());
        return points;
    }
}
