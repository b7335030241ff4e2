/*
 * Keeps the card-number screen's next button in step with its field. After every edit, non-empty
 * text enables the button with the blue background, and empty text disables it with the grey one.
 * The other two watcher callbacks do nothing.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrorio.pay.R;

class InputCardNoTextWatcher implements TextWatcher{
	
	final InputCardNoActivity activity;

	InputCardNoTextWatcher(InputCardNoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		
		if (activity.cardNoEdit.getText().length() > 0) {
			
			activity.nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			activity.nextButton.setEnabled(true);
		} else {
			
			activity.nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
			activity.nextButton.setEnabled(false);
		}
	}
}
