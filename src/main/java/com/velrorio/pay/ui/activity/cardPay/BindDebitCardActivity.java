/*
 * Collects the cardholder's name, ID number and phone for a debit card already looked up, checks
 * them locally, then runs a chain of requests: CheckIdNo first, then AuthByFourFactor, and for a
 * new user RegWhitOutLogPwd. Values read from extras in initData and the status and phone returned
 * by CheckIdNo are kept in fields and reused by the later requests, so the requests depend on
 * running in that order. Successful paths write their results into extras before opening
 * InputMessageCodeActivity. Result codes 7 and 8 from that screen are passed back up and close
 * this one.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.model.ModelAuthByFourFactor;
import com.velrorio.pay.model.ModelCheckIDNo;
import com.velrorio.pay.model.ModelRegWhitOutLogPwd;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.ui.dialog.RegisterToastDialog;
import com.velrorio.pay.utils.IdNoEncoder;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class BindDebitCardActivity extends CommonBaseActivity {

	private EditText holderNameEdit, idNoEdit, phoneEdit;
	private TextView bankNameView,protocolView;
	Button submitButton;
	CheckBox agreeCheckBox;
	RegisterToastDialog tipDialog;

	/**
	 * savedIdNo holds the ID number in encoded form and is compared against IdNoEncoder output;
	 * existStatus and reservedPhone are filled from the CheckIdNo response and read later, when
	 * AuthByFourFactor succeeds.
	 */
	private String bankName, holderName, idNo, phone, reservedPhone, mercUserNo,
			merchantId, savedIdNo, existStatus, isExist;

	private ModelCheckIDNo checkIdNoModel;
	private ModelAuthByFourFactor authByFourFactorModel;

	private ModelRegWhitOutLogPwd regWithoutPwdModel;

	/**
	 * True only when the whole name is made of characters in the CJK Unified Ideographs range
	 * U+4E00 to U+9FA5; matches() requires the full string to match, so "张三" passes while "张3" or
	 * a name containing a space fails.
	 */
	private boolean isChineseName(String name) {
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	String payPwdType;

	@Override
	protected void initHeader() {
		setTitle("银行卡信息");
		initBackButton();
	}

	/**
	 * Despite its name this reads and trims all four fields and validates them in order, showing a
	 * message and returning false at the first failure; it returns true only when every check
	 * passes.
	 */
	final boolean initWindow() {
		bankName = bankNameView.getText().toString().trim();
		holderName = holderNameEdit.getText().toString().trim();
		idNo = idNoEdit.getText().toString().trim();
		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(bankName)) {
			ToastUtils.showToast(context, "请选择发卡行");
			return false;
		}
		if (TextUtils.isEmpty(holderName)) {
			ToastUtils.showToast(context, "持卡人姓名不能为空");
			return false;
		}
		// After trimming and the empty check, the name must be 1 to 4 characters long, so a
		// five-character name is rejected before the script check runs.
		if ((holderName.length() < 1) || (holderName.length() > 4)) {
			ToastUtils.showToast(context, "请输入真实的姓名");
			return false;
		}
		boolean isChinese = isChineseName(holderName);
		if (!isChinese) {
			ToastUtils.showToast(context, "请输入中文姓名");
			return false;
		}
		if (TextUtils.isEmpty(idNo)) {
			ToastUtils.showToast(context, "身份证号不能为空");
			return false;
		}
		if ((idNo.length() != 18) && (idNo.length() != 15)) {
			ToastUtils.showToast(context, "请输入真实的身份证号");
			return false;
		}
		// In existing-user or bind mode the typed ID must encode to the same value as savedIdNo
		// from extras; a mismatch shows the reusable tip dialog rather than a toast.
		if (isExist.equals("1") || TextUtils.equals("bind", payPwdType)) {
			// The check digit may have been stored as either a lowercase or an uppercase x
			if (idNo.endsWith("x") || idNo.endsWith("X")) {
				// For example, 17 digits followed by "X" are rebuilt as the same 17 digits plus
				// "x" and plus "X", both are encoded, and a match with either encoding passes.
				String xLowCase = idNo.substring(0, idNo.length() - 1) + "x";
				String xUpCase = idNo.substring(0, idNo.length() - 1) + "X";
				String idNoEncoderX = IdNoEncoder.encode(xLowCase);
				String idNoEncoderUP = IdNoEncoder.encode(xUpCase);
				boolean isUserXVerifySucceed = TextUtils.equals(savedIdNo, idNoEncoderX) || TextUtils.equals(savedIdNo, idNoEncoderUP);
				if (!isUserXVerifySucceed) {
					tipDialog.titleView.setText("提示");
					tipDialog.withdrawView.setText("请绑定自己的银行卡或查检您的身份证号是否有误");
					tipDialog.commitButton.setText("确定");
					tipDialog.show();
					tipDialog.commitButton.setOnClickListener(new IdXMismatchConfirmListener(this));
					return false;
				}
			}else{
				String idNoEncoderString = IdNoEncoder.encode(idNo);
				boolean isUserVerifySucceed = TextUtils.equals(savedIdNo, idNoEncoderString);
				if (!isUserVerifySucceed) {
					tipDialog.titleView.setText("提示");
					tipDialog.withdrawView.setText("请绑定自己的银行卡或查检您的身份证号是否有误");
					tipDialog.commitButton.setText("确定");
					tipDialog.show();
					tipDialog.commitButton.setOnClickListener(new IdMismatchConfirmListener(this));
					return false;
				}
			}
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(context, "手机号不能为空");
			return false;
		}
		// Only the length and the leading "1" are checked; the other characters are not tested for
		// digits.
		if ((phone.length() != 11) || (!phone.startsWith("1"))) {
			ToastUtils.showToast(context, "请输入真实的手机号");
			return false;
		}

		return true;
	}

	@Override
	protected void initView(Bundle arg0) {
		setContentView(R.layout.lkl_activity_bind_debit_card);
		bankNameView = (TextView) findView(R.id.tv_bank_name);
		holderNameEdit = (EditText) findView(R.id.edt_masterName);
		idNoEdit = (EditText) findView(R.id.edt_masterID);
		phoneEdit = (EditText) findView(R.id.edt_masterTel);
		submitButton = (Button) findView(R.id.btn_submit);
		protocolView = (TextView) findView(R.id.tv_protocol);
		agreeCheckBox = (CheckBox) findView(R.id.cb_agree);
	}

	@Override
	protected void initData() {
		// In "bind" mode, or when isExist is "1", the stored encoded ID and the user name come
		// from extras and the name field is locked, so validation compares the typed ID against
		// savedIdNo.
		payPwdType = extras.getString("setPayPwdType");
		merchantId = extras.getString("merchantId");
		mercUserNo = extras.getString("mercUserNo");
		isExist = extras.getString("isExist");
		if (TextUtils.equals(isExist, "1") || TextUtils.equals("bind", payPwdType)) {
			savedIdNo = extras.getString("idNo");
			holderNameEdit.setText(extras.getString("userName"));
			holderNameEdit.setEnabled(false);
		}
		bankNameView.setText(extras.getString("bnkName"));
		// The two request models are created once and reused on every submit; the dialog is reused
		// too, with its texts and confirm listener replaced each time it is shown.
		checkIdNoModel = new ModelCheckIDNo();
		authByFourFactorModel = new ModelAuthByFourFactor();
		tipDialog = new RegisterToastDialog(this, R.style.toast_dialog);
	}

	@Override
	protected void initListener() {
		submitButton.setOnClickListener(new BindDebitCardClickListener(this));
		protocolView.setOnClickListener(new ProtocolClickListener(this));

	}

	@Override
	protected void handleMessage(Message msg) {

	}

	/**
	 * Sends CheckIdNo with the validated ID, the fixed value "00" and the phone; it relies on idNo
	 * and phone already having been set by the validation step.
	 */
	final void checkNetwork() {
		checkIdNoModel.request.param1 = idNo;
		checkIdNoModel.request.param2 = "00";
		checkIdNoModel.request.param3 = phone;
		postRequest("CheckIdNo", checkIdNoModel.request.toMap());
	}

	/**
	 * Builds AuthByFourFactor from the merchant and user ids in extras, the validated name, ID and
	 * phone, and the card number and bank number that InputCardNoActivity stored in extras; the
	 * empty and fixed-letter parameters are sent as they are.
	 */
	final void postUiTask() {
		authByFourFactorModel.request.param1 = merchantId;
		authByFourFactorModel.request.param2 = mercUserNo;
		authByFourFactorModel.request.param3 = holderName;
		authByFourFactorModel.request.param4 = "00";
		authByFourFactorModel.request.param5 = idNo;
		authByFourFactorModel.request.param6 = "0";
		authByFourFactorModel.request.param7 = extras
				.getString("crdNo");
		authByFourFactorModel.request.param8 = extras
				.getString("bnkNo");
		authByFourFactorModel.request.param9 = "";
		authByFourFactorModel.request.param10 = "";
		authByFourFactorModel.request.param11 = phone;
		authByFourFactorModel.request.param12 = "P";
		authByFourFactorModel.request.param13 = "O";
		postRequest("AuthByFourFactor",
				authByFourFactorModel.request.toMap());
	}

	/**
	 * Registers a user without a login password from the same identity fields; unlike the other
	 * two models, a fresh model is made on each call.
	 */
	private void sendRegister() {
		regWithoutPwdModel = new ModelRegWhitOutLogPwd();
		this.regWithoutPwdModel.request.param1 = merchantId;
		this.regWithoutPwdModel.request.param2 = mercUserNo;
		this.regWithoutPwdModel.request.param3 = "MBL";
		this.regWithoutPwdModel.request.param4 = phone;
		this.regWithoutPwdModel.request.param5 = holderName;
		this.regWithoutPwdModel.request.param6 = idNo;
		this.regWithoutPwdModel.request.param7 = "00";
		postRequest("RegWhitOutLogPwd",
				this.regWithoutPwdModel.request.toMap());
	}

	@Override
	public void onRequestError(String type, MR_VolleyError error, String prompt) {
		// Any request failure restores the blue background and re-enables submit so the user can
		// try again.
		submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
		submitButton.setEnabled(true);
	}

	@Override
	public void onRequestSuccess(String type, JSONObject jsonObject, String prompt) {
		switch (type) {
		case "CheckIdNo":
			// The result code is read from the shared commonResponse rather than from jsonObject;
			// any code other than MCA00000 ends the chain here.
			if (!"MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				ToastUtils.showToast(context, MR_ApplicationController.commonResponse.getResultMessage());
				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
				return;
			}
			this.checkIdNoModel.response.parseResponse(jsonObject);
			existStatus = checkIdNoModel.response.result.getExistTyp();
			reservedPhone = checkIdNoModel.response.result.getMobileNo();
			String userNo = checkIdNoModel.response.result.getUserNo();

			// existStatus 存在 0 1 2 存在 3不存在
			if (TextUtils.equals(this.existStatus, "0")) {
				// Status "0" stops the chain: the dialog about the phone being taken is shown
				// instead of sending the next request.
				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
				tipDialog.titleView.setText("提示");
				tipDialog.withdrawView.setText("该手机号已被其他实名用户占用，如该手机号为您本人号码，请联系示例客服：400-000-0000");
				tipDialog.commitButton.setText("知道了");
				tipDialog.show();
				tipDialog.commitButton.setOnClickListener(new DuplicatePhoneDismissListener(this));
				break;
			}
			// For any other status, the status and user number are carried forward in extras and
			// the four-factor check runs next.
			extras.putString("existTyp", existStatus);
			extras.putString("userNo", userNo);
			this.postUiTask();
			break;
		case "AuthByFourFactor":
			if (!"MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				ToastUtils.showToast(context, MR_ApplicationController.commonResponse.getResultMessage());
				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
				return;
			}
			this.authByFourFactorModel.response.parseResponse(jsonObject);
			String authResult = authByFourFactorModel.response.result
					.getAuthResult();
			// Only authResult "0" (verification failed) and "1" (continue) are handled.
			if (TextUtils.equals("0", authResult)) {
				ToastUtils.showToast(context, "认证未通过");
				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
			} else if (TextUtils.equals("1", authResult)) {
				extras.putString("capCrdName", holderName);
				extras.putString("idNo", idNo);

				// In "set" mode the next step depends on existStatus from CheckIdNo: "3" registers
				// first, and submit is not re-enabled until RegWhitOutLogPwd answers, while "1" or
				// "2" go straight to the code screen with mobileNo set to the phone already on
				// record and bnkPhone set to the typed one.
				if (TextUtils.equals("set", payPwdType)) {
					if (TextUtils.equals("3", existStatus)) {
						extras.putString("mobileNo", phone);
						extras.putString("bnkPhone", phone);
						sendRegister();
					} else if (TextUtils.equals("1", existStatus)
							|| TextUtils.equals("2", existStatus)) {
						extras.putString("mobileNo", reservedPhone);
						extras.putString("bnkPhone", phone);
						ActivityNavigator.startActivity(context, InputMessageCodeActivity.class, "", extras);
						submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
						submitButton.setEnabled(true);
					}
				} else if (TextUtils.equals("bind", payPwdType)) {
					// In "bind" mode only the bank phone is added; mobileNo is not written on this
					// path.
					extras.putString("bnkPhone", phone);
					ActivityNavigator.startActivity(context, InputMessageCodeActivity.class, "", extras);
					submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
					submitButton.setEnabled(true);
				}
			}
			break;
		case "RegWhitOutLogPwd":
			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				// On success the new user number is taken from the top-level userNo field of
				// jsonObject, and a "register" entry is added to extras for the next screen.
				extras.putString("register", "register");
				extras.putString("userNo", jsonObject.optString("userNo"));
				ActivityNavigator.startActivity(context, InputMessageCodeActivity.class, "", extras);
			} else {
				ToastUtils.showToast(context, MR_ApplicationController.commonResponse.getResultMessage());
			}

			submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			submitButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 7 closes this screen and passes 7 up, and result 8 closes it and passes 8 up with
		// its data; other codes leave the screen open.
		switch (resultCode) {
		case 7:
			setResult(7);
			finish();
			break;
		case 8:
			setResult(8, data);
			finish();
		default:
			break;
		}
	}
}
