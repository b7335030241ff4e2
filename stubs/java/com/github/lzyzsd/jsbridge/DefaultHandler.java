// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd:jsbridge, JitPack; not served here):
// com.github.lzyzsd.jsbridge.DefaultHandler, answers messages sent without a handler name.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
