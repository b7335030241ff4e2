// Stand-in for RxPermissions 0.9.x's com.tbruyelle.rxpermissions.Permission (not served by any
// registry): one permission's name and whether it is granted, as requestEach emits them.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
