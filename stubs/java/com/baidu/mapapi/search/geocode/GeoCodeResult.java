// Stand-in for the Baidu Map SDK 4.x search module (com.baidu.mapapi.search, not served by any registry):
// com.baidu.mapapi.search.geocode.GeoCodeResult, the point found for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
