/*
 * Builds a centered dialog with a commit button, title and withdraw text, all found during
 * construction and exposed for the caller. The given activity is its owner.
 */
package com.velrorio.pay.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.velrorio.pay.R;

@SuppressLint("Instantiatable")
public class RegisterToastDialog extends Dialog {
	public Button commitButton;
	public TextView titleView;
	public TextView withdrawView;
	

	public RegisterToastDialog(Activity activity, int theme) {
		super(activity, theme);
		initViews(activity);
	}

	private void initViews(Activity activity) {
		setCanceledOnTouchOutside(false);
		// Sets the layout by resource ID, so findViewById on the dialog can resolve the views
		// immediately.
		setContentView(R.layout.lkl_activity_register_toast);
		commitButton = (Button) findViewById(R.id.btn_commit_pay);
		titleView = (TextView) findViewById(R.id.title_content);
		withdrawView = (TextView)findViewById(R.id.text_withdraw_money2);
		setOwnerActivity(activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Centers the dialog window on screen.
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

}
