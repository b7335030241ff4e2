/*
 * Routes the confirm-payment tap by the activity's shared mode and cardType: in "pay" mode, card
 * types "0" and "1" request different SMS codes, "del" mode sends a code to the phone, and any
 * other value does nothing.
 */
package com.velrorio.pay.ui.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 确定支付按键的点击监听器
 * 
 */
class PayActionListener implements View.OnClickListener {

	final SDK_StartJarActivity activity;

	PayActionListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.equals("pay", activity.mode)) {
			if (TextUtils.equals("0", activity.cardType)) {
				activity.sendSmsCodeForCard();
			} else if (TextUtils.equals("1", activity.cardType)) {
				activity.requestCreditSmsCode();
			}
		} else if (TextUtils.equals("del", activity.mode)) {
			activity.sendSmsCodeToPhone();
		}
	}

}
