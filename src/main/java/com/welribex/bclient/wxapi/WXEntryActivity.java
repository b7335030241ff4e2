/*
 * Receives WeChat SDK callbacks through App's shared wxApi. Both onCreate and onNewIntent pass the
 * current intent to handleIntent, which calls back onReq or onResp on this activity. The activity
 * closes when the SDK does not handle the intent. Only an authorization response with ERR_OK posts
 * its code on the default EventBus; a cancel or any other error shows a toast instead.
 */
package com.welribex.bclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.welribex.bclient.App;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.utils.T;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调界面：微信授权后启动本界面，授权成功时把 code 以 THIRD_PART_LOGIN 事件交给
 * 登录界面（LoginActivity）或第三方账号绑定界面（BindingListActivity），然后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!App.getInstance().wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest launch; onNewIntent alone would leave the
        // old intent in place.
        setIntent(intent);
        if (!App.getInstance().wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // 授权码交给等待第三方登录结果的界面
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.THIRD_PART_LOGIN, ((SendAuth.Resp) resp).code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    T.show("已取消微信授权");
                    break;
                default:
                    T.show("微信授权失败");
                    break;
            }
        }
        // Runs for every response, authorization or not, so this callback always closes the
        // activity.
        finish();
    }
}
