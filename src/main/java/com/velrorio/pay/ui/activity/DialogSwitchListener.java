/*
 * On tap, shows the activity's saved-card choice dialog and then dismisses its pay dialog.
 */
package com.velrorio.pay.ui.activity;

import android.view.View;

/**
 * 已保存的卡片选择对话框的返回监听
 * 
 */
class DialogSwitchListener implements View.OnClickListener {

	final SDK_StartJarActivity activity;

	DialogSwitchListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.choiceDialog.show();
		activity.payDialog.dismiss();
	}

}
