/*
 * Opens HtmlProtocolActivity from the card-number screen on tap, without passing any extras.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.view.View;

import com.velrorio.pay.utils.ui.ActivityNavigator;

class InputCardNoProtocolClickListener implements View.OnClickListener{
	
	final InputCardNoActivity activity;

	InputCardNoProtocolClickListener(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		ActivityNavigator.startActivity(activity.context, HtmlProtocolActivity.class);
	}
}
