/*
 * Validates the phone number and SMS code, stores both in the activity's shared extras, and opens
 * SetLoginPwdActivity with that bundle, where resetLoginPwd reads them back.
 */
package com.velrorio.pay.ui.activity.forget;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.mr.http.util.ToastUtils;

class NextClickListener implements View.OnClickListener{

	final FindLoginPwdActivity activity;

	NextClickListener(FindLoginPwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.phoneNum = activity.phoneInput.getText().toString();
		activity.smsCode = activity.codeInput.getText().toString();
		
		// Counts characters only, so any 11-character entry passes, while a 10-digit number is
		// rejected with a toast.
		if (activity.phoneNum.length() != 11) {
			ToastUtils.show(activity.context, "请输入11位手机号码");
			return;
		}
		if(TextUtils.isEmpty(activity.smsCode)){
			ToastUtils.show(activity.context, "请输入正确的验证码");
			return;
		}
		
		// These key names must match the ones SetLoginPwdActivity.resetLoginPwd reads.
		activity.extras.putString("mobileNo", activity.phoneNum);
		activity.extras.putString("smsCode", activity.smsCode);
		ActivityNavigator.navigate(activity.context, SetLoginPwdActivity.class, "", activity.extras);
		
	}
	
}
