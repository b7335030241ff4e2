// Stand-in for the old WeChat SDK (libammsdk.jar, com.tencent.mm.sdk.*), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The app's handle on WeChat (made by WXAPIFactory).
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean sendResp(BaseResp resp);

    /** Reads a WeChat callback intent and passes its request or response to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void detach();
}
