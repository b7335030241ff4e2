/*
 * Click handler that opens HtmlProtocolActivity; it accepts any CommonBaseActivity, so more than
 * one card-binding screen can share it.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

/**
 * 绑卡页的服务协议链接：打开协议页。
 */
class ProtocolClickListener implements View.OnClickListener {

	final CommonBaseActivity activity;

	ProtocolClickListener(CommonBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(activity.context, HtmlProtocolActivity.class);
	}
}
