/*
 * Starts the credit-card binding step on submit, but only when the activity's initWindow() returns
 * true and the agreement box is checked; an unchecked box only shows a toast.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.pay.R;
import com.mr.http.util.ToastUtils;

class BindCreditCardClickListener implements View.OnClickListener{
	
	final BindCreditCardActivity activity;

	BindCreditCardClickListener(BindCreditCardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if(activity.initWindow()){
			
			if (activity.agreeCheckBox.isChecked()) {
				
				if (TextUtils.equals("set", activity.payPwdType)) {
					
					activity.checkNetwork();
				} else if (TextUtils.equals("reSet", activity.payPwdType)
						|| TextUtils.equals("bind", activity.payPwdType)) {
					
					activity.postUiTask();
				}

				// Once the box is checked, the button is greyed out and disabled for every
				// payPwdType, including values that started no request.
				activity.submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
				activity.submitButton.setEnabled(false);
			} else {
				
				ToastUtils.show(activity.context,"请先阅读示例服务协议并同意");
			}
		}

	}
}
