/*
 * Handles the confirm tap on the saved-card list: with no card chosen in ChoiceAdapter's shared
 * selectedId it shows a toast, otherwise it sets the activity's mode to "pay" and calls
 * onCardChosen.
 */
package com.velrorio.pay.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.velrorio.pay.ui.dialog.ChoiceAdapter;
import com.mr.http.util.ToastUtils;

/**
 * 已保存银行卡支付点击监听器
 */
class BankCardChoiceListener implements View.OnClickListener {

	final SDK_StartJarActivity activity;

	BankCardChoiceListener(SDK_StartJarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(ChoiceAdapter.selectedId)) {
			ToastUtils.show(activity.context, "请选择一张银行卡");
		} else if (!TextUtils.isEmpty(ChoiceAdapter.selectedId)) {
			activity.mode = "pay";
			activity.onCardChosen();
		}
	}

}
