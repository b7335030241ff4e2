/*
 * Callback with one no-argument onBackKeyPressed method; implementations decide the reaction.
 */
package com.welribex.app.update.interfaces;

/**
 * 下载进度弹窗中按下返回键时的回调
 */
public interface OnProgressBackKeyListener {

    void onBackKeyPressed();
}
