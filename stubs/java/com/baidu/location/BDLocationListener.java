// Stand-in for the Baidu Location SDK 7.x (com.baidu.location, not served by any registry):
// com.baidu.location.BDLocationListener, receives the results of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
