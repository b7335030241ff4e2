/*
 * Copies the field into msgCode, and an empty value only shows a toast. Otherwise submit is greyed
 * out and disabled, and initWindow() runs directly if the static bind-orders flag is set; if not,
 * requestAccBindOrders() runs first and calls initWindow() from its reply.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.pay.R;
import com.velrorio.pay.app.config.ApiConfig;
import com.mr.http.util.ToastUtils;

class InputMessageCodeSubmitClickListener implements View.OnClickListener{
	
	final InputMessageCodeActivity activity;

	InputMessageCodeSubmitClickListener(InputMessageCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.msgCode = activity.etMsgCode.getText().toString();

		if (TextUtils.isEmpty(activity.msgCode)) {
			
			ToastUtils.show(activity.context,"验证码不能为空");
		} else {
			
			activity.btnSure.setEnabled(false);
			activity.btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
			
			if (ApiConfig.bindOrdersChecked) {
				
				activity.initWindow();
			} else {
				
				activity.requestAccBindOrders();
			}
		}
	}
}
