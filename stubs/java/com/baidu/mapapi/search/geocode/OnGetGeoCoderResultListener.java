// Stand-in for the Baidu Map SDK 4.x search module (com.baidu.mapapi.search, not served by any registry):
// com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener, receives GeoCoder results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
