/*
 * Click handler that opens SDK_LoginActivity from the SMS login screen, handing it that screen's
 * context and current extras through ActivityNavigator.open.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

import com.velrorio.pay.utils.ui.ActivityNavigator;

/**
 * 标题栏“密码登录”：打开密码登录页，登录成功（结果2）或返回（结果5）回到本页。
 */
class MsgLoginTitleRightListener implements View.OnClickListener {

	final SDK_MsgLoginActivity activity;

	MsgLoginTitleRightListener(SDK_MsgLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.open(activity.context, SDK_LoginActivity.class, "", activity.extras);
	}
}
