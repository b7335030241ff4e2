// Stand-in for the Baidu Map SDK 4.x search module (com.baidu.mapapi.search, not served by any registry):
// com.baidu.mapapi.search.geocode.ReverseGeoCodeOption, the point to look up.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    LatLng getLocation() {
        return location;
    }
}
