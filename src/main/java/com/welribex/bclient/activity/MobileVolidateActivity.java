/*
 * Resets a password by mobile number: the user requests a verification code, enters it with a new
 * password, and submits all three to the server. onCreate binds the views, reads one intent extra,
 * starts a combineLatest watcher that enables the submit button only while the inputs look
 * plausible, and throttles taps on the send view. A send answered with code 200 starts a 60-second
 * countdown on the send view. A successful reset shows a confirmation and finishes the screen a
 * second later. Validation failures and server errors appear as alert messages.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.AppMsg;
import com.welribex.bclient.utils.AppMsg2;
import com.welribex.bclient.utils.MyCountDownTimer;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class MobileVolidateActivity extends BaseActivity {
    /**
     * onActivityResult closes this screen only when a result arrives with this request code and
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;

    @Bind(R.id.ac_send_valid_mobile)
    public EditText mMobile;
    @Bind(R.id.ac_send_valid_code)
    public EditText mCode;
    @Bind(R.id.ac_send_valid_send)
    public TextView mSend;
    @Bind(R.id.ac_send_valid_login)
    public Button mLogin;
    @Bind(R.id.ed_resetpwd_pwd)
    EditText ed_resetpwd_pwd;
    @Bind(R.id.rl_reset_hidepwd)
    RelativeLayout rl_reset_hidepwd;
    @Bind(R.id.imghidpwd)
    ImageView imghidpwd;

    public static final String EXTRA_USER_ID = "userId";

    /**
     * Holds the string extra stored under the key "MobileVolidateActivity", filled in by
     * loadExtras.
     */
    private String mIntentExtra;
    /**
     * True means the password is currently masked; onClick() flips it together with the eye icon
     * and the transformation method, so the three stay in step.
     */
    private boolean mPasswordHidden = true;
    @Override
    public void onBackPressed() {
        // overridePendingTransition has to run right after finish to replace the default exit
        // animation; finishWithTransition repeats the same pair.
        finish();
        overridePendingTransition(R.anim.slide_left_to_left_in, R.anim.slide_left_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.rl_reset_hidepwd)
    public void onClick() {
        // In both branches the selection is set to the text length, which keeps the cursor at the
        // end of the password after the transformation method changes.
        if (mPasswordHidden) {
            imghidpwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_openeye));
            mPasswordHidden = false;
            ed_resetpwd_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ed_resetpwd_pwd.setSelection(ed_resetpwd_pwd.getText().toString().length());
        } else {
            imghidpwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_closeeye));
            mPasswordHidden = true;
            ed_resetpwd_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ed_resetpwd_pwd.setSelection(ed_resetpwd_pwd.getText().toString().length());
        }
    }

    @OnClick(R.id.ac_send_valid_login)
    public void onClick(View view) {
        // Only the login button is wired to this overload, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.ac_send_valid_login:
                submitResetForm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        // The views must be bound before watchInputs and RxView.clicks use them, so binding comes
        // right after setContentView.
        ButterKnife.bind(this);
        loadExtras();

        watchInputs();
        // throttleFirst passes the first tap and drops further taps for 5 seconds, so a burst of
        // taps sends at most one code request per window.
        RxView.clicks(mSend)
        .throttleFirst(5L, TimeUnit.SECONDS)
        .subscribe(this::onSendClicked);
    }

    //加载Extras中的extra
    public void loadExtras() {
        Intent intent = getIntent();
        mIntentExtra = intent.getStringExtra("MobileVolidateActivity");
    }

    //监听输入框改变，改变登录按钮的状态
    private void watchInputs() {
        // combineLatest emits once all three fields have emitted and again on every later change.
        // Example: an 11-character mobile, code "1" and password "abc123" give true; the same
        // inputs with the 5-character password "abc12" give false, disabling the button.
        Observable.combineLatest(
                RxTextView.textChanges(mMobile),
                RxTextView.textChanges(mCode),
                RxTextView.textChanges(ed_resetpwd_pwd),
                (mobile, code, password) -> {
                    if (mobile.toString().length() < 11) {
                        return false;
                    }
                    if (password.toString().length() < 6) {
                        return false;
                    }
                    return !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password);
                })
                .subscribe(this::setLoginEnabled);
    }

    private void requestValidateCode() {
        // The number is trimmed first. An empty number and a number that fails the isMobileNumber
        // check each show an alert and return before any network call.
        String mobile = mMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showMessage("手机号不能为空", 1);
            return;
        }

        if (!StringUtils.isMobileNumber(mobile)) {
            showMessage("请输入正确的手机号", 1);
            return;
        }

        // 向服务器请求验证码
        sendValidateCode(mobile);
    }

    private void submitResetForm() {
        //请求服务器重置密码
        String mobile = mMobile.getText().toString().trim();
        String code = mCode.getText().toString().trim();
        // Checks run in order and only the first failing one shows an alert: empty mobile, empty
        // code, empty password, password under 6 characters, then the isPassword15 check. The
        // password is not trimmed, unlike the mobile and the code.
        if (TextUtils.isEmpty(mobile)) {
            showMessage(getString(R.string.null_login_name), 1);
        } else if (TextUtils.isEmpty(code)) {
            showMessage(getString(R.string.null_login_code), 1);
        } else if (TextUtils.isEmpty(ed_resetpwd_pwd.getText().toString())) {
            showMessage("请输入重置密码", 1);
        } else if (ed_resetpwd_pwd.getText().toString().length()
                < 6) {
            showMessage("您输入的密码过短", 1);
        } else if (
                !StringUtils.
                        isPassword15(ed_resetpwd_pwd.getText().toString())) {
            showMessage("密码为6-16的数字、字母或者他们的组合", 1);
        } else {
            resetPassword(mobile, code, ed_resetpwd_pwd.getText().toString());
        }
    }

    /**
     * Receives each throttled click from the RxView stream; the Void value is ignored.
     */
    void onSendClicked(Void v) { requestValidateCode(); }

    void setLoginEnabled(Boolean enabled) {
        mLogin.setEnabled(enabled);
    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    private void sendValidateCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The progress dialog is handed to the request call. Replies go to startCountdown, which
        // still checks the server code; errors raised by the call go to onSendError.
        RESTApiImpl.sendAppMobileCode(params, PBUtil.createProgressDialog(this))
        .subscribe(this::startCountdown, this::onSendError);
    }

    void onSendError(Throwable e) { showMessage(getString(R.string.error_server), 1); }

    /**
     * Starts the countdown only when the server accepts the send request (code 200), so a failed
     * request does not lock the button. 60 * 1000 = 60000 ms with 1000 ms ticks gives 60 ticks.
     */
    void startCountdown(CommonResult result) {
        if (result.getCode() != 200) {
            showMessage(result.getMsg(), 1);
            return;
        }
        MyCountDownTimer countDownTimer = new MyCountDownTimer(mSend, 60 * 1000L, 1000L);
        countDownTimer.start();
    }

    /**
     * 重置密码
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    private void resetPassword(String mobile, String code, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobileValidateCode", code);
        params.put("password", password);
        // A reply goes to onResetResult, which checks for code 200; errors raised by the call go
        // to onResetError.
        RESTApiImpl.forgetPassword(params, PBUtil.createProgressDialog(this))
        .subscribe(this::onResetResult, this::onResetError);
    }

    void onResetResult(CommonResult result) {
        // Success uses showSecondaryMessage with style 0 (confirm), then waits 1000 ms before
        // finishing so the message stays visible for a moment.
        if (result.getCode() == 200) {
            showSecondaryMessage(result.getMsg(), 0);
            new Handler()
                    .postDelayed(() -> {
                        finishWithTransition();
                    }, 1000L);
        } else {
            showMessage(result.getMsg(), 1);
        }
    }

    void onResetError(Throwable e) { showMessage(getString(R.string.error_server), 1); }

    void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.slide_left_to_left_in, R.anim.slide_left_to_right);
    }

    /**
     * Maps style 0 to confirm, 1 to alert and any other value to info. Every call in this class
     * passes 1; the only confirm message goes through showSecondaryMessage instead.
     */
    private void showMessage(String info, int style) {
        if (TextUtils.isEmpty(info)) {
            info = 0 + " " + 0;
        }

        AppMsg appMsg = null;
        AppMsg.Style msgStyle;
        switch (style) {
            case 0:
                msgStyle = AppMsg.STYLE_CONFIRM;
                break;
            case 1:
                msgStyle = AppMsg.STYLE_ALERT;
                break;
            default:
                msgStyle = AppMsg.STYLE_INFO;
                break;

        }
        if (appMsg == null)
            appMsg = AppMsg.makeText(MobileVolidateActivity.this, info, msgStyle);
        appMsg.setPriority(AppMsg.PRIORITY_NORMAL);
        appMsg.show();
    }

    /**
     * Uses the same style mapping as showMessage but builds the message with AppMsg2.
     */
    private void showSecondaryMessage(String info, int style) {
        if (TextUtils.isEmpty(info)) {
            info = 0 + " " + 0;
        }

        AppMsg2 appMsg = null;
        AppMsg2.Style msgStyle;
        switch (style) {
            case 0:
                msgStyle = AppMsg2.STYLE_CONFIRM;
                break;
            case 1:
                msgStyle = AppMsg2.STYLE_ALERT;
                break;
            default:
                msgStyle = AppMsg2.STYLE_INFO;
                break;

        }
        if (appMsg == null)
            appMsg = AppMsg2.makeText(MobileVolidateActivity.this, info, msgStyle);
        appMsg.setPriority(AppMsg.PRIORITY_NORMAL);
        appMsg.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending AppMsg messages are cancelled on pause only below API level 14 (Ice Cream
        // Sandwich).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppMsg.cancelAll(this);
        }
    }

}
