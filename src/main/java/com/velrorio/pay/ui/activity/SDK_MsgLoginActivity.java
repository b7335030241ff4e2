/*
 * Login by SMS code. The send-code button posts SendSmsCode for the value in mobileNo and, when
 * the reply carries the fixed code, starts a 60-second countdown. The login button checks the
 * number and code, then posts BindUserLogin with the code in place of a password. Both replies
 * arrive in onRequestSuccess and are told apart by request name. A successful login returns the
 * profile in extras with result 2, while results from launched screens either replace extras or
 * are relayed.
 */
package com.velrorio.pay.ui.activity;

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
import com.velrorio.pay.model.ModelDoLogin;
import com.velrorio.pay.model.ModelSendCode;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

public class SDK_MsgLoginActivity extends CommonBaseActivity {

	EditText userNameField;

	private EditText msgCodeField;
	
	private Button loginButton;
	
	private Button sendCodeButton;
	
	private TextView titleRightView;

	private SmsCountDownTimer countDownTimer;

	String mobileNo;

	private String msgCode;
	
	/**
	 * Read from the incoming extras; only when it equals "1" does Back set result 4 before
	 * closing.
	 */
	private String isExist;
	
	private ModelDoLogin loginModel;
	
	private ModelSendCode sendCodeModel;
	
	@Override
	protected void initHeader() {
		setTitle("\u767b\u5f55");
		findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
		titleRightView.setText("\u5bc6\u7801\u767b\u5f55");
		titleRightView.setVisibility(View.VISIBLE);
		
	}

	@Override
	protected void initData() {
		isExist = extras.getString("isExist");
		// The timer gets 60,000 ms in 1,000 ms steps, which is 60 one-second ticks for
		// sendCodeButton. That button must already be found, so initView has to run before
		// initData.
		countDownTimer = new SmsCountDownTimer(60 * 1000, 1000, sendCodeButton,
				R.drawable.lkl_bg_corner_btn_gray_more, R.drawable.lkl_bg_corner_lkl_blue,
			"s\u540e\u91cd\u53d1",
				"\u53d1\u9001\u9a8c\u8bc1\u7801");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_msg_login);
		userNameField = (EditText) findView(R.id.et_userName);
		msgCodeField = (EditText) findView(R.id.et_msgcode);
		loginButton = (Button) findView(R.id.btn_login);
		titleRightView = (TextView) findView(R.id.title_right);
		sendCodeButton = (Button) findView(R.id.btn_getcode);
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	@Override
	protected void initListener() {
		loginButton.setOnClickListener(new MsgLoginButtonListener(this));
		titleRightView.setOnClickListener(new MsgLoginTitleRightListener(this));
		sendCodeButton.setOnClickListener(new PhoneNumberClickListener(this));
	}
	/**
	 * The number must be exactly 11 characters and the code must not be empty. An empty code stops
	 * at the second toast, and only a valid pair reaches postUiTask.
	 */
	final void initWindow() {
		mobileNo = userNameField.getText().toString();
		msgCode = msgCodeField.getText().toString();
		if (mobileNo.length() != 11) {
			ToastUtils.showToast(context, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
		} else if (TextUtils.isEmpty(msgCode)) {
			ToastUtils.showToast(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9a8c\u8bc1\u7801");
		} else {
			postUiTask();
		}
	}

	final void checkNetwork() {
		// The button stays disabled until the SendSmsCode reply or a request error turns it back
		// on.
		sendCodeButton.setEnabled(false);
		sendCodeModel = new ModelSendCode();
		// This sends whatever mobileNo holds at the time; within this class only initWindow
		// assigns it from the input.
		sendCodeModel.request.mobileNo = mobileNo;
		sendCodeModel.request.type = "7";
		sendCodeModel.request.userNo = extras.getString("userNo");
		postRequest("SendSmsCode", sendCodeModel.request.toMap());
	}

	private void postUiTask() {
		// The typed code takes the password's place in param2, and param6 is "2". The request name
		// matches the password screen's BindUserLogin.
		loginButton.setEnabled(false);
		loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
		loginModel = new ModelDoLogin();
		loginModel.request.param1 = mobileNo;
		loginModel.request.param2 = msgCode;
		loginModel.request.param3 = "MBL";
		loginModel.request.param4 = extras.getString("merchantId");
		loginModel.request.param5 = extras.getString("mercUserNo");
		loginModel.request.param6 = "2";
		postRequest("BindUserLogin", loginModel.request.toMap());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 5 from a launched screen brings back extras, which replace this screen's own so
		// later requests use them.
		if (resultCode == 5) {
			extras = data.getExtras();
		}else if (resultCode == 2) {
			setResult(2, data);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For any other isExist, no result is set, so the caller sees RESULT_CANCELED.
			if(TextUtils.equals("1", isExist)){
				setResult(4);
			}
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public void onRequestError(String requestName, MR_VolleyError error, String encryTime) {
		sendCodeButton.setEnabled(true);
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}

	@Override
	public void onRequestSuccess(String requestName, JSONObject volleyResponse, String encryTime) {
		// This switches on the request name; any other name is ignored.
		switch (requestName) {
		case "SendSmsCode":
			// The button is turned back on before the code check so a failed send can be retried
			// at once; on success the countdown starts.
			sendCodeButton.setEnabled(true);
			if (TextUtils.equals("MCA00000", MR_ApplicationController.commonResponse.getResultCode())) {
					countDownTimer.start();
					ToastUtils.showToastRes(context, R.string.SEND_CODE_SUCCESS);
			} else {
				ToastUtils.showToast(context, MR_ApplicationController.commonResponse.getResultMessage());
			}
			break;
		case "BindUserLogin":
			if (TextUtils.equals("MCA00000", MR_ApplicationController.commonResponse.getResultCode())) {
				// The reply is parsed only on the matching code, so response.result is read only
				// after parseResponse fills it.
				loginModel.response.parseResponse(volleyResponse);
				extras.putString("mobileNo",
						loginModel.response.result.getMobileNo());
				extras.putString("userName", loginModel.response.result.getUserName());
				extras.putString("authenFlg",
						loginModel.response.result.getAuthenFlg());
				extras.putString("accLevel", loginModel.response.result.getAccLevel());
				extras.putString("payAccBal", loginModel.response.result.getPayAccBal());
				extras.putString("idNo", loginModel.response.result.getIdNo());
				extras.putString("userNo", loginModel.response.result.getUserNo());
				extras.putBoolean("isLogin", true);
				Intent intent = getIntent();
				intent.putExtras(extras);
				setResult(2, intent);
				finish();
			} else {
					ToastUtils.showToast(context, MR_ApplicationController.commonResponse.getResultMessage());
			}
			// This runs after both branches; on success the activity is already finishing.
			loginButton.setEnabled(true);
			loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			break;
		default:
			break;
		}
	}

}
