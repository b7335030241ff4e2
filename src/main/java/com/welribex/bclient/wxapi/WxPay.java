/*
 * Pays an order through WeChat. requestPay posts the order number and channel to
 * RESTApiImpl.getWxPayStr while a progress dialog shows. onPayInfo then parses the data of a
 * code-200 result with Gson into WxPayInfo. Finally pay(WxPayInfo) fills a PayReq and sends it
 * through the IWXAPI built in the constructor. A failure at any of these steps ends in sendResult.
 */
package com.welribex.bclient.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.WxPayInfo;
import com.welribex.bclient.utils.PBUtil;

import java.util.HashMap;

/**
 * 微信支付：向后台取订单的预支付信息（order/getwxpaystr），再交给微信发起支付。
 * 发不出支付时以 action_wxpay_result 广播（data_weixin_type -1，data_pay_msg 原因）告知支付界面；
 * 微信的支付结果由微信回调界面以同一广播送回。
 */
public class WxPay {

    public static final String ACTION_WXPAY_RESULT = "action_wxpay_result";

    private final Activity activity;
    private final IWXAPI wxApi;

    public WxPay(Activity activity) {
        this.activity = activity;
        this.wxApi = WXAPIFactory.createWXAPI(activity, null);
    }

    public boolean isWxAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * 按订单号支付
     */
    public void pay(String orderNo) {
        requestPay(orderNo, null);
    }

    /**
     * 按订单号和渠道执行路径取预支付信息后支付
     */
    public void requestPay(String orderNo, String roadNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("masno", orderNo);
        // A null channel is sent as an empty string rather than left out, so the parameter is
        // always present; pay(String) relies on this.
        params.put("channelName", roadNum == null ? "" : roadNum);
        RESTApiImpl.getWxPayStr(params, PBUtil.createProgressDialog(activity))
                .subscribe(result -> onPayInfo(result), throwable -> sendResult("支付失败，请稍后再试！"));
    }

    void onPayInfo(CommonResult result) {
        // A code other than 200 and a null data field both count as failure, and the server's msg
        // is broadcast as the reason.
        if (result.getCode() == 200 && result.getData() != null) {
            pay(new Gson().fromJson(result.getData().toString(), WxPayInfo.class));
        } else {
            sendResult(result.getMsg());
        }
    }

    /**
     * 用预支付信息向微信发起支付
     */
    public void pay(WxPayInfo info) {
        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.packageValue = info.packageValue;
        req.sign = info.sign;
        // The app id only arrives with the prepay info, so registration happens here on each
        // payment; the constructor created the api with a null id.
        wxApi.registerApp(info.appid);
        if (!wxApi.isWXAppInstalled()) {
            sendResult("未安装微信");
        } else if (!req.checkArgs() || !wxApi.sendReq(req)) {
            sendResult("支付参数错误");
        }
    }

    private void sendResult(String msg) {
        // setPackage limits delivery of the broadcast to receivers in this app.
        Intent intent = new Intent(ACTION_WXPAY_RESULT).setPackage(activity.getPackageName());
        intent.putExtra("data_weixin_type", -1);
        intent.putExtra("data_pay_msg", msg);
        activity.sendBroadcast(intent);
    }
}
