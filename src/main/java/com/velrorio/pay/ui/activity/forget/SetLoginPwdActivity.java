/*
 * Second step of password recovery: the user types the new password twice into two protected input
 * fields. On submit, the length and the match are checked, the password is encrypted, and the
 * result is posted with the phone number and SMS code from the previous screen. Control runs from
 * initWindow to PasswordEncryptHelper, back through onEncryptSuccess to resetLoginPwd, and finally
 * to onRequestSuccess. The submit button is disabled while this is in flight and re-enabled when a
 * response or error arrives. On success, a dialog offers re-login and closes the screen with
 * result 9.
 */
package com.velrorio.pay.ui.activity.forget;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.zalreria.iprotect.plugin.CEditText;

import com.velrorio.pay.R;
import com.velrorio.pay.app.callback.RequestCallback;
import com.velrorio.pay.model.ModelResetLoginPwd;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.ui.dialog.RegisterToastDialog;
import com.velrorio.pay.utils.encrypt.pwdControls.EncryptUtil;
import com.velrorio.pay.utils.encrypt.pwdControls.PasswordEncryptHelper;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

public class SetLoginPwdActivity extends CommonBaseActivity implements RequestCallback{

	private CEditText newPwdInput,confirmPwdInput;
	private Button submitButton;
	private ModelResetLoginPwd resetModel;
    RegisterToastDialog resultDialog;
	
	/**
	 * 设置登录密码
	 */
	private void resetLoginPwd(String data){
		resetModel = new ModelResetLoginPwd();
		// NextClickListener put mobileNo and smsCode into extras; data is the encrypted password
		// handed over by onEncryptSuccess.
		resetModel.request.param1 = extras.getString("mobileNo");
		resetModel.request.param2 = extras.getString("smsCode");
		resetModel.request.param3 = data;
		postRequest("ResetLogPwd", resetModel.request.toMap());
	}
	
	/**
	 * 校验两次输入的密码并加密提交
	 */
	final void initWindow() {
		
		// The range is inclusive: 7 characters clears the first field and shows a toast, while 8
		// or 16 go on to the match check.
		if(newPwdInput.getLength() >=8 && newPwdInput.getLength()<=16){// 长度8-16
			if(!TextUtils.equals(newPwdInput.getMeasureValue(), confirmPwdInput.getMeasureValue())){
				// Only the confirmation field is cleared on a mismatch, so the user retypes just
				// that one.
				confirmPwdInput.clear();
				ToastUtils.show(context, "两次输入密码不相同");
			}else{
				// Disabled before encryption so taps are ignored while encryption and the request
				// run; onRequestError and onRequestSuccess re-enable it.
				submitButton.setEnabled(false);
				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);

				// This activity is passed in as the RequestCallback, which is how onEncryptSuccess
				// gets called with the encrypted data.
				new PasswordEncryptHelper(this, context, logTag, submitButton)
						.encrypt(newPwdInput, confirmPwdInput);//加密
			}
		}else{
			ToastUtils.show(context, "设置密码长度应大于8位，小于16位");
			newPwdInput.clear();
		}
	}
	
	@Override
	protected void initHeader() {
		setTitle("设置登录密码");
		initBackButton();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_set_login_pwd);
		
		newPwdInput = (CEditText) findView(R.id.et_inputOne);
		confirmPwdInput = (CEditText) findView(R.id.et_inputTwo);
		submitButton = (Button) findView(R.id.btn_sure);
		
		new EncryptUtil().initPlugin(newPwdInput, "CC-iProtect  Plugin1", false, 16);// 初始化插件
		new EncryptUtil().initPlugin(confirmPwdInput, "CC-iProtect  Plugin2", false, 16);// 初始化插件
		
	}

	@Override
	protected void onDestroy() {
		newPwdInput.release();
		confirmPwdInput.release();
		super.onDestroy();
	}

	@Override
	protected void handleMessage(Message msg) {
		
	}

	@Override
	public void onRequestError(String requestUrl, MR_VolleyError error, String tag) {
		submitButton.setEnabled(true);
		submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}

	@Override
	public void onEncryptSuccess(String data, String tag) {
		resetLoginPwd(data);
	}

	@Override
	public void onRequestSuccess(String requestUrl, JSONObject json, String tag) {

		switch (requestUrl) {
		case "ResetLogPwd": // 设置登录密码
			
			if(TextUtils.equals(MR_ApplicationController.commonResponse.getResultCode(), "MCA00000")){
				resultDialog.titleView.setText("找回密码");
				resultDialog.withdrawView.setText("登录密码找回成功！");
				resultDialog.commitButton.setText("重新登录");
				resultDialog.show();
				resultDialog.commitButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						resultDialog.dismiss();
						// 9 is the code FindLoginPwdActivity.onActivityResult checks in order to
						// close itself too.
						setResult(9);
						finish();
					}
				});
			} else {
				ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
			}
			
			// Re-enabled on both success and failure codes so that a rejected reset can be
			// retried.
			submitButton.setEnabled(true);
			submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void initData() {
		// Created up front because the success branch of onRequestSuccess fills in and shows this
		// dialog.
		resultDialog = new RegisterToastDialog(SetLoginPwdActivity.this,
				R.style.toast_dialog);	

	}

	@Override
	protected void initListener() {
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initWindow();
			}
		});
	}

}
