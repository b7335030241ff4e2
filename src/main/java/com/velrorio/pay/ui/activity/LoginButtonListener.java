/*
 * Click handler for the password login button; every click goes to SDK_LoginActivity.initWindow
 * and nothing else.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

/**
 * 密码登录按钮：检查输入后加密并登录。
 */
class LoginButtonListener implements View.OnClickListener {

	final SDK_LoginActivity activity;

	LoginButtonListener(SDK_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initWindow();
	}
}
