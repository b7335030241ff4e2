// Stand-in for the old WeChat SDK (libammsdk.jar, com.tencent.mm.sdk.*), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in WeChat: it reports itself installed and answers every sign-in or pay request at once,
 * as WeChat does, by starting the app's callback activity (&lt;package&gt;.wxapi.WXEntryActivity for
 * sign-in, &lt;package&gt;.wxapi.WXPayEntryActivity for pay) with the response; handleIntent hands that
 * response to the handler. A sign-in is granted (ERR_OK) with the code {@link #DEFAULT_AUTH_CODE}
 * and a payment is ERR_USER_CANCEL (the user backed out), unless a test calls
 * {@link #setStandInSignInAnswer(int, String)} or {@link #setStandInPayAnswer(int)} first;
 * {@link #resetStandInAnswers()} restores these.
 */
public final class WXApiImplV10 implements IWXAPI {

    private static final String EXTRA_FROM_WECHAT = "_wxapi_stand_in";

    /** The code a granted sign-in carries unless a test names another (a WeChat user no shop has bound). */
    public static final String DEFAULT_AUTH_CODE = "wx_standin_user";

    private static int authErrCode;
    private static String answerAuthCode;
    private static int payErrCode;

    static {
        resetStandInAnswers();
    }

    private Context context;
    private final String appId;
    private boolean registered;

    WXApiImplV10(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Stand-in only (no such call in WeChat's SDK): the errCode of the next sign-in answers, and for
     * a successful sign-in the code it carries. Tests call it.
     */
    public static void setStandInSignInAnswer(int errCode, String authCode) {
        authErrCode = errCode;
        answerAuthCode = authCode;
    }

    /** Stand-in only: the errCode of the next pay answers. */
    public static void setStandInPayAnswer(int errCode) {
        payErrCode = errCode;
    }

    /** Stand-in only: sign-in granted with DEFAULT_AUTH_CODE, payments cancelled. */
    public static void resetStandInAnswers() {
        authErrCode = BaseResp.ErrCode.ERR_OK;
        answerAuthCode = DEFAULT_AUTH_CODE;
        payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    @Override
    public boolean registerApp(String appId) {
        registered = true;
        return true;
    }

    @Override
    public void unregisterApp() {
        registered = false;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return 0x21020001;
    }

    @Override
    public boolean openWXApp() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (context == null || req == null || !req.checkArgs()) {
            return false;
        }
        BaseResp resp;
        String entry;
        if (req.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = ((SendAuth.Req) req).state;
            if (authErrCode == BaseResp.ErrCode.ERR_OK) {
                auth.code = answerAuthCode;
            }
            auth.errCode = authErrCode;
            resp = auth;
            entry = ".wxapi.WXEntryActivity";
        } else if (req.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            resp = new PayResp();
            resp.errCode = payErrCode;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            return false;
        }
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_FROM_WECHAT, appId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return resp != null && resp.checkArgs();
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_FROM_WECHAT)) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        int type = bundle.getInt("_wxapi_command_type");
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            handler.onResp(new SendAuth.Resp(bundle));
            return true;
        } else if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            handler.onResp(new PayResp(bundle));
            return true;
        }
        return false;
    }

    @Override
    public void detach() {
        context = null;
    }
}
