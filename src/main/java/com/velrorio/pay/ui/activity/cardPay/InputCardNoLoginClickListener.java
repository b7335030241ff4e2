/*
 * Opens SDK_MsgLoginActivity on tap and passes along the card-number screen's extras bundle.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.ui.activity.SDK_MsgLoginActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;

class InputCardNoLoginClickListener implements View.OnClickListener{
	
	final InputCardNoActivity activity;

	InputCardNoLoginClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		ActivityNavigator.startActivity(activity.context, SDK_MsgLoginActivity.class,"", activity.extras);
	}
}
