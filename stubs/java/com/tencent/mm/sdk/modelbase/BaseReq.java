// Stand-in for the old WeChat SDK (libammsdk.jar, com.tencent.mm.sdk.*), which no registry serves.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("_wxapi_basereq_transaction");
        openId = bundle.getString("_wxapi_basereq_openid");
    }
}
