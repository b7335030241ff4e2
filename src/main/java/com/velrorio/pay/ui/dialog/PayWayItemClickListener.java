/*
 * Row click handler for the pay-way dialog's list; it passes the clicked position to the adapter's
 * toggleSelection and ignores the view and id.
 */
package com.velrorio.pay.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击银行卡行：选中该卡（再点一次取消选中）。
 */
class PayWayItemClickListener implements AdapterView.OnItemClickListener {

	final ChoosePayWayDialog dialog;

	PayWayItemClickListener(ChoosePayWayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.adapter.toggleSelection(position);
	}
}
