// Stand-in for Baidu Map SDK's MassTransitRouteResult (not served by any registry here); the app starts no such search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
