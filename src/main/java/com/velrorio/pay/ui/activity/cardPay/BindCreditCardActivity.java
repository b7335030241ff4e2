/*
 * Collects cardholder details for binding a credit card, checks them locally, then runs a chain of
 * network requests in which each reply decides the next step. initWindow fills the name, ID,
 * phone, expiry and CVN2 fields that the later requests read, so it must pass before the ID check
 * is sent. A passed ID check starts four-factor authentication; a passed authentication either
 * registers the user first or opens InputMessageCodeActivity with the collected details in extras.
 * Failure replies, request errors and finishing steps re-enable the submit button, and results 7
 * and 8 from started screens are passed back to the caller.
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

import java.util.regex.Pattern;

import org.json.JSONObject;

//绑定信用卡
@SuppressLint("DefaultLocale")
public class BindCreditCardActivity extends CommonBaseActivity {
	//自定义提示对话框
	RegisterToastDialog tipDialog;
	//实名认证提交按钮
	Button submitButton;
	//同意协议复选框
	CheckBox agreeCheckBox;
	//持卡人姓名
	private EditText nameEdit;
	//持卡人身份证编号
	private EditText idNoEdit;
	//持卡人电话号码
	private EditText phoneEdit;
	//cvn2
	private EditText cvn2Edit;
	//有效期
	private EditText expDateEdit;
	//发卡行名
	private TextView bankNameView;
	//注册协议
	private TextView protocolView;
	/**
	 * Merchant identifiers read from extras in initData and sent with the authentication and
	 * registration requests.
	 */
	private String merchantId;
	private String mercUserNo;

	//cvn2值
	private String cvn2;
	//有效期
	private String expDate;
	//银行名称
	private String bankName;
	//持卡人姓名
	private String holderName;
	//持卡人身份证号码
	private String idNo;
	//持卡人手机号
	private String phoneNo;
	//用户身份类型
	private String existType;
	//用户是否已存在
	private String isExist;
	//用户信息界面跳入类型标示
	String payPwdType;
	//已保存的身份证号
	private String savedIdNo;
	//身份证号检查 model类
	private ModelCheckIDNo checkIdNoModel;
	//手机实名认证 model类
	private ModelAuthByFourFactor authModel;
	//用户注册model类
	private ModelRegWhitOutLogPwd regModel;

	/**
	 * 判断一个字符串是否都为中文字符串
	 */
	private boolean isAllChinese(String str) {
		// Starts true and is ANDed once per character, so a single non-matching character makes it
		// false; an empty string would return true, but initWindow rejects an empty name before
		// calling this.
		boolean result = true;
		// Matches exactly one character in the range U+4E00 to U+9FA5; the pattern is compiled
		// again on each call.
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		for (int i = 0; i < str.length(); i++) {
			result &= p.matcher(str.substring(i, i + 1)).matches();
		}
		return result;
	}

	/**
	 * 校验输入信息
	 */
	final boolean initWindow() {
		// Stays false on every failing path, each of which shows its own toast or dialog; it
		// becomes true only at the end of a path where every check passed.
		boolean result = false;

		// These fields, and expDate and cvn2 below, are read later by checkNetwork and postUiTask,
		// so those requests depend on this method having run and passed first.
		bankName = bankNameView.getText().toString();// 发卡行名称
		holderName = nameEdit.getText().toString().trim(); // 持卡人姓名
		idNo = idNoEdit.getText().toString().trim(); // 持卡人身份证
		phoneNo = phoneEdit.getText().toString().trim(); // 持卡人电话号码

		if (TextUtils.isEmpty(bankName)) {
			ToastUtils.show(context, "请选择发卡行");
		} else if (TextUtils.isEmpty(holderName)) {
			ToastUtils.show(context, "持卡人姓名不能为空");
		} else {
			// Length is checked before the character check, so a five-character name gets the
			// "real name" toast and never reaches isAllChinese.
			if (holderName.length() >= 1 && holderName.length() <= 4) {
				if (isAllChinese(holderName)) {
					if (TextUtils.isEmpty(idNo)) {
						ToastUtils.show(context, "身份证号不能为空");
					} else {
						// Only 15- or 18-character ID numbers go on; any other length shows the
						// "real ID number" toast.
						if (idNo.length() == 18 || idNo.length() == 15) {
							// For an existing user ("1") or the "bind" flow, the typed ID must
							// match savedIdNo loaded in initData; other users skip that comparison
							// and go straight to the field checks below.
							if (isExist.equals("1")
									|| TextUtils.equals("bind", payPwdType)) {
								// A trailing x is tried in both cases, so an ID ending in "x"
								// matches a saved value encoded from the same ID ending in "X",
								// and the reverse.
								if (idNo.endsWith("x") || idNo.endsWith("X")) {
									String str1 = idNo.substring(0, idNo.length() - 1)
											+ "x";
									String str2 = idNo.substring(0, idNo.length() - 1)
											+ "X";
									String encoded1 = IdNoEncoder
											.encode(str1);
									String encoded2 = IdNoEncoder
											.encode(str2);

									// A mismatch against both encodings shows the tip dialog and
									// stops validation; the confirm button's listener is attached
									// after the dialog is shown.
									if (!TextUtils.equals(savedIdNo, encoded1)
											&& !TextUtils.equals(savedIdNo,
											encoded2)) {
										tipDialog.titleView.setText("提示");
										tipDialog.withdrawView
												.setText("请绑定自己的银行卡或查检您的身份证号是否有误");
										tipDialog.commitButton.setText("确定");
										tipDialog.show();
										tipDialog.commitButton
												.setOnClickListener(new IdNoXMismatchListener(this));
									} else {
										// Expiry and CVN2 are read only once the ID comparison has
										// passed; the same check sequence is repeated in each of
										// the three branches.
										expDate = expDateEdit.getText()
												.toString().trim();// 有效期
										cvn2 = cvn2Edit.getText().toString()
												.trim();// cvn2
										if (TextUtils.isEmpty(expDate)) {
											ToastUtils.show(context, "有效期不能为空");
										} else {
											// The expiry must be exactly four characters, so
											// "1225" passes and "125" is rejected; the content
											// itself is not checked.
											if (expDate.length() != 4) {
												ToastUtils.show(context,
														"请输入4位有效期");
											} else {
												if (TextUtils.isEmpty(cvn2)) {
													ToastUtils.show(context,
															"cvn2不能为空");
												} else {
													// CVN2 must be exactly three characters; as with
													// expiry, only the length is checked.
													if (cvn2.length() != 3) {
														ToastUtils.show(context,
																"请输入3位cvn2");
													} else {
														if (TextUtils
																.isEmpty(phoneNo)) {
															ToastUtils.show(
																	context,
																	"手机号不能为空");
														} else {
															// The phone must be 11 characters starting with "1";
															// a 10-character value, or one starting with "2", is
															// rejected.
															if (phoneNo
																	.length() != 11
																	|| !phoneNo
																	.startsWith("1")) {
																ToastUtils
																		.show(context,
																				"请输入真实的手机号");
															} else {
																result = true;
															}
														}
													}
												}
											}
										}
									}
								} else {
									// Without a trailing x, the ID is encoded as typed and
									// compared once against savedIdNo.
									String encoded = IdNoEncoder
											.encode(idNo);
									if (!TextUtils.equals(savedIdNo, encoded)) {
										tipDialog.titleView.setText("提示");
										tipDialog.withdrawView
												.setText("请绑定自己的银行卡或查检您的身份证号是否有误");
										tipDialog.commitButton.setText("确定");
										tipDialog.show();
										tipDialog.commitButton
												.setOnClickListener(new IdNoMismatchListener(this));
									} else {
										expDate = expDateEdit.getText()
												.toString().trim();// 有效期
										cvn2 = cvn2Edit.getText().toString()
												.trim();// cvn2
										if (TextUtils.isEmpty(expDate)) {
											ToastUtils.show(context, "有效期不能为空");
										} else {
											if (expDate.length() != 4) {
												ToastUtils.show(context,
														"请输入4位有效期");
											} else {
												if (TextUtils.isEmpty(cvn2)) {
													ToastUtils.show(context,
															"cvn2不能为空");
												} else {
													if (cvn2.length() != 3) {
														ToastUtils.show(context,
																"请输入3位cvn2");
													} else {
														if (TextUtils
																.isEmpty(phoneNo)) {
															ToastUtils.show(
																	context,
																	"手机号不能为空");
														} else {
															if (phoneNo
																	.length() != 11
																	|| !phoneNo
																	.startsWith("1")) {
																ToastUtils
																		.show(context,
																				"请输入真实的手机号");
															} else {
																result = true;
															}
														}
													}
												}
											}
										}
									}
								}
							} else {
								// Neither an existing user nor the "bind" flow: no saved ID exists
								// to compare, so only the field checks run.
								expDate = expDateEdit.getText().toString().trim();// 有效期
								cvn2 = cvn2Edit.getText().toString().trim();// cvn2
								if (TextUtils.isEmpty(expDate)) {
									ToastUtils.show(context, "有效期不能为空");
								} else {
									if (expDate.length() != 4) {
										ToastUtils.show(context, "请输入4位有效期");
									} else {
										if (TextUtils.isEmpty(cvn2)) {
											ToastUtils.show(context, "cvn2不能为空");
										} else {
											if (cvn2.length() != 3) {
												ToastUtils.show(context,
														"请输入3位cvn2");
											} else {
												if (TextUtils.isEmpty(phoneNo)) {
													ToastUtils.show(context,
															"手机号不能为空");
												} else {
													if (phoneNo.length() != 11
															|| !phoneNo
															.startsWith("1")) {
														ToastUtils.show(context,
																"请输入真实的手机号");
													} else {
														result = true;
													}
												}
											}
										}
									}
								}
							}
						} else {
							ToastUtils.show(context, "请输入真实的身份证号");
						}
					}
				} else {
					ToastUtils.show(context, "请输入中文姓名");
				}
			} else {
				ToastUtils.show(context, "请输入真实的姓名");
			}
		}

		return result;
	}

	/**
	 * 网络请求校验身份证号
	 */
	final void checkNetwork() {
		// Uses idNo and phoneNo set by initWindow; param2 is a fixed "00". The reply arrives in
		// onRequestSuccess under "CheckIdNo".
		checkIdNoModel.request.param1 = idNo;//身份证号
		checkIdNoModel.request.param2 = "00";
		checkIdNoModel.request.param3 = phoneNo;//手机号
		postRequest("CheckIdNo", checkIdNoModel.request.toMap());
	}

	/**
	 * 请求四要素认证
	 */
	final void postUiTask() {
		// Combines the merchant fields, the input checked by initWindow, and the card and bank
		// numbers carried in extras; param4, param6, param12 and param13 are fixed constants.
		authModel.request.param1 = merchantId;
		authModel.request.param2 = mercUserNo;
		authModel.request.param3 = holderName;//持卡人姓名
		authModel.request.param4 = "00";
		authModel.request.param5 = idNo;//身份证号
		authModel.request.param6 = "0";
		authModel.request.param7 = extras.getString("crdNo");//银行卡号
		authModel.request.param8 = extras.getString("bnkNo");//银行号
		authModel.request.param9 = cvn2;//cvn2
		authModel.request.param10 = expDate;//有效期
		authModel.request.param11 = phoneNo;//手机号
		authModel.request.param12 = "P";
		authModel.request.param13 = "O";
		postRequest("AuthByFourFactor", authModel.request.toMap());
	}

	/**
	 * 执行免登录的用户注册
	 */
	private void requestRegWhitOutLogPwd() {
		// A new model is built on each call, while the ID-check and authentication models are
		// created once in initData.
		regModel = new ModelRegWhitOutLogPwd();
		regModel.request.param1 = merchantId;
		regModel.request.param2 = mercUserNo;
		regModel.request.param3 = "MBL";
		regModel.request.param4 = phoneNo;
		regModel.request.param5 = holderName;//持卡人姓名
		regModel.request.param6 = idNo;//身份证号
		regModel.request.param7 = "00";
		postRequest("RegWhitOutLogPwd", regModel.request.toMap());
	}

	@Override
	protected void initHeader() {
		setTitleRes(R.string.title_add_bank);
		initBackButton();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_bind_credit_card);
		bankNameView = (TextView) findView(R.id.tv_bank_name);
		nameEdit = (EditText) findView(R.id.edt_masterName);
		idNoEdit = (EditText) findView(R.id.edt_masterID);
		phoneEdit = (EditText) findView(R.id.edt_masterTel);
		cvn2Edit = (EditText) findView(R.id.et_cvn2);
		expDateEdit = (EditText) findView(R.id.et_card_expdate);
		submitButton = (Button) findView(R.id.btn_submit);
		agreeCheckBox = (CheckBox) findView(R.id.cb_agree);
		protocolView = (TextView) findView(R.id.tv_protocol);
	}

	@Override
	protected void handleMessage(Message msg) {

	}

	@Override
	public void onRequestError(String action, MR_VolleyError error, String tag) {
		// Whatever the action, a failed request restores the submit button's blue background and
		// enables it so the user can retry.
		submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
		submitButton.setEnabled(true);
	}

	@Override
	public void onRequestSuccess(String action, JSONObject response, String tag) {
		switch (action) {
		case "CheckIdNo":
			// Every reply is first judged by the result code in the shared commonResponse; only on
			// the matching code is the body parsed.
			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {

				checkIdNoModel.response.parseResponse(response);

				existType = checkIdNoModel.response.result.getExistTyp();
				String userNo = checkIdNoModel.response.result.getUserNo();

				// existType "0" ends the flow with the tip dialog and a re-enabled button; any
				// other value is stored in extras with userNo and moves on to authentication.
				if (TextUtils.equals(existType, "0")) {
					submitButton
							.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
					submitButton.setEnabled(true);
					tipDialog.titleView.setText("提示");
					tipDialog.withdrawView
							.setText("该手机号已被其他实名用户占用，如该手机号为您本人号码，请联系示例支付客服：400-000-0000");
					tipDialog.commitButton.setText("知道了");
					tipDialog.show();
					tipDialog.commitButton.setOnClickListener(new PhoneOccupiedListener(this));
				} else {
					extras.putString("existTyp", existType);
					extras.putString("userNo", userNo);
					postUiTask();
				}

			} else {

				ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());

				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
			}
			break;
		case "AuthByFourFactor":

			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {

				authModel.response.parseResponse(response);

				String authResult = authModel.response.result.getAuthResult();
				// "0" means failed and re-enables the button; "1" copies the checked details into
				// extras; any other value leaves the button as it is.
				if (TextUtils.equals("0", authResult)) {

					ToastUtils.show(context, "认证未通过");
					submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
					submitButton.setEnabled(true);
				} else if (TextUtils.equals("1", authResult)) {

					extras.putString("capCrdName", holderName);
					extras.putString("idNo", idNo);
					extras.putString("mobileNo", phoneNo);
					extras.putString("cvn2", cvn2);
					extras.putString("crdExpDate", expDate);
					extras.putString("capCrdName", holderName);
					// 认证成功
					if (TextUtils.equals("set", payPwdType)) {
						if (TextUtils.equals("3", existType)) {
							requestRegWhitOutLogPwd();
						} else if (TextUtils.equals("1", existType)
								|| TextUtils.equals("2", existType)) {
							ActivityNavigator
									.start(context,
											InputMessageCodeActivity.class,
											"", extras);
							submitButton
									.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
							submitButton.setEnabled(true);
						}
					} else if (TextUtils.equals("reSet", payPwdType)) {
						ActivityNavigator.start(context,
								InputMessageCodeActivity.class, "", extras);
						submitButton
								.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
						submitButton.setEnabled(true);
					} else if (TextUtils.equals("bind", payPwdType)) {
						ActivityNavigator.start(context,
								InputMessageCodeActivity.class, "", extras);
						submitButton
								.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
						submitButton.setEnabled(true);
					}
				}
			} else {

				ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());

				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
			}
			break;
		case "RegWhitOutLogPwd":
			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				// Marks the extras as coming from registration and replaces userNo with the one in
				// the registration reply before opening the code screen.
				extras.putString("register", "register");
				extras.putString("userNo", response.optString("userNo"));
				ActivityNavigator.start(context, InputMessageCodeActivity.class, "",
						extras);
				submitButton
						.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
			} else {

				ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());

				submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				submitButton.setEnabled(true);
			}

			break;
		}
	}

	@Override
	protected void initData() {
		// Reads the flow type and merchant fields from extras; the request models and tipDialog
		// created below must exist before any validation or request, since those methods use them.
		payPwdType = extras.getString("setPayPwdType");
		merchantId = extras.getString("merchantId");
		mercUserNo = extras.getString("mercUserNo");
		isExist = extras.getString("isExist");
		// For an existing user or the "bind" flow, keeps the saved ID for initWindow's comparison
		// and pre-fills the holder name with editing disabled.
		if (isExist.equals("1") || TextUtils.equals("bind", payPwdType)) {
			savedIdNo = extras.getString("idNo");
			nameEdit.setText(extras.getString("userName"));
			nameEdit.setEnabled(false);
		}
		bankNameView.setText(extras.getString("bnkName"));
		checkIdNoModel = new ModelCheckIDNo();
		authModel = new ModelAuthByFourFactor();
		tipDialog = new RegisterToastDialog(this, R.style.toast_dialog);
	}

	@Override
	protected void initListener() {
		//点击提交按键
		submitButton.setOnClickListener(new BindCreditCardClickListener(this));
		//点击协议信息
		protocolView.setOnClickListener(new ProtocolClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result 7 is passed on without data and result 8 with the returned Intent, and both close
		// this screen; other result codes are ignored.
		switch (resultCode) {
		case 7:
			this.setResult(7);
			finish();
			break;
		case 8:
			this.setResult(8, data);
			finish();
			break;
		default:
			break;
		}
	}

}
