/*
 * Click handler for the title bar's logoff action; each click calls InputCardNoActivity.initWindow
 * and nothing more.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

/**
 * 标题栏“注销”：发送 UserLogOutFromSdk，成功后页面以结果12关闭。
 */
class LogoffClickListener implements View.OnClickListener {

	final InputCardNoActivity activity;

	LogoffClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initWindow();
	}
}
