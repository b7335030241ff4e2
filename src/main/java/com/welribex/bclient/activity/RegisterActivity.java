/*
 * Runs the phone sign-up screen: the user enters a mobile number, requests an SMS code, sets a
 * password and submits. onCreate binds the views, starts observeInputs so the commit button is
 * enabled only while all three inputs pass the length checks, and mirrors the agreement checkbox
 * into agreementChecked. onViewClicked dispatches each clickable view by id, and the code and
 * commit branches validate input before sending REST requests whose results return through the
 * onCode and onRegister handlers. A successful code request starts myCountDownTimer, which
 * onDestroy cancels.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.RegisterSuccessDialog;
import com.welribex.bclient.utils.AppMsg;
import com.welribex.bclient.utils.MyCountDownTimer;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.et_register_phonenum)
    EditText etRegisterPhonenum;
    @Bind(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @Bind(R.id.et_register_code)
    EditText etRegisterCode;
    @Bind(R.id.cb_register)
    CheckBox cbRegister;
    @Bind(R.id.tv_register_pact)
    TextView tvRegisterPact;
    @Bind(R.id.btn_regisger_commit)
    Button btnRegisgerCommit;
    @Bind(R.id.tv_register_backlogin)
    TextView tvRegisterBacklogin;
    @Bind(R.id.tv_register_getcode)
    TextView tv_register_getcode;
    @Bind(R.id.img_register_hidepwd)
    ImageView img_register_hidepwd;
    @Bind(R.id.rl_register_hidepwd)
    RelativeLayout rl_register_hidepwd;
    private boolean passwordHidden = true;//控制密码隐藏的标志变量
    private RegisterSuccessDialog successDialog;
    //协议按钮是否打钩的标志
    private int agreementChecked = 0;
    /**
     * Created only after a code request returns 200, so it stays null until then; onDestroy checks
     * for null before cancelling.
     */
    private MyCountDownTimer myCountDownTimer;

    /**
     * 监听输入框，控制提交按钮是否可用
     */
    private void observeInputs() {
        // combineLatest emits only once each of the three text streams has emitted.
        // RxTextView.textChanges emits the current text on subscription, so the button state is
        // set as soon as this runs in onCreate and then again on every keystroke in any field.
        Observable
                .combineLatest(
                        RxTextView.textChanges(etRegisterPhonenum),//手机号输入
                        RxTextView.textChanges(etRegisterPwd),//密码输入
                        RxTextView.textChanges(etRegisterCode),//验证码输入
                new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence phoneNumber, CharSequence password, CharSequence code) {
                                // All three fields must be non-empty, then the password needs at
                                // least 6 characters and the phone at least 11. Example: an
                                // 11-digit phone, password abc12 (5 characters) and code 1234 give
                                // false; typing a sixth password character turns the result true.
                                if(!TextUtils.isEmpty(phoneNumber)&&!TextUtils.isEmpty(password)&&!TextUtils.isEmpty(code)){
                                    //密码不满足长度，返回false
                                    if (password.toString().length() < 6) {
                                        return false;
                                    }
                                    //手机号不满足长度要求，返回false
                                    if (phoneNumber.toString().length() < 11) {
                                        return false;
                                    }
                                    return true;
                                }else {
                                    return false;
                                }
                            }
                        }
                ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean valid) {
                setCommitEnabled(valid);
            }
        }, new Action1<Throwable>() {
            // Errors from the text streams end the subscription here without a message, and the
            // button keeps its last state.
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    //请求短信验证码
    private void showDomainConfirmDialog(String mobile) {
        // The request body carries only the mobile number, which the get-code branch of
        // onViewClicked has already checked.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);

        // A progress dialog built here is handed to the request with the map. Success goes to
        // onCodeResult, which starts the countdown, and any throwable goes to onCodeError, which
        // shows a toast.
        RESTApiImpl.sendAppMobileCode(map, PBUtil.createProgressDialog(this))
                .subscribe(
                        new Action1<CommonResult>() {
                            @Override
                            public void call(CommonResult CommonResult) {
                                onCodeResult(CommonResult);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                onCodeError(throwable);
                            }
                        }
                );
    }


    //激活按钮的方法
    void setCommitEnabled(Boolean enabled) {
        // Called for every value from observeInputs, so the button's enabled state follows the
        // latest combination of the three fields.
        btnRegisgerCommit.setEnabled(enabled);
    }


    //注册业务逻辑
    private void register(final String phonenum, String pwd, String code) {
        // The keys mobile, password and mobileValidateCode form the register request body.
        // phonenum is final because the success callback passes it to onRegisterResult to be
        // stored.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",phonenum);
        map.put("password",pwd);
        map.put("mobileValidateCode",code);
        RESTApiImpl.register(map, PBUtil.createProgressDialog(this))
                .subscribe(
                        new Action1<CommonResult>() {
                            @Override
                            public void call(CommonResult result) {
                                onRegisterResult(phonenum, result);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onRegisterError(throwable);
                            }
                        }

                );
    }

    //toast提示消息
    private void showToast(String message) {
        // An empty or null message is replaced with fixed placeholder text, so the toast is never
        // blank.
        if (TextUtils.isEmpty(message)) {
            message = 0 + " " + 0;
        }
        AppMsg appMsg = null;
        AppMsg.Style style;
        // The switch is on a constant, so it selects STYLE_CONFIRM for every message.
        switch (1) {
            case 0:
                style = AppMsg.STYLE_ALERT;
                break;
            case 1:
                style = AppMsg.STYLE_CONFIRM;
                break;
            default:
                style = AppMsg.STYLE_INFO;
                break;
        }
        if (appMsg == null) {
            appMsg = AppMsg.makeText(RegisterActivity.this, message, style);
        }
        appMsg.setPriority(AppMsg.PRIORITY_NORMAL);
        appMsg.show();
    }

    //验证码结果处理
    void onCodeResult(CommonResult result) {
        // Status 200 starts a countdown on the get-code label, built with 60000 and 1000 and kept
        // in the field for onDestroy. Any other code shows the server's message instead.
        if (result.getCode() == 200) {
            //验证码倒计时
            myCountDownTimer = new MyCountDownTimer(tv_register_getcode, 60000L, 1000L);
            myCountDownTimer.start();
        } else {
            showToast(result.getMsg());
        }
    }

    //注册结果处理
    void onRegisterResult(String phonenum, CommonResult result) {
        // On 200 the mobile is stored first, then the data payload is parsed as JSON for its
        // userNo. A parse failure is only printed, so the mobile stays stored and the success
        // dialog still shows. Code 400 and every other code both toast the server message.
        if (result.getCode() == 200) {
            //写入到本地用户名手机号当中
            UserBusiness.setUserMobile(phonenum);
            try {
                //记录用户编码
                UserBusiness.setUserId(new JSONObject(result.getData().toString()).getString("userNo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //显示成功弹窗
            successDialog.show();
            return;
        } else if (result.getCode() == 400) {
            showToast(result.getMsg());

        } else {
            showToast(result.getMsg());
        }
    }

    //注册失败
    void onRegisterError(Throwable throwable) {
        // Any throwable from the register request shows the same server-error string, and its
        // details are not displayed.
        showToast(getResources().getString(R.string.error_server));
    }

    //验证码获取失败
    void onCodeError(Throwable throwable) {
        showToast(getResources().getString(R.string.error_server));
    }

    //重写系统的返回键方法，定义返回时的动画和效果
    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so the slide animations apply to this
        // exit; the back-to-login label uses the same pair.
        finish();
        overridePendingTransition(R.anim.slide_left_to_left_in, R.anim.slide_left_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before the underline, the input observer and the checkbox listener
        // below touch them.
        ButterKnife.bind(this);
        // Underlines the back-to-login label by setting the paint flags directly.
        tvRegisterBacklogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        observeInputs();
        //绑定打钩的按钮选中事件
        cbRegister.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Maps the checked state to 1 or 0; the commit branch goes on only when it is 1.
                if (b) {
                    agreementChecked = 1;
                } else {
                    agreementChecked = 0;
                }
            }
        });
        // Built once here and reused. onRegisterResult shows it on success, which can only happen
        // after a click, so after onCreate has finished.
        successDialog = new RegisterSuccessDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Queued messages are cancelled on pause only below API 14; on newer versions they are
        // left to AppMsg.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppMsg.cancelAll(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no code request has succeeded during this activity's life.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_register_backlogin,
            R.id.tv_register_getcode,
            R.id.btn_regisger_commit,
            R.id.rl_register_hidepwd,
            R.id.tv_register_pact,
            R.id.tv_register_secret_pact})
    public void onViewClicked(View view) {
        // Each of the six ids in the @OnClick list has its own case below.
        switch (view.getId()) {
            //验证码
            case R.id.tv_register_getcode:
                // The empty check comes first, so an empty field gets its own prompt before the
                // format check in StringUtils.isMobileNumber.
                if (TextUtils.isEmpty(etRegisterPhonenum.getText().toString())){
                    showToast("请输入手机号码");
                    return;
                }

                if (!StringUtils.isMobileNumber(etRegisterPhonenum.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }

                showDomainConfirmDialog(etRegisterPhonenum.getText().toString());
                break;
            //隐藏密码眼睛的处理
            case R.id.rl_register_hidepwd:
                // passwordHidden tracks which transformation is active: true pairs the closed-eye
                // icon with masked text, false the open-eye icon with plain text. Each click flips
                // all three together.
                if (passwordHidden) {
                    img_register_hidepwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_openeye));
                    passwordHidden = false;
                    //设置EditText文本为可见的
                    etRegisterPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //切换后将EditText光标置于末尾
                    CharSequence charSequence = etRegisterPwd.getText();
                    etRegisterPwd.setSelection(charSequence.toString().length());
                } else {
                    img_register_hidepwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_closeeye));
                    passwordHidden = true;
                    //设置EditText文本为密码
                    etRegisterPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //切换后将EditText光标置于末尾
                    CharSequence charSequence = etRegisterPwd.getText();
                    etRegisterPwd.setSelection(charSequence.toString().length());
                }
                break;
            //协议
            case R.id.tv_register_pact:
                // Opens the agreement screen, which shows its text from a local asset.
                Intent intent = new Intent();
                intent.setClass(this, RegisterPactActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_register_secret_pact:
                // Opens the privacy page in WebActivity with a title and two option values that
                // WebActivity interprets.
                WebActivity.startWebWithOptions(this, "http://static.example/privacy/privacy.html", "示例网隐私协议", "N", "version");
                break;

            //提交注册
            case R.id.btn_regisger_commit:

                // Values are read once here for the request; the checks below read the fields
                // again, and those hold the same text during this click.
                String etRphonenum = etRegisterPhonenum.getText().toString();
                String etRpwd = etRegisterPwd.getText().toString();
                String etRcode = etRegisterCode.getText().toString();

                // The checks run in this order and stop at the first failure, so the user sees one
                // message at a time: empty phone, empty password, password format, password
                // length, empty code, phone format, agreement.
                if (TextUtils.isEmpty(etRegisterPhonenum.getText().toString())){
                    showToast("请输入手机号码");
                    return;
                }

                if (TextUtils.isEmpty(etRegisterPwd.getText().toString())){
                    showToast("请设置您的密码");
                    return;
                }

                if (!StringUtils.isPassword(etRegisterPwd.getText().toString())){
                    showToast("密码为6-16的数字、字母或者他们的组合");
                    return;
                }

                if (etRegisterPwd.getText().toString().length()<6){
                    showToast("您输入的密码长度过短");
                    return;
                }

                if (TextUtils.isEmpty(etRegisterCode.getText().toString())){
                    showToast("请输入验证码");
                    return;
                }

                if (!StringUtils.isMobileNumber(etRegisterPhonenum.getText().toString())){
                    showToast("请输入正确的手机号码");
                    return;
                }

                // The agreement is checked only here, not in observeInputs, so the button can be
                // enabled while the box is unchecked, and this toast explains why nothing is sent.
                if (agreementChecked != 1) {
                    showToast("请先查看示例网用户协议");
                    return;
                }

                // Sends the values read at the start of this branch; the outcome arrives in
                // onRegisterResult or onRegisterError.
                register(etRphonenum, etRpwd, etRcode);
                break;
            case R.id.tv_register_backlogin:
                // Same exit and animation pair as onBackPressed.
                finish();
                overridePendingTransition(R.anim.slide_left_to_left_in, R.anim.slide_left_to_right);
                break;
        }
    }
}
