/*
 * Password login screen. The button checks for an 11-character number and a non-empty protected
 * password field, disables itself and has PasswordEncryptHelper encrypt the password; the
 * encrypted value comes back through onEncryptSuccess. bindLogin then posts BindUserLogin with
 * that value and the merchant ids from extras. When the reply carries the fixed code, the profile
 * fields are copied into extras and returned with result 2; Back returns result 5.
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

import cn.zalreria.iprotect.plugin.CEditText;

import com.velrorio.pay.R;
import com.velrorio.pay.app.callback.RequestCallback;
import com.velrorio.pay.model.ModelDoLogin;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.encrypt.pwdControls.EncryptUtil;
import com.velrorio.pay.utils.encrypt.pwdControls.PasswordEncryptHelper;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

public class SDK_LoginActivity extends CommonBaseActivity implements RequestCallback {

	private EditText userNameField;

	private CEditText passwordField;

	private Button loginButton;

	private TextView titleRightView;

	private TextView forgetPasswordView;

	/**
	 * A new model is created by bindLogin for each attempt and read back in onRequestSuccess to
	 * parse the reply.
	 */
	private ModelDoLogin loginModel;
	
	/**
	 * Captured in initWindow when the form is checked, so bindLogin sends the number as it was
	 * typed at that moment.
	 */
	private String mobileNo;
	
	/**
	 * This method uses titleRightView and passwordField, so initView must already have assigned
	 * them.
	 */
	@Override
	protected void initHeader() {
		setTitle("\u767b\u5f55");
		findView(R.id.action_bar_back).setVisibility(View.INVISIBLE);
		titleRightView.setText("\u9a8c\u8bc1\u7801\u767b\u5f55");
		titleRightView.setVisibility(View.VISIBLE);
		new EncryptUtil().initPasswordEdit(passwordField, "CC-iProtect  Plugin", false, 16);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_login);
		userNameField = (EditText) findView(R.id.et_userName);
		passwordField = (CEditText) findView(R.id.et_passWord);
		loginButton = (Button) findView(R.id.btn_login);
		titleRightView = (TextView) findView(R.id.title_right);
		forgetPasswordView = (TextView) findView(R.id.tv_forget);
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	@Override
	protected void initListener() {
		loginButton.setOnClickListener(new LoginButtonListener(this));
		titleRightView.setOnClickListener(new LoginTitleRightListener(this));
		forgetPasswordView.setOnClickListener(new ForgetPasswordListener(this));
	}

	/**
	 * The form is checked in order: first the number length, which must be exactly 11 characters
	 * of any kind, then the password. For example, a 10-character number stops at the first toast
	 * and nothing is sent.
	 */
	final void initWindow() {
		mobileNo = userNameField.getText().toString();
		if (mobileNo.length() != 11) {
			ToastUtils.showToast(context, "\u8bf7\u8f93\u516511\u4f4d\u624b\u673a\u53f7\u7801");
		} else if (passwordField.getPinCount() == -1) {
			passwordField.clear();
			ToastUtils.showToast(context, "\u767b\u5f55\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			// The button stays greyed and disabled until onRequestError or onRequestSuccess turns
			// it back on, so repeated taps cannot start parallel logins.
			loginButton.setEnabled(false);
			loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
			new PasswordEncryptHelper(this, context, logTag, loginButton).encrypt(passwordField);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back returns the current extras to the caller with result code 5 instead of simply
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = getIntent();
			intent.putExtras(extras);
			setResult(5, intent);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		passwordField.release();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 9 from a launched screen shows a toast; any other result is ignored
		// here.
		if (resultCode == 9) {
			ToastUtils.showToast(context, "\u767b\u5f55\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
		}
	}

	@Override
	public void onEncryptSuccess(String value, String extra) {
		// The encrypted password goes straight into the login request.
		bindLogin(value);
	}

	@Override
	public void onRequestError(String requestName, MR_VolleyError error, String encryTime) {
		// Restores the button so the user can retry after a failed request.
		loginButton.setEnabled(true);
		loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}

	@Override
	public void onRequestSuccess(String requestName, JSONObject volleyResponse, String encryTime) {
			// The outcome is taken from the shared commonResponse, not from volleyResponse; only
			// the fixed code MCA00000 leads to parsing and finishing.
			if (TextUtils.equals("MCA00000", MR_ApplicationController.commonResponse.getResultCode())) {
				loginModel.response.parseResponse(volleyResponse);
				// Profile fields are added to extras, which keeps its existing keys, so those
				// travel back to the caller too.
				extras.putString("mobileNo", loginModel.response.result.getMobileNo());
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
				// The caller receives result code 2 with isLogin set to true.
				setResult(2, intent);
				finish();
			} else {
				ToastUtils.showToast(context, MR_ApplicationController.commonResponse.getResultMessage());
			}
			// This runs on both branches; on the success branch the activity is already finishing.
			loginButton.setEnabled(true);
			loginButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}
	
	private void bindLogin(String loginPwd){
		loginModel = new ModelDoLogin();
		loginModel.request.param1 = mobileNo;
		loginModel.request.param2 = loginPwd;
		loginModel.request.param3 = "MBL";

		// Both ids are copied from extras as they are; a missing key gives null.
		loginModel.request.param4 = extras.getString("merchantId");
		loginModel.request.param5 = extras.getString("mercUserNo");
		// Here param6 is "1"; the message-code screen sends "2" under the same request name.
		loginModel.request.param6 = "1";
		postRequest("BindUserLogin", loginModel.request.toMap());
	}
}
