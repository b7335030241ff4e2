// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd:jsbridge, JitPack; not served here):
// com.github.lzyzsd.jsbridge.BridgeWebView, a WebView with a two-way message bridge to the page.
// Native handlers are kept by name; messages the page queues (signalled through "yy://" URLs
// that BridgeWebViewClient catches) are fetched and dispatched to them, and their answers go
// back to the page's callbacks. The page side is a small script injected when a page has loaded
// (window.WebViewJavascriptBridge with init/send/registerHandler/callHandler, as in the library).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String YY_OVERRIDE_SCHEMA = "yy://";
    static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /** The page side of the bridge, injected after each page load. */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var frame=document.createElement('iframe');frame.style.display='none';"
            + "document.documentElement.appendChild(frame);"
            + "var sendQueue=[],receiveQueue=[],handlers={},callbacks={},uid=1,defaultHandler=null;"
            + "function doSend(m,cb){if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();"
            + "callbacks[id]=cb;m.callbackId=id;}sendQueue.push(m);frame.src='yy://__QUEUE_MESSAGE__/';}"
            + "function dispatch(json){var m=JSON.parse(json);var respond;"
            + "if(m.responseId){var f=callbacks[m.responseId];if(f){delete callbacks[m.responseId];"
            + "f(m.responseData);}return;}"
            + "if(m.callbackId){var cid=m.callbackId;respond=function(d){doSend({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,respond);}}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){if(defaultHandler){throw new Error('WebViewJavascriptBridge.init called twice');}"
            + "defaultHandler=h;var q=receiveQueue;receiveQueue=null;for(var i=0;i<q.length;i++){dispatch(q[i]);}},"
            + "send:function(data,cb){doSend({data:data},cb);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "callHandler:function(name,data,cb){doSend({handlerName:name,data:data},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(sendQueue);sendQueue=[];"
            + "frame.src='yy://return/_fetchQueue/'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(json){if(receiveQueue){receiveQueue.push(json);}else{dispatch(json);}}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages sent before the first page has loaded; null afterwards. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The handler for messages the page sends without a handler name (send()). */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Registers (or replaces) the native handler the page calls by this name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler of this name; its answer goes to callBack (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler (the one given to its init()). */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (responseCallback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        runJavascript(String.format(JS_HANDLE_MESSAGE, jsString(message.toString())));
    }

    /** Called by BridgeWebViewClient once a page has loaded: injects the page side, then sends what waited. */
    void onPageLoaded() {
        runJavascript(BRIDGE_SCRIPT);
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    /** Called by BridgeWebViewClient for "yy://return/{function}/{data}": answers a native callback. */
    void handlerReturnData(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String functionName = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : decode(rest.substring(slash + 1));
        CallBackFunction callback = responseCallbacks.remove(functionName);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    /** Called by BridgeWebViewClient when the page signals queued messages: fetches and dispatches them. */
    void flushMessageQueue() {
        responseCallbacks.put(FETCH_QUEUE, this::dispatchPageMessages);
        runJavascript(JS_FETCH_QUEUE);
    }

    private void dispatchPageMessages(String queueJson) {
        if (queueJson == null || queueJson.isEmpty()) {
            return;
        }
        JSONArray queue;
        try {
            queue = new JSONArray(queueJson);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < queue.length(); i++) {
            JSONObject message = queue.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String responseId = text(message, "responseId");
            if (responseId != null) {
                CallBackFunction callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(text(message, "responseData"));
                }
                continue;
            }
            final String callbackId = text(message, "callbackId");
            CallBackFunction responseFunction = callbackId == null
                    ? data -> { }
                    : data -> {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            if (data != null) {
                                response.put("responseData", data);
                            }
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        queueMessage(response);
                    };
            String handlerName = text(message, "handlerName");
            BridgeHandler handler = handlerName == null ? defaultHandler : messageHandlers.get(handlerName);
            if (handler != null) {
                handler.handler(text(message, "data"), responseFunction);
            }
        }
    }

    private void runJavascript(final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> runJavascript(script));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            // A javascript: URL is percent-decoded before it runs.
            loadUrl("javascript:" + script.replace("%", "%25"));
        }
    }

    /** A field as text: strings as they are, JSON objects and arrays as their JSON text, null when absent. */
    private static String text(JSONObject message, String name) {
        Object value = message.opt(name);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** Quotes text as a JavaScript string literal. */
    private static String jsString(String text) {
        return JSONObject.quote(text).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
