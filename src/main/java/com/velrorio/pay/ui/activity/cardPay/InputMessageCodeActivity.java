/*
 * Drives the SMS-code step of card payment: initData() requests a code on entry, and submit sends
 * the typed code through either a debit bind-then-pay chain or a single credit bind-and-pay
 * request. Every call goes through postRequest() with a tag, and onRequestSuccess() routes on that
 * tag, so each outgoing tag needs a matching case. Inputs come from the shared extras bundle, and
 * later steps read values that earlier replies wrote into it, such as agrNo and smsCode. Success
 * is judged by the result code on MR_ApplicationController.commonResponse being "MCA00000", not by
 * the response argument.
 */
package com.velrorio.pay.ui.activity.cardPay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrorio.pay.R;
import com.velrorio.pay.app.config.ApiConfig;
import com.velrorio.pay.model.ModelBindOrder;
import com.velrorio.pay.model.ModelBindQuickCrd;
import com.velrorio.pay.model.ModelCardPay;
import com.velrorio.pay.model.ModelCreaditBindPay;
import com.velrorio.pay.model.ModelCreaditSendMsg;
import com.velrorio.pay.model.ModelSendSmsCode;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.activity.register.SetPayPwdActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.velrorio.pay.utils.ui.SmsCountDownTimer;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.StringUtils;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

/**
 * 短信验证码界面
 */

public class InputMessageCodeActivity extends CommonBaseActivity{

	/**
	 * Flow selector from extras "setPayPwdType": "set" and "bind" send a card code and later bind,
	 * "reSet" only sends a type "3" code, and any other value sends nothing.
	 */
	private String payPwdType;
	private ModelSendSmsCode sendSmsCodeModel;
	private ModelBindQuickCrd bindQuickCrdModel;
	private ModelCardPay cardPayModel;
	private ModelCreaditSendMsg creditSendMsgModel;
	private ModelCreaditBindPay creditBindPayModel;
	private SmsCountDownTimer smsTimer;
	private TextView tvPhoneNum;
	/**
	 * The typed code, copied in by the submit listener before initWindow() or
	 * requestAccBindOrders() runs; bindQuickCard() and postUiTask() send it, and the credit "set"
	 * path stores it as smsCode.
	 */
	String msgCode;
	/**
	 * Phone shown on screen and sent by quickCardPay(): bnkPhone, or mobileNo when that is empty.
	 */
	private String bankPhone;
	private Button btnGetCode;
	Button btnSure;
	EditText etMsgCode;
	private ModelBindOrder bindOrderModel;
	private String cardLastFour;
	/**
	 * Card kind from extras "crdTyp": "0" takes the debit path (sendSmsCode("4"),
	 * bindQuickCard()), "1" takes the credit path (checkNetwork(), postUiTask()), and other values
	 * skip both.
	 */
	String cardType;

	@Override
	protected void initHeader() {
		setTitle("短信验证码");
		initBackButton();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.lkl_activity_input_message_code);

