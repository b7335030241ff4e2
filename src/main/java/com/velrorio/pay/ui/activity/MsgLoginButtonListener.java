/*
 * Click handler for the SMS login button; every click goes to SDK_MsgLoginActivity.initWindow and
 * nothing else.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

/**
 * 验证码登录按钮：检查手机号和验证码后登录。
 */
class MsgLoginButtonListener implements View.OnClickListener {

	final SDK_MsgLoginActivity activity;

	MsgLoginButtonListener(SDK_MsgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initWindow();
	}
}
