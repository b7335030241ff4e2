package com.welribex.bclient.wxapi;

import com.zaltedex.paymax.PaymentActivity;

/**
 * 微信支付回调界面：微信支付后回到本应用的 wxapi.WXPayEntryActivity，由 Paymax 的 PaymentActivity
 * 处理支付结果，并以 action_wxpay_result 广播告知支付界面。
 */
public class WXPayEntryActivity extends PaymentActivity {
}
