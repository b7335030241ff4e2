/*
 * Confirm handler that closes BindDebitCardActivity's current tipDialog; it reads the field on
 * each click and has no other effect.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

/**
 * 身份证号（末位为x）与本人不符提示的确定键：关闭提示。
 */
class IdXMismatchConfirmListener implements View.OnClickListener {

	final BindDebitCardActivity activity;

	IdXMismatchConfirmListener(BindDebitCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.dismiss();
	}
}
