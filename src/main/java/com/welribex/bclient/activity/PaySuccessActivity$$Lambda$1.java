/*
 * Adapts PaySuccessActivity.onCouponsLoaded to an RxJava Action1. lambdaFactory$ stores the
 * activity in arg$1, and call casts each emitted item to CommonResult before forwarding it.
 */
package com.welribex.bclient.activity;

import com.welribex.b2bclient.network.model.CommonResult;

import rx.functions.Action1;

final class PaySuccessActivity$$Lambda$1 implements Action1 {
    private final PaySuccessActivity arg$1;

    private PaySuccessActivity$$Lambda$1(PaySuccessActivity paySuccessActivity) {
        this.arg$1 = paySuccessActivity;
    }

    public static Action1 lambdaFactory$(PaySuccessActivity paySuccessActivity) {
        return new PaySuccessActivity$$Lambda$1(paySuccessActivity);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onCouponsLoaded((CommonResult) obj);
    }
}
