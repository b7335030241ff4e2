/*
 * Click handler that dismisses the tipDialog BindDebitCardActivity holds at the moment of the
 * click, and does nothing else.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

/**
 * 身份证号与本人不符提示的确定键：关闭提示。
 */
class IdMismatchConfirmListener implements View.OnClickListener {

	final BindDebitCardActivity activity;

	IdMismatchConfirmListener(BindDebitCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDialog.dismiss();
	}
}
