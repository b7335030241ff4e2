/*
 * One shared Func1 that casts each value to JSONObject and returns the result of
 * RESTApiImpl.lambda$findPayPwd$7.
 */
package com.welribex.b2bclient.network;

import java.lang.invoke.LambdaForm$Hidden;

import org.json.JSONObject;

import rx.functions.Func1;

final /* synthetic */ class RESTApiImpl$$Lambda$7 implements Func1 {
    private static final RESTApiImpl$$Lambda$7 instance = new RESTApiImpl$$Lambda$7();

    private RESTApiImpl$$Lambda$7() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Other types fail here with ClassCastException; null reaches the method.
        return RESTApiImpl.lambda$findPayPwd$7((JSONObject) obj);
    }
}
