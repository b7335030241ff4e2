/*
 * Callback with one no-argument method, onBackKeyPressed, returning nothing.
 */
package com.welribex.bclient.interfaces;

public interface OnProgressBackKeyListener {
    void onBackKeyPressed();
}
