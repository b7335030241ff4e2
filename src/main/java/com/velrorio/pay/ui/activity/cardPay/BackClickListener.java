package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

/**
 * 标题栏返回键：与返回键相同。
 */
class BackClickListener implements View.OnClickListener {

	final InputCardNoActivity activity;

	BackClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same as the back key: bind mode just closes, otherwise result 11 tells the caller the
		// user left card entry.
		if (TextUtils.equals("bind", activity.payPwdType)) {
			activity.finish();
		} else {
			activity.setResult(11);
			activity.finish();
		}
	}
}
