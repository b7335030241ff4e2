/*
 * Resends the SMS code on tap, choosing the same way as the first send in initData(): debit cards
 * ("0") call sendSmsCode("4"), credit cards ("1") call checkNetwork(), and other types do nothing.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

class InputMessageCodeResendClickListener implements View.OnClickListener{
	
	final InputMessageCodeActivity activity;

	InputMessageCodeResendClickListener(InputMessageCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (TextUtils.equals("0", activity.cardType)) {
			
			activity.sendSmsCode("4");
		} else if (TextUtils.equals("1", activity.cardType)) {
			
			activity.checkNetwork();
		}
	}
}
