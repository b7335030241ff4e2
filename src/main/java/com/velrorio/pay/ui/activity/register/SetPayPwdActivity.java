/*
 * Lets the user enter a six-digit payment password twice, then uses it to finish a pending card
 * payment. The base onCreate runs initView, initData and initListener, so the two encrypted inputs
 * and the card type from extras exist before the submit listener is attached. checkAndSubmit
 * checks the inputs and hands them to PasswordEncryptHelper, whose onEncryptSuccess callback
 * stores verifyToken and posts ResetPayPwdInSdk. onRequestSuccess dispatches on the action name. A
 * successful reset chains to QuickCrdPay when cardType is "0" or to CreditBindPay when it is "1",
 * and those results open SuccessActivity or FailureActivity with the shared extras. The submit
 * button is disabled while the chain runs and is re-enabled on errors and on the final results.
 */
package com.velrorio.pay.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;

import cn.zalreria.iprotect.plugin.CEditText;

import com.velrorio.pay.R;
import com.velrorio.pay.app.callback.RequestCallback;
import com.velrorio.pay.model.ModelCardPay;
import com.velrorio.pay.model.ModelCreaditBindPay;
import com.velrorio.pay.model.ModelResetPayPwdInSdk;
import com.velrorio.pay.ui.activity.payResult.FailureActivity;
import com.velrorio.pay.ui.activity.payResult.SuccessActivity;
import com.velrorio.pay.ui.base.CommonBaseActivity;
import com.velrorio.pay.utils.encrypt.pwdControls.EncryptUtil;
import com.velrorio.pay.utils.encrypt.pwdControls.PasswordEncryptHelper;
import com.velrorio.pay.utils.ui.ActivityNavigator;
import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.util.ToastUtils;

import org.json.JSONObject;

/**
 * onRequestSuccess switches on the same action names this class passes to postRequest, so a
 * renamed request must be renamed in both places.
 */
public class SetPayPwdActivity extends CommonBaseActivity implements RequestCallback{
    //输入1
    private CEditText inputOne;
    //输入2
    private CEditText inputTwo;
    //提交按钮
    private Button submitButton;
    //交易标识(0--快捷支付  1-信用卡)
    private String cardType;
    /**
     * Built anew on every reset request, and only its request half is used.
     */
    private ModelResetPayPwdInSdk resetPwdModel;
    /**
     * Kept as fields because onRequestSuccess parses the matching response into them, so each must
     * already have been created by its request method.
     */
    private ModelCreaditBindPay creditBindModel;
    private ModelCardPay cardPayModel;

    /**
     * Set only by onEncryptSuccess and sent in the reset request and in both payment requests, so
     * none of them can carry a token before encryption succeeds.
     */
    private String verifyToken;

    @Override
    protected void initHeader() {
        setTitle("设置支付密码");
        initBackButton();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.lkl_activity_set_pay_pwd);
        //设置支付密码
        inputOne = (CEditText) findView(R.id.et_inputOne);
        //密码确认
        inputTwo = (CEditText) findView(R.id.et_inputTwo);
        //确定
        submitButton = (Button) findView(R.id.btn_sure);

