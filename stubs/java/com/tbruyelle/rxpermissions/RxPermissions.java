// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions:rxpermissions, the RxJava 1 line;
// not served by any registry): com.tbruyelle.rxpermissions.RxPermissions. It answers from the
// context's current permission state and shows no system dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import rx.Observable;

public class RxPermissions {

    private static RxPermissions sSingleton;

    private final Context context;

    public static RxPermissions getInstance(Context ctx) {
        synchronized (RxPermissions.class) {
            if (sSingleton == null || sSingleton.context != ctx.getApplicationContext()) {
                sSingleton = new RxPermissions(ctx.getApplicationContext() != null
                        ? ctx.getApplicationContext() : ctx);
            }
            return sSingleton;
        }
    }

    RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Emits one Boolean when subscribed: true if every permission is granted to the app, false
     * otherwise; then completes. Before Android 6 every permission counts as granted.
     */
    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(() -> Observable.just(allGranted(permissions)));
    }

    /** Emits one Permission a permission, each with whether it is granted; then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(() -> Observable.from(permissions)
                .map(permission -> new Permission(permission, allGranted(permission))));
    }

    private boolean allGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