		btnGetCode=(Button) findView(R.id.btn_getcode);
		btnSure=(Button) findView(R.id.btn_sure);
		etMsgCode=(EditText) findView(R.id.et_msgcode);
		tvPhoneNum=(TextView) findView(R.id.tv_phoneNum);
	}

	@Override
	protected void handleMessage(Message msg) {
		
	}

	/**
	 * Any failure, whatever its tag, re-enables both buttons and restores the blue submit
	 * background so the user can retry; the countdown is not started.
	 */
	@Override
	public void onRequestError(String tag, MR_VolleyError error, String url) {
		btnGetCode.setEnabled(true);
		btnSure.setEnabled(true);
		btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
	}

	@Override
	public void onRequestSuccess(String tag, JSONObject response, String url) {
		switch (tag) {
		// 调用绑卡接口
		case "BindQuickCrdBySdk":

			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				bindQuickCrdModel.response.parseResponse(response);

				String agrNo = bindQuickCrdModel.response.result.getAgreementNo();

				// The agreement number is stored in extras as agrNo, which quickCardPay() reads
				// next.
				extras.putString("agrNo", agrNo);
				if (TextUtils.equals("set", payPwdType)) {
					String existType = extras.getString("existTyp");

					// existTyp "3" sets a pay password first with agrNo already in extras, and "1"
					// or "2" pays at once; any other value leaves submit disabled.
					if (TextUtils.equals("3", existType)) {
						btnSure.setEnabled(true);
						btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);

						ActivityNavigator.startActivity(context,
								SetPayPwdActivity.class, "", extras);
					} else if (TextUtils.equals("1", existType)
							|| TextUtils.equals("2", existType)) {
						quickCardPay();
					}

				} else if (TextUtils.equals("bind", payPwdType)) {

					quickCardPay();
				}
			} else {

				// A failed bind shows the server message and re-enables submit so a code can be
				// entered again.
				String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
				ToastUtils.show(context,errMsg);
				btnSure.setEnabled(true);
				btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			}
			
			break;
		// 快捷支付
		case "QuickCrdPay":

			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				cardPayModel.response.parseResponse(response);
				ActivityNavigator.startActivity(context,
						SuccessActivity.class, "", extras);
			} else {

				String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
				
				// Failure adds errMsg to extras before opening FailureActivity; success opens
				// SuccessActivity with the same bundle.
				extras.putString("errMsg", errMsg);
				ActivityNavigator.startActivity(context, FailureActivity.class,
						"", extras);
			}
			
			btnSure.setEnabled(true);
			btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			
			break;
		// 请求短信验证码
		case "SendSmsCode":
			
			// Re-enabled before the result check, so a failed send lets the user tap again at
			// once.
			btnGetCode.setEnabled(true);

			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				smsTimer.start();
				ToastUtils.show(context, R.string.SEND_CODE_SUCCESS);
			} else {
				String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
				ToastUtils.show(context,errMsg);
			}
			break;
		case "AccBindOrders":
			
			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				// The flag is static, so once this check passes, later submits in the process go
				// straight to initWindow().
				ApiConfig.bindOrdersChecked = true;
				initWindow();
			} else {
				String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
				ToastUtils.show(context,errMsg);
				btnSure.setEnabled(true);
				btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			}
			break;
		// 发送银行短信
		case "CreditMsgCode":
			
			btnGetCode.setEnabled(true);

			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				// Unlike the debit code reply, a successful credit code send also re-enables
				// submit.
				btnSure.setEnabled(true);
				btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
				smsTimer.start();

				ToastUtils.show(context,R.string.SEND_CODE_SUCCESS);
			} else {
				String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
				ToastUtils.show(context,errMsg);
			}
			break;
		// 信用卡绑卡支付
		case "CreditBindPay":
			
			// Submit is re-enabled before the result check; the PWM11119 branch below disables it
			// again.
			btnSure.setEnabled(true);
			btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
			
			if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
				creditBindPayModel.response.parseResponse(response);

				ActivityNavigator.startActivity(context,
						SuccessActivity.class, "", extras);

			} else {

				String errMsg = MR_ApplicationController.commonResponse.getResultMessage();
				// PWM11119 keeps the user on this screen with submit disabled; cancel() stops
				// further ticks and the direct onFinish() call runs the timer's end step at once
				// instead of after the 60 seconds.
				if (TextUtils.equals("PWM11119", MR_ApplicationController.commonResponse.getResultCode())) {
					
					ToastUtils.show(context,errMsg);
					
					btnSure.setEnabled(false);
					btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
					smsTimer.cancel();
					smsTimer.onFinish();
					
				} else {
					extras.putString("errMsg", errMsg);
					ActivityNavigator.startActivity(context, FailureActivity.class, "", extras);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		
		// 60000 ms total with 1000 ms ticks gives a 60-step countdown bound to the get-code
		// button.
		smsTimer = new SmsCountDownTimer(60000L, 1000L, btnGetCode,
				R.color.white, R.color.white, "s后可重新发送", "获取短信验证码");
		
		sendSmsCodeModel=new ModelSendSmsCode();
		bindQuickCrdModel=new ModelBindQuickCrd();

		// An empty or missing bnkPhone falls back to mobileNo, the same choice sendSmsCode("4")
		// makes.
		bankPhone = extras.getString("bnkPhone");
		if (TextUtils.isEmpty(bankPhone)) {
			bankPhone = extras.getString("mobileNo");
		}
		String showPhoneNo=StringUtils.maskPhone(bankPhone);
		tvPhoneNum.setText("短信验证码已下发至"+showPhoneNo+"的手机");
		payPwdType = extras.getString("setPayPwdType");

		cardType = extras.getString("crdTyp");

		if (TextUtils.equals("set", payPwdType)
				|| TextUtils.equals("bind", payPwdType)) {

			String crdNo = extras.getString("crdNo");

			// Keeps the last four characters as cardNum, so "12345678" gives "5678"; crdNo must be
			// present and at least four characters long, or this line throws.
			cardLastFour = crdNo.substring(crdNo.length() - 4, crdNo.length());
			extras.putString("cardNum", cardLastFour);
			
			// 调用借记卡支付短信
			if (TextUtils.equals("0", cardType)) {
				// Entering the screen sends the first code automatically: type "4" for debit
				// cards, and the credit SMS request for credit cards.
				sendSmsCode("4");
			}
			// 调用信用卡支付短信
			else if(TextUtils.equals("1", cardType)){
				checkNetwork();
			}
		}
		// 重置密码
		else if (TextUtils.equals("reSet", payPwdType)) {
			// 调用短信验证码接口
			sendSmsCode("3");
		}
	}

	/**
	 * Type "4" (card payment) targets bnkPhone with a mobileNo fallback, and any other type
	 * targets mobileNo. The get-code button stays disabled until the SendSmsCode reply or an error
	 * re-enables it.
	 */
	void sendSmsCode(String type) {
		
		btnGetCode.setEnabled(false);
		
		// 如果是银行卡支付短信验证码
		if (type.equals("4")) {
			
			sendSmsCodeModel.request.mobileNo = extras.getString("bnkPhone");
			if (TextUtils.isEmpty(sendSmsCodeModel.request.mobileNo)) {
				sendSmsCodeModel.request.mobileNo = extras.getString("mobileNo");
			}
		} else {
			sendSmsCodeModel.request.mobileNo = extras.getString("mobileNo");
		}
		
		sendSmsCodeModel.request.type = type;
		sendSmsCodeModel.request.userNo = extras.getString("merchantId");
		sendSmsCodeModel.request.bizType = extras.getString("mercUserNo");

		postRequest("SendSmsCode", sendSmsCodeModel.request.toMap());
	}

	@Override
	protected void initListener() {

		btnGetCode.setOnClickListener(new InputMessageCodeResendClickListener(this));
		btnSure.setOnClickListener(new InputMessageCodeSubmitClickListener(this));
	}
	
	/**
	 * 发送信用卡短信验证码
	 */
	final void checkNetwork() {
		
		btnGetCode.setEnabled(false);
		
		// A new model is built on each call, so a resend carries the current extras values.
		creditSendMsgModel=new ModelCreaditSendMsg();
		
		creditSendMsgModel.request.userNo = extras.getString("userNo");
		creditSendMsgModel.request.totalAmount = extras.getString("totalAmount");
		creditSendMsgModel.request.bnkNo = extras.getString("bnkNo");
		creditSendMsgModel.request.crdNo = extras.getString("crdNo");
		creditSendMsgModel.request.merchantId = extras.getString("merchantId");
		creditSendMsgModel.request.mercUserNo = extras.getString("mercUserNo");
		creditSendMsgModel.request.cvn2 = extras.getString("cvn2");
		creditSendMsgModel.request.crdExpDate = extras.getString("crdExpDate");
		creditSendMsgModel.request.mobileNo = extras.getString("mobileNo");
		// syncFlag "1" and idType "00" are fixed, the same values postUiTask() sends as param12
		// and param15.
		creditSendMsgModel.request.syncFlag = "1";
		creditSendMsgModel.request.capCrdName = extras.getString("capCrdName");
		creditSendMsgModel.request.idType = "00";
		creditSendMsgModel.request.idNo = extras.getString("idNo");
		creditSendMsgModel.request.token = extras.getString("token");

		postRequest("CreditMsgCode", creditSendMsgModel.request.toMap());
	}

	/**
	 * Runs after the bind-orders check, choosing by payPwdType and cardType: debit cards go to
	 * bindQuickCard(), credit cards to postUiTask(), except that a credit "set" with existTyp "3"
	 * opens SetPayPwdActivity instead. "reSet" and unknown types do nothing, so submit stays
	 * disabled.
	 */
	final void initWindow() {

		if (TextUtils.equals("set", payPwdType)) {

			if (TextUtils.equals("0", cardType)) {

				bindQuickCard();
	
			} else if (TextUtils.equals("1", cardType)) {
				
				// 保存短信验证码将其传递到设置密码页
				extras.putString("smsCode", msgCode);
				// smsCode is put before the existTyp check, so it is in extras on both branches.
				String existType = extras.getString("existTyp");

				if (TextUtils.equals("3", existType)) {
					ActivityNavigator.startActivity(context, SetPayPwdActivity.class, "", extras);

					btnSure.setEnabled(true);
					btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
					
				} else if (TextUtils.equals("1", existType) || TextUtils.equals("2", existType)) {
					
					postUiTask();
				}
			}
		} else if (TextUtils.equals("bind", payPwdType)) {
			
			if (TextUtils.equals("0", cardType)) {
				
				bindQuickCard();

			} else if (TextUtils.equals("1", cardType)) {

				postUiTask();

			}
		}
	}

	/**
	 * Sends credit binding and payment as one request built from extras and msgCode; its reply is
	 * handled under the CreditBindPay case.
	 */
	private void postUiTask() {

		creditBindPayModel=new ModelCreaditBindPay();
		
		creditBindPayModel.request.param1 = extras.getString("userNo");
		creditBindPayModel.request.param2 = extras.getString("token");
		creditBindPayModel.request.param3 = extras.getString("totalAmount");
		creditBindPayModel.request.param4 = "0";
		creditBindPayModel.request.param5 = extras.getString("bnkNo");
		creditBindPayModel.request.param6 = extras.getString("crdNo");
		creditBindPayModel.request.param7 = extras.getString("merchantId");
		creditBindPayModel.request.param8 = extras.getString("mercUserNo");
		creditBindPayModel.request.param9 = extras.getString("cvn2");
		creditBindPayModel.request.param10 = extras.getString("crdExpDate");
		creditBindPayModel.request.param11 = extras.getString("mobileNo");
		creditBindPayModel.request.param12 = "1";	//同步
		creditBindPayModel.request.param13 = msgCode;
		creditBindPayModel.request.param14 = extras.getString("capCrdName");
		creditBindPayModel.request.param15 = "00";	// 证件类型: 00
		creditBindPayModel.request.param16 = extras.getString("idNo");

		postRequest("CreditBindPay", creditBindPayModel.request.toMap());
	}
	
	/**
	 * Sends the debit bind request, whose BindQuickCrdBySdk reply continues to quickCardPay() or
	 * SetPayPwdActivity.
	 */
	private void bindQuickCard() {
		
		btnSure.setEnabled(false);
		btnSure.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
		
		bindQuickCrdModel.request.param1 = extras.getString("merchantId");
		bindQuickCrdModel.request.param2 = extras.getString("mercUserNo");
		bindQuickCrdModel.request.param3 = extras.getString("bnkNo");
		bindQuickCrdModel.request.param4 = extras.getString("crdNo");
		
		String crdTyp = extras.getString("crdTyp");
		
		// crdTyp is non-null here because initWindow() only calls this for "0", which sends empty
		// cvn2 and expiry fields.
		if (crdTyp.equals("0")) {
			
			bindQuickCrdModel.request.param5 = "";
			bindQuickCrdModel.request.param6 = "";
		} else {
			
			bindQuickCrdModel.request.param5 = extras.getString("cvn2");
			bindQuickCrdModel.request.param6 = extras.getString("crdExpDate");
		}
		
		// Unlike bankPhone, this uses bnkPhone with no mobileNo fallback.
		bindQuickCrdModel.request.param7 = extras.getString("bnkPhone");
		
		// This local shadows the cardType field; both hold extras "crdTyp".
		String cardType = extras.getString("crdTyp");
		
		bindQuickCrdModel.request.param8 = cardType;
		bindQuickCrdModel.request.param9 = msgCode;
		bindQuickCrdModel.request.param10 = extras.getString("capCrdName");
		// 证件类型
		bindQuickCrdModel.request.param11 = "00";
		bindQuickCrdModel.request.param12 = extras.getString("idNo");
		bindQuickCrdModel.request.param13 = ApiConfig.bindParam;
		
		postRequest("BindQuickCrdBySdk", bindQuickCrdModel.request.toMap());
	}
	
	/**
	 * One-time check before the first confirm; its success sets ApiConfig.bindOrdersChecked and
	 * calls initWindow().
	 */
	final void requestAccBindOrders() {

			bindOrderModel=new ModelBindOrder();
			
			bindOrderModel.request.param1 = extras.getString("userNo");
			bindOrderModel.request.param2 = extras.getString("token");
			
			postRequest("AccBindOrders", bindOrderModel.request.toMap());
	}
	
	// 快捷支付
	private void quickCardPay() {

		// Pays with the agrNo that the BindQuickCrdBySdk reply stored just before this call.
		cardPayModel = new ModelCardPay();

		cardPayModel.request.param1 = extras.getString("userNo");
		cardPayModel.request.param2 = extras.getString("token");
		cardPayModel.request.param3 = extras.getString("totalAmount");	 // 支付金额
		cardPayModel.request.param4 = extras.getString("agrNo");	// 协议号String
		cardPayModel.request.param5 = "";
		cardPayModel.request.param6 = "0";	// 支付类型
		cardPayModel.request.param7 = "1";// 同步
		cardPayModel.request.param8 = extras.getString("merchantId");
		cardPayModel.request.param9 = extras.getString("mercUserNo");
		cardPayModel.request.param10 = bankPhone;
		
		postRequest("QuickCrdPay", cardPayModel.request.toMap());
	}
	
	/**
	 * Result codes 7 and 8 from a child screen finish this one and pass the same code back, with 8
	 * also forwarding its data; other codes leave the screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode) {
		case 7:
			
			setResult(7);
			finish();
			
			break;
		case 8:
			
			setResult(8, data);
			finish();
			
			break;
		default:
			break;
		}
	}
}
