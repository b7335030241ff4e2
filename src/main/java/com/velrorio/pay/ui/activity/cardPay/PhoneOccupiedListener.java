/*
 * Click handler that dismisses BindCreditCardActivity's tipDialog as held at click time, with no
 * other effect.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

/**
 * 手机号已被占用提示的“知道了”：关闭提示。
 */
class PhoneOccupiedListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	PhoneOccupiedListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.dismiss();
	}
}
