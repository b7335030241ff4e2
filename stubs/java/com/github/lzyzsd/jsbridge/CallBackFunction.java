// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd:jsbridge, JitPack; not served here):
// com.github.lzyzsd.jsbridge.CallBackFunction, carries an answer across the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
