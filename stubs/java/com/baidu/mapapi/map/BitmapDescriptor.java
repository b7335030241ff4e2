// Stand-in for the Baidu Map SDK 4.x (com.baidu.mapapi, not served by any registry):
// com.baidu.mapapi.map.BitmapDescriptor, an icon for map overlays (here: its resource id).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
