/*
 * Takes a card number, looks it up with QryCrdInfo, stores the returned bank and card details in
 * extras and opens the debit or credit card binding screen according to card type. In "bind" mode
 * it also offers a log-off action that sends UserLogOutFromSdk and, on success, finishes with
 * result 12. The next button is grayed and disabled while a lookup runs and is restored when the
 * response or an error arrives. The result codes it sets tell the caller how the flow ended: 11 on
 * back outside bind mode, 12 after log-off, and 2 or 8 relayed from the binding screens.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.model.ModelLogoff;
import com.velrorio.pay.model.ModelQryCrdInfo;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

public class InputCardNoActivity extends CommonBaseActivity {

	EditText cardNoEdit;
	Button nextButton;
	private String cardNo;
	private ModelQryCrdInfo qryCrdInfoModel;
	private TextView rightTitleView;
	String payPwdType;
	private TextView supportBankView;
	private ModelLogoff logoffModel;
	private Button loginButton;


	@Override
	protected void initHeader() {
		setTitle("示例支付");
	}

	/**
	 * Despite its name this sends the log-off request with the merchant and user ids from extras;
	 * the response is handled in the UserLogOutFromSdk case.
	 */
	final void initWindow() {
		logoffModel = new ModelLogoff();
		logoffModel.request.param1 = extras.getString("merchantId");
		logoffModel.request.param2 = extras.getString("mercUserNo");
		postRequest("UserLogOutFromSdk", logoffModel.request.toMap());
	}

	@Override
	protected void initView(Bundle arg0) {
		setContentView(R.layout.lkl_activity_input_card_no);
		cardNoEdit = (EditText) findView(R.id.et_cardno);
		nextButton = (Button) findView(R.id.btn_next);
		loginButton = (Button) findView(R.id.btn_to_login);
		rightTitleView = (TextView) findView(R.id.title_right);
		supportBankView = (TextView) findView(R.id.tv_supportBank);
	}

	@Override
	protected void initData() {
		payPwdType = extras.getString("setPayPwdType");
		// The action bar back button gets its own listener here, separate from the hardware back
		// handling in onKeyDown.
		findView(R.id.action_bar_back).setOnClickListener(new BackClickListener(this));
		if (TextUtils.equals("bind", payPwdType)) {
			rightTitleView.setText("注销");
			rightTitleView.setVisibility(View.VISIBLE);
			rightTitleView.setOnClickListener(new LogoffClickListener(this));
		}
		qryCrdInfoModel = new ModelQryCrdInfo();

		// The login button is grayed and disabled for an existing user or in bind mode.
		if ((extras.getString("isExist").equals("1")) || TextUtils.equals("bind",payPwdType)) {
			loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
			loginButton.setEnabled(false);
		}
	}

	@Override
	protected void initListener() {
		// Next starts disabled before any card number has been entered.
		nextButton.setEnabled(false);
		supportBankView.setOnClickListener(new InputCardNoProtocolClickListener(this));
		cardNoEdit.addTextChangedListener(new InputCardNoTextWatcher(this));
		nextButton.setOnClickListener(new InputCardNoSubmitClickListener(this));
		loginButton.setOnClickListener(new InputCardNoLoginClickListener(this));
	}

	@Override
	protected void handleMessage(Message msg) {
	}

	final void checkNetwork() {
		nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_little);
		nextButton.setEnabled(false);
		// The raw text is sent without trimming and kept in cardNo, so the success handler stores
		// exactly the number that was looked up.
		cardNo = cardNoEdit.getText().toString();
		qryCrdInfoModel.request.param1 = cardNo;
		postRequest("QryCrdInfo", qryCrdInfoModel.request.toMap());
	}

	@Override
	public void onRequestError(String type, MR_VolleyError error, String prompt) {
		nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
		nextButton.setEnabled(true);
	}

	@Override
	public void onRequestSuccess(String type, JSONObject jsonObject, String prompt) {
		switch (type) {
		case "QryCrdInfo":
			if (("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode()))) {
				this.qryCrdInfoModel.response.parseResponse(jsonObject);
				// These keys feed later screens: bnkName is shown by BindDebitCardActivity, and
				// crdNo and bnkNo go into its AuthByFourFactor request.
				this.extras.putString("crdNo", cardNo);
				this.extras.putString("bnkNo", qryCrdInfoModel.response.result.getBnkNo());
				this.extras.putString("bnkName", qryCrdInfoModel.response.result.getBnkName());
				this.extras.putString("crdTyp", qryCrdInfoModel.response.result.getCrdTyp());
				this.extras.putString("crdNoLast", qryCrdInfoModel.response.result.getCrdNoLast());
				String cardType = qryCrdInfoModel.response.result.getCrdTyp();

				// Card type "0" opens the debit screen and "1" the credit screen; any other type
				// opens nothing, and next is still re-enabled below.
				if (cardType.equals("0"))// 0-储蓄卡借记卡
					ActivityNavigator.startActivity(this.context, BindDebitCardActivity.class, "", extras);
				else if (cardType.equals("1"))// 1-信用卡
					ActivityNavigator.startActivity(this.context, BindCreditCardActivity.class, "", extras);
			} else
				ToastUtils.showToast(this.context, MR_ApplicationController.commonResponse.getResultMessage());
			nextButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			nextButton.setEnabled(true);
			break;
		case "UserLogOutFromSdk":
			if (("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode()))) {
				setResult(12);
				finish();
			} else
				ToastUtils.showToast(this.context, MR_ApplicationController.commonResponse.getResultMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the default handling does not run: bind mode finishes with no result
		// set, and other modes return result 11.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (TextUtils.equals("bind", payPwdType)) {
				finish();
			} else {
				setResult(11);
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Codes 2 and 8 from a binding screen are relayed with their data and close this screen as
		// well, so the caller receives them directly.
		switch (resultCode) {
		case 2:
			setResult(resultCode, data);
			finish();
			break;
		case 8:
			setResult(resultCode, data);
			finish();
			break;
		default:
			break;
		}
	}
}
