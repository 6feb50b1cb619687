// Stand-in for Baidu Map SDK's OverlayOptions (not served by any registry here): describes an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
