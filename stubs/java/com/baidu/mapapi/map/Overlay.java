// Stand-in for the Baidu Map SDK 4.x (com.baidu.mapapi, not served by any registry):
// com.baidu.mapapi.map.Overlay, something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {

    Overlay() {
    }
}
