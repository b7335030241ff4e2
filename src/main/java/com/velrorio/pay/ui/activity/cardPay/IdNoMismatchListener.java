/*
 * Click handler that dismisses the tipDialog BindCreditCardActivity holds at the moment of the
 * click, and does nothing else.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

/**
 * 身份证号与本人不符提示的确定键：关闭提示。
 */
class IdNoMismatchListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	IdNoMismatchListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.dismiss();
	}
}
