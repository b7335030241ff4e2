/*
 * Sends the SMS code only when the phone field holds exactly 11 characters. The value is stored in
 * phoneNum first because initWindow reads it from there, not from the input.
 */
package com.velrorio.pay.ui.activity.forget;

import android.view.View;

import com.mr.http.util.ToastUtils;

class SendCodeClickListener implements View.OnClickListener{
	
	final FindLoginPwdActivity activity;

	SendCodeClickListener(FindLoginPwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		activity.phoneNum = activity.phoneInput.getText().toString();
		
		if (activity.phoneNum.length() != 11) {
			ToastUtils.show(activity.context, "请输入11位手机号码");
		} else {
			activity.initWindow();
		}
		
	}
	
}
