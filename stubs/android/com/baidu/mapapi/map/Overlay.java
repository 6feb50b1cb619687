// Stand-in for Baidu Map SDK's Overlay (not served by any registry here): something put on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
