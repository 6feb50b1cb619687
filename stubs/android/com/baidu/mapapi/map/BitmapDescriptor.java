// Stand-in for Baidu Map SDK's BitmapDescriptor (not served by any registry here): an icon; the stand-in map draws none.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}
