/*
 * When the pay dialog is cancelled, passes the activity a Bundle with payState "2" through
 * returnResult, the same state the cancel button reports.
 */
package com.velrorio.pay.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 支付对话框的取消监听器
 * 
 */
class PayCancelListener implements DialogInterface.OnCancelListener {

	final SDK_StartJarActivity activity;

	PayCancelListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// 返回支付状态
		Bundle bundle = new Bundle();
		bundle.putString("payState", "2");
		activity.returnResult(bundle);
	}

}
