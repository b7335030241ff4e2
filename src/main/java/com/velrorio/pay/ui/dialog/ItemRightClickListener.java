/*
 * Click listener for one row's right-hand area that reports its row position to the adapter's
 * itemClickListener.
 */
package com.velrorio.pay.ui.dialog;

import android.view.View;

/**
 * 左滑露出的右侧区域（删卡）被点击：把该行位置交给适配器的 ItemClickListener。
 */
class ItemRightClickListener implements View.OnClickListener {

	final ChoiceAdapter adapter;
	final int position;

	ItemRightClickListener(ChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		// Captured when the listener is built, so the reported position is the row this listener
		// was created for.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Read at click time; with no listener set, the click is ignored.
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(v, position);
		}
	}
}
