// Stand-in for the Baidu Map SDK 4.x (com.baidu.mapapi, not served by any registry):
// com.baidu.mapapi.map.Marker, an icon overlay at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }
}
