/*
 * A stateless Action1 shared through one static instance. lambdaFactory$ always returns that
 * instance, and call ignores its argument and passes the error_server string resource to T.show.
 */
package com.welribex.bclient.activity;

import com.welribex.bclient.R;
import com.welribex.bclient.utils.T;

import rx.functions.Action1;

final class PaySuccessActivity$$Lambda$2 implements Action1 {
    private static final PaySuccessActivity$$Lambda$2 instance = new PaySuccessActivity$$Lambda$2();

    private PaySuccessActivity$$Lambda$2() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        T.show(R.string.error_server);
    }
}
