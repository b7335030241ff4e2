/*
 * Debit-card counterpart of the credit listener: after initWindow() returns true and the agreement
 * is checked, "set" calls checkNetwork() and "bind" calls postUiTask(), while "reSet" starts
 * nothing here.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.pay.R;
import com.mr.http.util.ToastUtils;

class BindDebitCardClickListener implements View.OnClickListener{
	
	final BindDebitCardActivity activity;

	BindDebitCardClickListener(BindDebitCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if(activity.initWindow()){
			
			if (activity.agreeCheckBox.isChecked()) {

				if (TextUtils.equals("set", activity.payPwdType)) {
					
					activity.checkNetwork();
				} else if (TextUtils.equals("bind", activity.payPwdType)) {
					
					activity.postUiTask();
				}

				// The button is disabled for any payPwdType once the box is checked, even when no
				// request was started.
				activity.submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
				activity.submitButton.setEnabled(false);
			} else {
				
				ToastUtils.show(activity.context,"请先阅读示例服务协议并同意");
			}
		}

	}
}
