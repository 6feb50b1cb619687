// Stand-in for Baidu Map SDK's RoutePlanSearch (not served by any cloud or registry here). It answers a route from
// start to end without a road network: one line whose length is the great-circle distance between them and whose
// duration comes from a speed per mode. The answer is posted to the main thread, as the SDK answers asynchronously.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * The SDK's RoutePlanSearch also has bikingSearch and masstransitSearch, but this stub has
 * neither, so the listener's biking and mass-transit callbacks never fire here.
 */
public class RoutePlanSearch {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double WALKING_MPS = 5 / 3.6;
    private static final double TRANSIT_MPS = 20 / 3.6;
    private static final double DRIVING_MPS = 30 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (found(result, option.from, option.to)) {
            result.routeLines.add(new WalkingRouteLine(node(option.from), node(option.to),
                    distance(option.from, option.to), duration(option.from, option.to, WALKING_MPS)));
        }
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        if (found(result, option.from, option.to)) {
            result.routeLines.add(new TransitRouteLine(node(option.from), node(option.to),
                    distance(option.from, option.to), duration(option.from, option.to, TRANSIT_MPS)));
        }
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (found(result, option.from, option.to)) {
            result.routeLines.add(new DrivingRouteLine(node(option.from), node(option.to),
                    distance(option.from, option.to), duration(option.from, option.to, DRIVING_MPS)));
        }
        return post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    /** Ends the search: answers not yet delivered are dropped, and it answers nothing more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private boolean post(Runnable answer) {
        if (listener == null) {
            return false;
        }
        return handler.post(answer);
    }

    /**
     * A missing start or end is the only failure here. The SDK's road-based search also reports
     * errors such as ST_EN_TOO_NEAR, which this stub never gives.
     */
    private static boolean found(SearchResult result, PlanNode from, PlanNode to) {
        if (from == null || to == null || from.location == null || to.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return false;
        }
        return true;
    }

    private static RouteNode node(PlanNode planNode) {
        return RouteNode.location(planNode.location);
    }

    private static int duration(PlanNode from, PlanNode to, double metresPerSecond) {
        return (int) Math.round(distance(from, to) / metresPerSecond);
    }

    /** Great-circle distance in metres (haversine). */
    private static int distance(PlanNode from, PlanNode to) {
        LatLng a = from.location;
        LatLng b = to.location;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
