/*
 * Callback with one no-argument onDismiss method; implementations decide the reaction.
 */
package com.welribex.app.update.interfaces;

/**
 * 更新弹窗取消时的回调
 */
public interface OnMyDismissListener {

    void onDismiss();
}
