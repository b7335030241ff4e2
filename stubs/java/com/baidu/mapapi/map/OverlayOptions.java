// Stand-in for the Baidu Map SDK 4.x (com.baidu.mapapi, not served by any registry):
// com.baidu.mapapi.map.OverlayOptions, the description of an overlay to add to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
