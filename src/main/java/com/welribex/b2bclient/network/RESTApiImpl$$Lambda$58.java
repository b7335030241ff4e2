/*
 * Shared stateless Func1 that casts its argument to JSONObject and returns what
 * RESTApiImpl.lambda$updatePayPwd$58 produces.
 */
package com.welribex.b2bclient.network;

import java.lang.invoke.LambdaForm$Hidden;

import org.json.JSONObject;

import rx.functions.Func1;

final /* synthetic */ class RESTApiImpl$$Lambda$58 implements Func1 {
    private static final RESTApiImpl$$Lambda$58 instance = new RESTApiImpl$$Lambda$58();

    private RESTApiImpl$$Lambda$58() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Anything but a JSONObject or null raises ClassCastException at this cast.
        return RESTApiImpl.lambda$updatePayPwd$58((JSONObject) obj);
    }
}
