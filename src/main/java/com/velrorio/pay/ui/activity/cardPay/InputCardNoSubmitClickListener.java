/*
 * Checks the card number on tap: fewer than 16 characters, such as a 15-digit entry, only shows a
 * toast, while 16 or more calls the activity's checkNetwork() to continue.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.mr.http.util.ToastUtils;

class InputCardNoSubmitClickListener implements View.OnClickListener{
	
	final InputCardNoActivity activity;

	InputCardNoSubmitClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (activity.cardNoEdit.getText().length() < 16) {
			
			ToastUtils.show(activity.context,"卡号不能小于16位");
		} else {
			
			activity.checkNetwork();
		}
	}
}
