/*
 * Stateless Func1 singleton that hands each value, as a JSONObject, to
 * RESTApiImpl.lambda$getFeature$51 and returns its result.
 */
package com.welribex.b2bclient.network;

import java.lang.invoke.LambdaForm$Hidden;

import org.json.JSONObject;

import rx.functions.Func1;

final /* synthetic */ class RESTApiImpl$$Lambda$51 implements Func1 {
    private static final RESTApiImpl$$Lambda$51 instance = new RESTApiImpl$$Lambda$51();

    private RESTApiImpl$$Lambda$51() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Non-JSONObject input throws ClassCastException here, whereas null is forwarded as is.
        return RESTApiImpl.lambda$getFeature$51((JSONObject) obj);
    }
}
