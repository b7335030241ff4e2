// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd:jsbridge, JitPack; not served here):
// com.github.lzyzsd.jsbridge.BridgeHandler, a native handler the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /**
     * @param data     what the page sent (a JSON object or array arrives as its JSON text)
     * @param function answers the page's callback; a no-op when the page passed none
     */
    void handler(String data, CallBackFunction function);
}
