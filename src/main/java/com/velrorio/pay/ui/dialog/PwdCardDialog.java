/*
 * Builds the dialog for confirming a card payment. It shows the bank name, card type and last
 * digits, a phone-number text, a code input with a send-code button, and forget-password,
 * input-time, change and description views. All of these are looked up once during construction
 * and exposed as public fields for the caller to fill and attach listeners to.
 */
package com.velrorio.pay.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrorio.pay.R;

public class PwdCardDialog extends Dialog {
	protected View contentView;
	public Button commitButton;
	public TextView titleView;
	public TextView bankNameView;
	public TextView cardTypeView;
	public TextView lastNumView;
	public TextView forgetPwdView;
	public TextView inputTimeView;
	public ImageView closeView;
	public TextView phoneNumView;
	public EditText codeEditText;
	public Button sendCodeButton;
	public RelativeLayout changeLayout;
	public TextView payDesView;
	
	/**
	 * Walks the ContextWrapper chain recursively to the first Activity. It returns null for a null
	 * context or a chain with no Activity.
	 */
	private Activity findActivity(Context context) {
		if(context == null){
			return null;
		}
		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			return findActivity(((ContextWrapper) context).getBaseContext());
		} else {
			return null;
		}
	}

	public PwdCardDialog(Context context, int theme) {
		super(context, theme);
		// Passing the context here lets the layout be inflated and the views found before
		// onCreate, so fields are usable right after construction.
		initViews(context);
	}

	@SuppressLint("InflateParams")
	private void initViews(Context context) {
		// Outside touches do not dismiss the dialog.
		setCanceledOnTouchOutside(false);
		contentView = LayoutInflater.from(context).inflate(R.layout.lkl_dialog_pwd_card, null);
		setContentView(contentView);
		commitButton = (Button) contentView.findViewById(R.id.btn_commit_pay);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		bankNameView = (TextView) contentView.findViewById(R.id.tv_BankName);
		cardTypeView = (TextView) contentView.findViewById(R.id.tv_bankCardType);
		lastNumView = (TextView) contentView.findViewById(R.id.tv_lastNum);
		forgetPwdView = (TextView) contentView.findViewById(R.id.tv_forgetPwd);
		inputTimeView =(TextView) contentView.findViewById(R.id.tv_inputTime);
		closeView =(ImageView) contentView.findViewById(R.id.iv_dismiss);
		phoneNumView = (TextView) contentView.findViewById(R.id.tv_phoneNum);
		codeEditText = (EditText) contentView.findViewById(R.id.et_codeNum);
		sendCodeButton = (Button) contentView.findViewById(R.id.btn_sendCode);
		changeLayout = (RelativeLayout) contentView.findViewById(R.id.rly_change);
		payDesView = (TextView) contentView.findViewById(R.id.tv_payDes);
		// Sets an owner only when the context leads to an Activity; otherwise the owner is null.
		setOwnerActivity(findActivity(context));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resizes the window when the keyboard opens so the code field stays visible, and keeps
		// the keyboard hidden when the dialog first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
}
