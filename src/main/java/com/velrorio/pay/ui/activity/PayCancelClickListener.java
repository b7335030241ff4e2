/*
 * On a tap of the pay dialog's cancel button, dismisses the dialog and passes the activity a
 * Bundle with payState "2" through returnResult.
 */
package com.velrorio.pay.ui.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 支付对话框的取消键的点击监听器
 * 
 */
class PayCancelClickListener implements View.OnClickListener {

	final SDK_StartJarActivity activity;

	PayCancelClickListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payDialog.dismiss();
		// 返回支付状态
		Bundle bundle = new Bundle();
		bundle.putString("payState", "2");
		activity.returnResult(bundle);
	}

}
