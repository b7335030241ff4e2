/*
 * Click handler for the confirm button; each click calls SetPayPwdActivity.checkAndSubmit and
 * nothing more.
 */
package com.velrorio.pay.ui.activity.register;

import android.view.View;

/**
 * 确定按钮：校验两次输入的支付密码后提交。
 */
class SubmitClickListener implements View.OnClickListener {

	final SetPayPwdActivity activity;

	SubmitClickListener(SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkAndSubmit();
	}
}
