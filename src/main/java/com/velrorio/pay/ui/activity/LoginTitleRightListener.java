package com.velrorio.pay.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏“验证码登录”：回到验证码登录页（结果5带回数据）。
 */
class LoginTitleRightListener implements View.OnClickListener {

	final SDK_LoginActivity activity;

	LoginTitleRightListener(SDK_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Back to the SMS login that opened this screen, handing the extras back with result 5
		// like the back key.
		android.content.Intent intent = activity.getIntent();
		intent.putExtras(activity.extras);
		activity.setResult(5, intent);
		activity.finish();
	}
}
