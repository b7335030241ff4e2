/*
 * Click handler that opens FindLoginPwdActivity from the password login screen, passing along that
 * screen's extras.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.pay.ui.activity.forget.FindLoginPwdActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

/**
 * “忘记密码”：打开找回密码页，设置成功后以结果9返回。
 */
class ForgetPasswordListener implements View.OnClickListener {

	final SDK_LoginActivity activity;

	ForgetPasswordListener(SDK_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reads context and extras from the activity at click time, so the current extras are what
		// get forwarded.
		ActivityNavigator.open(activity.context, FindLoginPwdActivity.class, "", activity.extras);
	}
}
