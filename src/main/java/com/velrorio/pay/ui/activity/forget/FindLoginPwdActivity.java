/*
 * First step of password recovery: the user enters a phone number, requests an SMS code, then
 * types the code and moves on to SetLoginPwdActivity. SendCodeClickListener and NextClickListener
 * read the inputs and store values through the package-visible fields. SendCodeClickListener calls
 * back into initWindow to send the code, and NextClickListener navigates onward. onRequestSuccess
 * starts the resend countdown only once the server accepts the send. A result code of 9 coming
 * back is passed on and closes this screen as well.
 */
package com.velrorio.pay.ui.activity.forget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.velrorio.pay.R;
import com.velrorio.pay.model.ModelSendCode;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

public class FindLoginPwdActivity extends CommonBaseActivity {

	/**
	 * Package-visible so the two click listeners in this package can read the inputs and store the
	 * typed values here.
	 */
	EditText phoneInput,codeInput;
	String phoneNum,smsCode;
	private Button sendCodeButton,nextButton;
	private ModelSendCode sendCodeModel;
	private SmsCountDownTimer countDown;

	/**
	 * 发送短信验证码
	 */
	final void initWindow() {
		// Posts SendSmsCode using phoneNum, which the caller must set first, along with the fixed
		// type "2" and the userNo carried in the launching extras.
		sendCodeModel = new ModelSendCode();
		sendCodeModel.request.mobileNo = phoneNum;
		sendCodeModel.request.type = "2";
		sendCodeModel.request.userNo = extras.getString("userNo");
		postRequest("SendSmsCode", sendCodeModel.request.toMap());	
	}
	
	@Override
	protected void initHeader() {
		setTitle("找回密码");
		initBackButton();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_find_login_pwd);

		phoneInput = (EditText) findView(R.id.et_phoneNum);
		codeInput = (EditText) findView(R.id.et_codeNum);
		sendCodeButton = (Button) findView(R.id.btn_sendCode);
		nextButton = (Button) findView(R.id.btn_next);
		
	}

	@Override
	protected void handleMessage(Message msg) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9 is the result SetLoginPwdActivity sets after a successful reset; it is forwarded to
		// the screen below, and any other code leaves this screen open.
		if(resultCode == 9){
			setResult(9);
			finish();
		}
	}

	@Override
	public void onRequestError(String requestUrl, MR_VolleyError error, String tag) {

	}

	@Override
	public void onRequestSuccess(String requestUrl, JSONObject json, String tag) {
		switch (requestUrl) {
		case "SendSmsCode":
			// Only this result code counts as sent and starts the countdown; any other reply shows
			// the server's own message and leaves the button untouched.
			if(TextUtils.equals(MR_ApplicationController.commonResponse.getResultCode(), "MCA00000")){
				countDown.start();
				ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
			}else{
				ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void initData() {
		// Built here because onRequestSuccess calls countDown.start(); it takes sendCodeButton, so
		// initView must already have assigned it.
		countDown = new SmsCountDownTimer(60000, 1000, sendCodeButton,
				R.drawable.lkl_bg_corner_btn_gray_more, R.drawable.lkl_bg_corner_lkl_blue, "s后重发", "发送验证码");		
	}

	@Override
	protected void initListener() {
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		
		nextButton.setOnClickListener(new NextClickListener(this));
		
	}

}
