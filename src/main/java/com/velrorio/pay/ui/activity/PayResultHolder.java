/*
 * Process-wide singleton that passes one result Bundle between threads; both methods are
 * synchronized on the instance.
 */
package com.velrorio.pay.ui.activity;

import android.os.Bundle;

/**
 * 支付结果的交接点：SDK_StartJarActivity 结束时放入结果并唤醒在 LoginRequestListener.waitForBundle
 * 中等待的后台线程。
 */
public class PayResultHolder {

    private static final PayResultHolder INSTANCE = new PayResultHolder();

    private Bundle result;

    private PayResultHolder() {
    }

    public static PayResultHolder getInstance() {
        return INSTANCE;
    }

    /** 保存结果并唤醒所有等待者 */
    public synchronized void setResult(Bundle result) {
        this.result = result;
        // Wakes every thread waiting on this object's monitor; notifyAll needs the lock, which the
        // synchronized method holds.
        notifyAll();
    }

    public synchronized Bundle getResult() {
        return result;
    }
}