        // Each field gets its own EncryptUtil with a distinct identifier string, and the last
        // argument, 6, equals the length checkAndSubmit requires.
        new EncryptUtil().bind(inputOne, "CC-iProtect  Plugin1", true, 6);
        new EncryptUtil().bind(inputTwo, "CC-iProtect  Plugin2", true, 6);
    }
    @Override
    protected void handleMessage(Message message) {
    }
    @Override
    protected void initData() {
        // If the extra is absent, cardType is null, and a successful reset then matches neither
        // "0" nor "1" and starts no payment request.
        cardType = extras.getString("crdTyp");
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 校验两次输入的密码，通过后加密并提交
     */
    final void checkAndSubmit() {

        // A pin count of -1 counts as empty, and both emptiness checks run before any length
        // check.
        if (inputOne.getPinCount() == -1) {
            inputOne.clear();
            ToastUtils.show(context, "密码不能为空");
            return;
        }
        if (inputTwo.getPinCount() == -1) {
            inputTwo.clear();
            ToastUtils.show(context, "密码不能为空");
            return;
        }

        // The length must be exactly 6: for example, 5 digits shows the message and clears only
        // that field, leaving the other one as it is.
        if (inputOne.getLength() != 6) {
            ToastUtils.show(context, "支付密码必须是6位数字");
            inputOne.clear();
            return;
        }

        if (inputTwo.getLength() != 6) {
            ToastUtils.show(context, "支付密码必须是6位数字");
            inputTwo.clear();
            return;
        }

        // TextUtils.equals also treats two nulls as equal, and on a mismatch only the confirmation
        // field is cleared so that the user re-enters just that one.
        if (!TextUtils.equals(inputOne.getMeasureValue(), inputTwo.getMeasureValue())) {
            inputTwo.clear();
            ToastUtils.show(context, "两次输入的支付密码不同");
            return;
        }
        // Disabling and greying the button before encrypting stops a second tap from starting a
        // parallel reset-and-pay chain.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_btn_gray_more);
        //设置密码
        new PasswordEncryptHelper(this, context, logTag, submitButton).encrypt(inputOne, inputTwo);
    }

    @Override
    public void onRequestError(String verifyType, MR_VolleyError error, String errorMessage) {
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
    }

    @Override
    public void onEncryptSuccess(String verifyToken, String requestId) {
        this.verifyToken = verifyToken;
        // Passes "0" as verifyType and an empty string into param4, which is labelled as the
        // password.
        requestResetPwd("0", "");
    }

    @Override
    public void onRequestSuccess(String action, JSONObject response, String verifyType) {
        // A Java switch on a String throws NullPointerException if action is null.
        switch (action) {
            case "ResetPayPwdInSdk":
                // In every case below, only "MCA00000" from getResultCode() takes the success branch.
                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    if (TextUtils.equals("0", cardType)) {
                        requestQuickCardPay();
                        return;
                    }
                    if (TextUtils.equals("1", cardType)) {
                        requestCreditBindPay();
                        return;
                    }
                } else {
                    // A failed reset stays on this page, shows the server message and restores the
                    // button instead of navigating.
                    ToastUtils.show(context, MR_ApplicationController.commonResponse.getResultMessage());
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                }
                break;
            case "QuickCrdPay" :

                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    // Parses into the cardPayModel created by requestQuickCardPay before the
                    // success page opens with the same extras.
                    cardPayModel.response.parseResponse(response);
                    //跳转 支付成功
                    ActivityNavigator.start(context, SuccessActivity.class, "", extras);
                } else {
                    String error = MR_ApplicationController.commonResponse.getResultMessage();
                    // Writes errMsg into the shared extras bundle, which FailureActivity then
                    // receives.
                    extras.putString("errMsg", error);
                    //跳转 支付失败
                    ActivityNavigator.start(context, FailureActivity.class, "", extras);

                }
                // Runs after either outcome, so the button works again if the user comes back to
                // this page.
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                break;
            case "CreditBindPay":

                if ("MCA00000".equals(MR_ApplicationController.commonResponse.getResultCode())) {
                    creditBindModel.response.parseResponse(response);
                    //跳转 支付成功
                    ActivityNavigator.start(context, SuccessActivity.class, "", extras);

                } else {
                    String error = MR_ApplicationController.commonResponse.getResultMessage();
                    extras.putString("errMsg", error);
                    //跳转 支付失败
                    ActivityNavigator.start(context, FailureActivity.class, "", extras);
                }
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.lkl_bg_corner_lkl_blue);
                break;
        }
    }

    /**
     * pageNo goes into param4 and verifyType into param5, next to the stored token and the
     * merchant fields from extras.
     */
    private void requestResetPwd(String verifyType, String pageNo) {
        resetPwdModel = new ModelResetPayPwdInSdk();

        //中间态verifyToken
        resetPwdModel.request.param1 = verifyToken;
        //商户号
        resetPwdModel.request.param2 = extras.getString("merchantId");
        //商户号用户标记
        resetPwdModel.request.param3 = extras.getString("mercUserNo");
        //密码
        resetPwdModel.request.param4 = pageNo;
        resetPwdModel.request.param5 = verifyType;
        postRequest("ResetPayPwdInSdk", resetPwdModel.request.toMap());
    }
    private void requestQuickCardPay() {
        // Fields are read from extras at call time, and Bundle.getString returns null for any
        // missing key.
        cardPayModel = new ModelCardPay();

        //用户标识
        cardPayModel.request.param1 = extras.getString("userNo");
        //钱包合作方用户TOKEN
        cardPayModel.request.param2 = extras.getString("token");
        //支付总金额
        cardPayModel.request.param3 = extras.getString("totalAmount");
        //签约系统协议号
        cardPayModel.request.param4 = extras.getString("agrNo");
        //中间态verifyToken
        cardPayModel.request.param5 = verifyToken;
        //标识
        cardPayModel.request.param6 = "0";
        //sdk标识
        cardPayModel.request.param7 = "1";
        //商户号
        cardPayModel.request.param8 = extras.getString("merchantId");
        //商户号用户标记
        cardPayModel.request.param9 = extras.getString("mercUserNo");
        //手机号
        cardPayModel.request.param10 = extras.getString("mobileNo");

        postRequest("QuickCrdPay", cardPayModel.request.toMap());
    }

    private void requestCreditBindPay() {
        creditBindModel = new ModelCreaditBindPay();
        //用户标识
        creditBindModel.request.param1 = extras.getString("userNo");
        //钱包合作方用户TOKEN
        creditBindModel.request.param2 = extras.getString("token");
        //支付总金额
        creditBindModel.request.param3 = extras.getString("totalAmount");
        //业务类型
        creditBindModel.request.param4 = "0";
        //银行编码
        creditBindModel.request.param5 = extras.getString("bnkNo");
        //银行卡号
        creditBindModel.request.param6 = extras.getString("crdNo");
        //商户号
        creditBindModel.request.param7 = extras.getString("merchantId");
        //商户号用户标记
        creditBindModel.request.param8 = extras.getString("mercUserNo");
        //cvn2
        creditBindModel.request.param9 = extras.getString("cvn2");
        //有效期
        creditBindModel.request.param10 = extras.getString("crdExpDate");
        //手机号
        creditBindModel.request.param11 = extras.getString("mobileNo");
        //sdk标识
        creditBindModel.request.param12 = "1";
        //短信验证码
        creditBindModel.request.param13 = extras.getString("smsCode");
        //持卡人姓名
        creditBindModel.request.param14 = extras.getString("capCrdName");
        //证件类型
        creditBindModel.request.param15 = "00";
        //证件号码
        creditBindModel.request.param16 = extras.getString("idNo");
        postRequest("CreditBindPay", creditBindModel.request.toMap());
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 is handled: it is passed back to this page's caller with the same
        // data and this page closes, while other codes are ignored.
        switch (resultCode) {
            case 8:
                setResult(8, data);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both input controls before the base onDestroy cancels this page's requests.
        inputOne.release();
        inputTwo.release();
        super.onDestroy();
    }
}
