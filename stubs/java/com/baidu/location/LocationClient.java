// Stand-in for the Baidu Location SDK 7.x (com.baidu.location, not served by any registry):
// com.baidu.location.LocationClient. Nothing is fetched: each start() reports, on the main thread,
// one BDLocation of type TypeCriteriaException (no basis for a fix) to the registered listeners,
// unless the client has been stopped before then.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            throw new IllegalStateException("please set a non-null listener");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        started = true;
        mainHandler.post(this::reportNoFix);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void reportNoFix() {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            if (started) {
                listener.onReceiveLocation(new BDLocation(BDLocation.TypeCriteriaException));
            }
        }
    }
}
