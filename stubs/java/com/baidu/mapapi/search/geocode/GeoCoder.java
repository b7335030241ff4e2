// Stand-in for the Baidu Map SDK 4.x search module (com.baidu.mapapi.search, not served by any registry):
// com.baidu.mapapi.search.geocode.GeoCoder. Nothing is fetched: each reverse geocode is answered,
// on the main thread, with a result whose error is RESULT_NOT_FOUND (no address, no location).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Starts the look-up; false when the option has no point. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.getLocation() == null) {
            return false;
        }
        mainHandler.post(() -> {
            OnGetGeoCoderResultListener current = listener;
            if (current != null) {
                current.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
            }
        });
        return true;
    }
}
