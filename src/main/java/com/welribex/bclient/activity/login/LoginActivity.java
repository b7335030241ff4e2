/*
 * Runs the login screen, which offers password login, SMS-code login, a third-party login through
 * App's wxApi, and links to registration and password recovery. onCreate binds the views, starts
 * Rx watchers that enable the submit button from the input fields, and asks for location; the
 * coordinates it gets later travel with every login request. Each login path builds a parameter
 * map and hands the server's answer to handleLoginResult. On success that fetches the user
 * profile, and onUserInfoLoaded stores it through UserBusiness and SpUtil, announces the login and
 * opens MainActivity. Status codes 302, 421, 422 and 423 branch to phone binding, a message or a
 * complete-data dialog.
 */
package com.welribex.bclient.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.bean.NewCommentResutlBean;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.UserInfo;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.BaseActivity;
import com.welribex.bclient.activity.CompleteDataRebaseActivity;
import com.welribex.bclient.activity.MainActivity;
import com.welribex.bclient.activity.MobileVolidateActivity;
import com.welribex.bclient.activity.RegisterActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.GetLocationInfo;
import com.welribex.bclient.bean.ShopInfo19K;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CommonAlertDialog;
import com.welribex.bclient.utils.AppMsg;
import com.welribex.bclient.utils.GetlocationUtil;
import com.welribex.bclient.utils.MyCountDownTimer;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.PackageUtils;
import com.welribex.bclient.utils.SpUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.SystemUtils;
import com.welribex.bclient.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import rx.Observable;
import rx.Subscription;

/**
 * 注释：登陆页面
 *
 * @文件名 LoginActivity.java
 */
public class LoginActivity extends BaseActivity {

    /**
     * LoginActivity标志
     */
    public final static String LOGIN_ACTIVITY_FLAG = "LoginActivityFlag";

    /**
     * The bound fields are public or package-private because the generated binder in the same
     * package writes them directly; making one private breaks binding.
     */
    @Bind(R.id.ac_login_text_username)
    public EditText mName;
    @Bind(R.id.ac_login_text_password)
    public EditText mPassword;
    @Bind(R.id.ac_login_remmber)
    public CheckBox mRemmber;
    @Bind(R.id.ac_login_forgetpasswrod)
    public TextView mForget;
    @Bind(R.id.ac_login_submit)
    public Button loginSubmitBtn;
    @Bind(R.id.ac_login_shortcut)
    public TextView shortCutBtn;
    @Bind(R.id.ac_login_ip_tv)
    public TextView mIp;
    @Bind(R.id.ac_login_agreement_tv)
    TextView mAgreement;
    @Bind(R.id.imgBtnCloseId)
    ImageButton imgBtnCloseId;
    @Bind(R.id.imgBtnClosePwd)
    ImageView imgBtnClosePwd;

    @Bind(R.id.rl_pwdtologin)
    RelativeLayout rl_pwdtologin;

    @Bind(R.id.rl_login_hidepwd)
    RelativeLayout rl_login_hidepwd;

    @Bind(R.id.rl_logintocode)
    RelativeLayout rl_logintocode;

    @Bind(R.id.ac_send_valid_mobile)
    EditText ac_send_valid_mobile;

    @Bind(R.id.ac_send_valid_code)
    EditText ac_send_valid_code;

    @Bind(R.id.ac_send_valid_send)
    TextView ac_send_valid_send;

    /**
     * Filled only by onLocationReceived. Until the location callback arrives they are null, and
     * they go into every login map as null values.
     */
    private String latitude;
    private String longitude;

    /**
     * Kept so each watch method can cancel its previous combineLatest chain before subscribing
     * again.
     */
    private Subscription codeLoginSubscription;
    private Subscription passwordLoginSubscription;


    //为 true 时密码处于隐藏状态
    private boolean passwordVisible = true;

    //忘记密码请求码
    private static final int REQUEST_MOBILE_VALIDATE = 1;
    //切换账户
    private static final int REQUEST_CHANGE_ACCOUNT = 2;

    /**
     * All listed ids share this handler and are told apart by view id; the four animations are
     * loaded on every click, whichever branch runs.
     */
    @OnClick({R.id.ac_login_forgetpasswrod, R.id.ac_login_shortcut,
            R.id.ac_login_submit, R.id.ac_login_agreement_tv, R.id.login_we, R.id.login_19k, R.id.ac_send_valid_send, R.id.rl_login_hidepwd})
    public void onClick(View v) {

        // Mind the crossed names: slide_left_to_left_in holds R.anim.slide_left_to_left, and
        // slide_left_to_left holds R.anim.slide_left_to_left_in.
        Animation slide_left_to_left_in = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_left);
        Animation slide_right_to_left = AnimationUtils.loadAnimation(this, R.anim.slide_right_to_left);
        Animation slide_left_to_right = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_right);
        Animation slide_left_to_left = AnimationUtils.loadAnimation(this, R.anim.slide_left_to_left_in);

        switch (v.getId()) {
            case R.id.ac_send_valid_send:
                // Empty input stops here with a message; a non-empty number must also pass
                // StringUtils.isMobileNumber before sendValidCode is called.
                if (TextUtils.isEmpty(ac_send_valid_mobile.getText().toString())) {
                    showMessage(getString(R.string.null_mobile));
                    return;
                } else {

                    StringUtils.isMobileNumber(ac_send_valid_mobile.getText().toString());
                    if (StringUtils.isMobileNumber(ac_send_valid_mobile.getText().toString()) == false) {
                        T.show("请输入正确的手机号");
                        return;
                    }
                    //发送验证码
                    sendValidCode(ac_send_valid_mobile.getText().toString());
                }
                break;

            case R.id.rl_login_hidepwd:

                // passwordVisible true means the password is masked, so a tap shows plain text
                // with the open-eye icon and the next tap masks it again. Resetting the selection
                // to the text length keeps the cursor at the end after the transformation change.
                if (passwordVisible) {
                    imgBtnClosePwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_openeye));
                    passwordVisible = false;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().toString().length());
                } else {
                    imgBtnClosePwd.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_closeeye));
                    passwordVisible = true;
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().toString().length());
                }

                break;

            case R.id.ac_login_forgetpasswrod:
                navigateToMobileValidate();
                break;

            case R.id.ac_login_shortcut:

                // The current mode is read from the shortcut label. When it shows the label that
                // the else branch writes, the password panel is the visible one, so this branch
                // slides to the code panel and swaps the label.
                if (shortCutBtn.getText().toString().equals("使用验证码登录")) {
                    // Both watcher methods end in loginSubmitBtn.setEnabled, and onCreate already
                    // subscribed both. Each toggle subscribes again; the watcher methods cancel
                    // their earlier subscription first.
                    watchCodeLoginInput();
                    rl_pwdtologin.startAnimation(slide_left_to_left_in);
                    rl_logintocode.startAnimation(slide_right_to_left);
                    rl_pwdtologin.setVisibility(View.GONE);
                    rl_logintocode.setVisibility(View.VISIBLE);
                    shortCutBtn.setText("使用账号登录");
                } else {
                    watchPasswordLoginInput();
                    rl_pwdtologin.startAnimation(slide_left_to_left);
                    rl_logintocode.startAnimation(slide_left_to_right);
                    rl_pwdtologin.setVisibility(View.VISIBLE);
                    rl_logintocode.setVisibility(View.GONE);
                    shortCutBtn.setText("使用验证码登录");
                }

                break;
            // Submit uses the same label test as the shortcut branch. In password mode
            // submitPasswordLogin checks the fields; in code mode the mobile and code fields must
            // both be non-empty before loginByMobile gets their trimmed values.
            case R.id.ac_login_submit:
                if (shortCutBtn.getText().toString().equals("使用验证码登录")) {
                    submitPasswordLogin();
                } else {

                    if (TextUtils.isEmpty(ac_send_valid_mobile.getText().toString())) {
                        showMessage(getString(R.string.null_mobile));
                        return;
                    }
                    if (TextUtils.isEmpty(ac_send_valid_code.getText().toString())) {
                        showMessage(getString(R.string.null_login_code));
                        return;
                    }
                    loginByMobile(ac_send_valid_mobile.getText().toString().trim(), ac_send_valid_code.getText()
                            .toString().trim());
                }

                break;

            // Hides the keyboard first, then opens RegisterActivity with the same slide pair used
            // for the forgot-password screen.
            case R.id.ac_login_agreement_tv:
                hideKeyboard();
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_left);
                break;

            case R.id.login_19k:
                startActivity(new Intent(LoginActivity.this, Login19kActivity.class));
                break;

            case R.id.login_we:
                // Without the client app installed no request is sent. Otherwise an auth request
                // with the userinfo scope and a fixed state goes out through App's wxApi, and this
                // method does nothing more.
                if (!App.getInstance().wxApi.isWXAppInstalled()) {
                    T.show("您还未安装微信客户端");
                    return;
                }
                // send oauth request
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                // 向微信服务器发送登录请求
                App.getInstance().wxApi.sendReq(req);
                break;
        }

    }

    /**
     * 验证码登录界面观察者
     */
    private void watchCodeLoginInput() {
        if (codeLoginSubscription != null) {
            codeLoginSubscription.unsubscribe();
        }
        // combineLatest emits once both text streams have a value, and RxTextView.textChanges
        // emits the current text on subscribe, so the button state is set at once. Example: mobile
        // "1" with an empty code gives false; typing a code then gives true. Errors are swallowed,
        // so the button keeps its last state.
        codeLoginSubscription = Observable.combineLatest(RxTextView.textChanges(ac_send_valid_mobile),
                RxTextView.textChanges(ac_send_valid_code),
                (charSequence, charSequence2) -> !TextUtils.isEmpty(charSequence)
                        && !TextUtils.isEmpty(charSequence2)
        ).subscribe(
                (o) -> {
                    setCodeSubmitEnabled(o);
                }, (throwable) -> {
                });
    }

    /**
     * 发送验证码
     */
    private void sendValidCode(String phoneNum) {
        // Only the mobile number is sent. A network failure goes to onSendCodeError, which shows
        // the generic server error.
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("mobile", phoneNum);
        RESTApiImpl
                .sendAppMobileCodeResult(parameters, null).subscribe(
                (execute) -> {

                    handleSendCodeResult(execute);
                }, (throwable) -> {

                    onSendCodeError(throwable);
                });

    }

    void onSendCodeError(Throwable throwable) {
        showMessage(getResources().getString(R.string.error_server));
    }

    void handleSendCodeResult(NewCommentResutlBean newCommentResutlBean) {
        // The code is compared as a string here, unlike handleLoginResult, which compares an int.
        // A "200" starts a countdown on the send button with 60000 ms in total and a 1000 ms step;
        // any other code shows the server's message.
        if (newCommentResutlBean.getCode().equals("200")) {
            // A new timer is built on every successful send and is not kept in a field.
            MyCountDownTimer mDowntimer = new MyCountDownTimer(ac_send_valid_send, 60000L, 1000L);
            mDowntimer.start();
        } else {
            showMessage(newCommentResutlBean.getMsg());
        }
    }

    /**
     * 密码登录界面观察者
     */
    private void watchPasswordLoginInput() {
        if (passwordLoginSubscription != null) {
            passwordLoginSubscription.unsubscribe();
        }
        // Same pattern as the code watcher, over the user name and password fields.
        passwordLoginSubscription = Observable.combineLatest(RxTextView.textChanges(mName),
                RxTextView.textChanges(mPassword),
                (charSequence, charSequence2) -> !TextUtils.isEmpty(charSequence)
                        && !TextUtils.isEmpty(charSequence2)
        ).subscribe(
                (o) -> {
                    setPasswordSubmitEnabled(o);
                }, (throwable) -> {
                });
    }

    /**
     * Both setters write the one submit button, so whichever watcher fired last decides whether it
     * is enabled.
     */
    void setCodeSubmitEnabled(Boolean b) {
        loginSubmitBtn.setEnabled(b);
    }

    void setPasswordSubmitEnabled(Boolean b) {
        loginSubmitBtn.setEnabled(b);
    }

    /**
     * 显示提示信息
     */
    private void showMessage(String msg) {
        // An empty message is replaced before display so AppMsg always has text to show; every
        // message uses STYLE_CONFIRM, the case the switch selects.
        if (TextUtils.isEmpty(msg)) {
            msg = 0 + " " + 0;
        }
        AppMsg.Style style;

        switch (1) {
            case 0:
                style = AppMsg.STYLE_ALERT;
                break;
            case 1:
                style = AppMsg.STYLE_CONFIRM;
                break;
            default:
                style = AppMsg.STYLE_INFO;
        }
        AppMsg appmsg = null;
        if (appmsg == null) {
            appmsg = AppMsg.makeText(this, msg, style);
        }
        appmsg.setLayoutGravity(0);
        appmsg.show();
    }


    /**
     * Clearing the text fires the TextWatcher added in onCreate, which hides this button again.
     */
    @OnClick(R.id.imgBtnCloseId)
    public void onClickImgBtnId(View v) {
        mName.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, since the binder looks views up in the
        // inflated layout, and it must come before any field use below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Stops the JPush service when the login screen is created; this class never restarts it.
        JPushInterface.stopPush(this);
        // Both watchers stay subscribed for the activity's life, and the shortcut toggle only
        // renews them, so both keep driving the submit button.
        watchPasswordLoginInput();
        watchCodeLoginInput();
        mIp.setVisibility(View.GONE);
        // The listeners are added before the saved login name is set at the end of onCreate, so
        // that setText already shows or hides the clear button.
        mName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    imgBtnCloseId.setVisibility(View.GONE);
                } else {
                    imgBtnCloseId.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On focus loss the clear button hides even when there is text; on focus gain it shows
        // only if the name is non-empty.
        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mName.getText())) {
                    imgBtnCloseId.setVisibility(View.VISIBLE);
                } else {
                    imgBtnCloseId.setVisibility(View.GONE);
                }
            }
        });
        mName.setText(UserBusiness.getLoginName());

        //申请定位权限并获取位置
        requestLocationPermissions();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press exits the whole app through App.exit and is
        // consumed; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            App.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AppMsg.cancelAll runs only below ICE_CREAM_SANDWICH (API 14); on newer versions pending
        // messages are left as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppMsg.cancelAll(LoginActivity.this);
        }
    }


    /**
     * Both values are trimmed before the emptiness checks, so input of only spaces counts as
     * empty. The name is checked first, so only one message shows.
     */
    private void submitPasswordLogin() {
        String name = mName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showMessage(getString(R.string.null_login_name));
        } else if (TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.null_login_password));
        } else {
            loginByPassword(name.trim(), password.trim());
        }

    }


    /**
     * Handles only THIRD_PART_LOGIN events among the EventBusInfo posts. Their data must be a
     * String, which is sent on as the access code.
     */
    @Subscribe
    public void thirdPartLoginSucced(EventBusInfo e) {
        if (e.getType() == EventBusType.THIRD_PART_LOGIN) {
            showDomainConfirmDialog((String) e.getData());
        }

    }

    private void requestLocationPermissions() {
        // requestEach emits one result per permission, and the filter keeps only the fine-location
        // result, so the phone-state answer has no effect here. When location is granted,
        // GetlocationUtil is created with a callback that stores the coordinates.
        RxPermissions.getInstance(this).requestEach("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE")
                .filter((p) -> "android.permission.ACCESS_FINE_LOCATION".equals(p.name))
                .subscribe((p) -> {
                    onLocationPermissionResult(p.granted);
                });
    }

    void onLocationPermissionResult(Boolean b) {
        if (b) {
            //获取位置
            new GetlocationUtil(LoginActivity.this.getApplication(), (o) -> {
                onLocationReceived(o);
            });
        }
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(this).setTitle("权限设置").setMessage("请打开所有需要的权限").setPositiveButton("确认", (d, i) -> {
            openAppSettings(d, i);
        }).create().show();
    }

    /**
     * Dismisses the dialog, then opens the system app-details settings page for this package so
     * permissions can be granted by hand.
     */
    void openAppSettings(DialogInterface d, int i) {
        d.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    void onLocationReceived(GetLocationInfo locationInfo) {
        // The coordinates are kept as strings, built by concatenation, which is the form the login
        // maps take.
        latitude = locationInfo.getLat() + "";
        longitude = locationInfo.getLon() + "";
    }


    /**
     * 密码登陆
     */
    public void loginByPassword(String name, final String password) {
        // Besides the credentials, each login map carries device brand and version, carrier, Wi-Fi
        // name, app version, IP, and the last known latitude and longitude.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("userName", name);
        parameters.put("password", password);
        parameters.put("mobileBrand", SystemUtils.getMobileBrand());
        parameters.put("mobileVersion", SystemUtils.getMobileVersion());
        parameters.put("mobileCarriers", SystemUtils.getMobileCarriers(this));
        parameters.put("wifiName", SystemUtils.getWifiName(this));
        parameters.put("appVersion", PackageUtils.getVersionName((Context) this));
        parameters.put("userIp", SystemUtils.getIpAddress(this));
        parameters.put("latitude", latitude);
        parameters.put("longitude", longitude);

        // Any server response, whatever its code, goes to handleLoginResult; only a failed request
        // reaches onPasswordLoginError.
        RESTApiImpl
                .login(parameters, PBUtil.createProgressDialog(this)).subscribe(
                (execute) -> {

                    handleLoginResult(execute);

                }, (throwable) -> {

                    onPasswordLoginError(throwable);
                });


    }

    /**
     * 微信登录
     */
    public void showDomainConfirmDialog(String accessCode) {
        // Sends the access code from the third-party login event with thirdType WX and the same
        // device fields as the other logins, and shares handleLoginResult with them.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("thirdType", "WX");
        parameters.put("accessCode", accessCode);
        parameters.put("mobileBrand", SystemUtils.getMobileBrand());
        parameters.put("mobileVersion", SystemUtils.getMobileVersion());
        parameters.put("mobileVersion", SystemUtils.getMobileVersion());
        parameters.put("mobileCarriers", SystemUtils.getMobileCarriers(this));
        parameters.put("wifiName", SystemUtils.getWifiName(this));
        parameters.put("appVersion", PackageUtils.getVersionName((Context) this));
        parameters.put("userIp", SystemUtils.getIpAddress(this));
        parameters.put("latitude", latitude);
        parameters.put("longitude", longitude);

        RESTApiImpl
                .thirdPartLoginByBody(parameters, PBUtil.createProgressDialog(this)).subscribe(
                (execute) -> {

                    handleLoginResult(execute);

                }, (throwable) -> {

                    onWeChatLoginError(throwable);
                });


    }

    void onWeChatLoginError(Throwable throwable) {
        showMessage(getResources().getString(R.string.error_server));
    }

    /**
     * 手机号登陆
     */
    private void loginByMobile(String userName, String pwd) {
        // The code-login map names the mobile number and the SMS code; its result and error
        // handling follow the same pattern as password login.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("mobile", userName);
        parameters.put("mobileValidateCode", pwd);
        parameters.put("mobileBrand", SystemUtils.getMobileBrand());
        parameters.put("mobileVersion", SystemUtils.getMobileVersion());
        parameters.put("mobileCarriers", SystemUtils.getMobileCarriers(this));
        parameters.put("wifiName", SystemUtils.getWifiName(this));
        parameters.put("appVersion", PackageUtils.getVersionName((Context) this));
        parameters.put("userIp", SystemUtils.getIpAddress(this));
        parameters.put("latitude", latitude);
        parameters.put("longitude", longitude);

        RESTApiImpl
                .loginByValidate(parameters, PBUtil.createProgressDialog(this)).subscribe(
                (execute) -> {

                    handleLoginResult(execute);

                }, (throwable) -> {

                    onMobileLoginError(throwable);
                });

    }

    void onPasswordLoginError(Throwable throwable) {
        showMessage(getResources().getString(R.string.error_server));
    }

    void onMobileLoginError(Throwable throwable) {
        showMessage(getResources().getString(R.string.error_server));
    }

    void handleLoginResult(CommonResult commonResult) {


        // Two separate chains run on each result. In the first, 200 stores userNo and starts
        // fetchUserInfo with the returned userName, and 302 opens BindingPhoneActivity with the
        // thirdPartyUUID and party type WX. A JSONException from a missing key is only printed.
        if (commonResult.getCode() == 200) {
            try {
                String userNo = commonResult.getData().getString("userNo");
                UserBusiness.setUserId(userNo);
                //调用获取个人信息
                fetchUserInfo(commonResult.getData().getString("userName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (commonResult.getCode() == 302) {
            //微信登录,并且未绑定手机号码
            try {
                String thirdPartyUUId = commonResult.getData().getString("thirdPartyUUID");
                Intent intentBindingPhoneActivity = new Intent(this, BindingPhoneActivity.class);
                intentBindingPhoneActivity.putExtra("key", thirdPartyUUId);
                intentBindingPhoneActivity.putExtra("key_party_type", "WX");
                startActivity(intentBindingPhoneActivity);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // The second chain runs whatever the first did: 421 shows a pending-review message, 422
        // and 423 both open the complete-data dialog, and every other code shows the server's msg.
        if (commonResult.getCode() == 421) {

            showMessage("该手机号正在审核中,请耐心等待!");
        } else if (commonResult.getCode() == 422) {
            showCompleteDataDialog(commonResult);

        } else if (commonResult.getCode() == 423) {
            showCompleteDataDialog(commonResult);
        } else {
            showMessage(commonResult.getMsg());


        }
    }

    /**
     * Stores userNo as the user id and userName before the dialog appears; shopInfo is parsed with
     * Gson only when the data has that key. If a key is missing, the exception is printed and the
     * dialog still opens with whatever was read.
     */
    private void showCompleteDataDialog(CommonResult commonResult) {
        String newMobile = null;
        String newUserName = null;
        ShopInfo19K shopInfo19K = null;
        try {
            newMobile = commonResult.getData().getString("userNo");
            newUserName = commonResult.getData().getString("userName");
            if (commonResult.getData().has("shopInfo")) {
                shopInfo19K = new Gson().fromJson(commonResult.getData().getJSONObject("shopInfo").toString(), ShopInfo19K.class);
            }
            UserBusiness.setUserId(newMobile);
            UserBusiness.setUserName(newUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The lambda needs an effectively final copy of the parsed shop info.
        final ShopInfo19K finalShopInfo19K = shopInfo19K;
        CommonAlertDialog alertDialog = new CommonAlertDialog(LoginActivity.this, R.style.dialog, commonResult.getMsg(), "确认", (d, v) -> {
            navigateCompleteData(finalShopInfo19K, d, v);
        });
        alertDialog.show();
    }

    /**
     * Dismisses the dialog first, then starts CompleteDataRebaseActivity; the shop info extra is
     * added only when it was parsed.
     */
    void navigateCompleteData(ShopInfo19K shopInfo19K, Dialog d, boolean v) {
        d.dismiss();
        Intent intent19k = new Intent(LoginActivity.this, CompleteDataRebaseActivity.class);
        if (shopInfo19K != null) {
            intent19k.putExtra("key", shopInfo19K);
        }
        startActivity(intent19k);

    }

    private void fetchUserInfo(final String username) {
        Log.e("获取个人信息username", username);
        RESTApiImpl
                .getUserInfo(username, PBUtil.createProgressDialog(this)).subscribe(
                (execute) -> {

                    onUserInfoLoaded(username, execute);

                }, (throwable) -> {

                    onUserInfoError(throwable);
                });
    }

    void onUserInfoLoaded(String username, UserInfo user) {
        // Only a 200 profile response marks the user logged in; any other code stores LOGIN_flag
        // false and shows nothing.
        if (user.getCode() == 200) {

            SpUtil.put("LOGIN_flag", true);

            UserBusiness.setLoginName(username);
            UserBusiness.setUserId((user.getData().getUserNo()) + "");
            UserBusiness.setUserAreaId((user.getData().getAreaId()) + "");
            UserBusiness.setBindingMobile(user.getData().getBundingMobile());
            UserBusiness.setUserName(user.getData().getName());
            UserBusiness.setAccountNum(user.getData().getUserName());
            UserBusiness.setUserMobile(user.getData().getBundingMobile());


            // A non-empty head image path without an http prefix counts as relative and gets the
            // base address prepended; for example "a.png" becomes the base plus "a.png". An http
            // or https URL, or an empty value, is stored unchanged.
            if (!TextUtils.isEmpty(user.getData().getHeadImg()) && !user.getData().getHeadImg().startsWith("http")) {
                UserBusiness.setUserImg("http://avatar.example/" + user.getData().getHeadImg());
            } else {
                UserBusiness.setUserImg(user.getData().getHeadImg());
            }

            // Coordinates are skipped only when both are exactly 0.0; for example 0.0 and 5.1 are
            // still stored, with position "0.0,5.1".
            if (!(user.getData().getLatitude() == 0.0 && user.getData().getLongitude() == 0.0)) {
                UserBusiness.setUserLat(user.getData().getLatitude() + "");
                UserBusiness.setUserLon(user.getData().getLongitude() + "");
                UserBusiness.setPosition(user.getData().getLatitude() + "," + user.getData().getLongitude());
            }
            CommonRequest.loadAreaList(getApplicationContext());
            UserBusiness.saveVersion();

            // Other parts of the app learn of the login three ways: the CHANGEACCOUNT event, the
            // login broadcast action, and RESULT_OK for a caller that started this screen for a
            // result.
            EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEACCOUNT, null));
            //发送登录广播
            Intent intent = new Intent("com.welribex.app.action.login");
            setResult(RESULT_OK);
            sendBroadcast(intent);

            Intent it = new Intent(this, MainActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity and removes the screens
            // above it. The extra "key" set to true goes with it, and then this screen finishes.
            it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("key", true);
            startActivity(it);
            finish();

        } else {
            SpUtil.put("LOGIN_flag", false);
        }
    }

    void onUserInfoError(Throwable throwable) {
        showMessage(getResources().getString(R.string.error_server));
    }

    /**
     * 忘记密码
     */
    public void navigateToMobileValidate() {
        // Starts the mobile validation screen for a result, tagged with LOGIN_ACTIVITY_FLAG;
        // REQUEST_MOBILE_VALIDATE ties its answer to onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, MobileVolidateActivity.class);
        intent.putExtra("MobileVolidateActivity", LOGIN_ACTIVITY_FLAG);
        startActivityForResult(intent, REQUEST_MOBILE_VALIDATE);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful password recovery closes the login screen. RESULT_OK under
        // REQUEST_CHANGE_ACCOUNT posts CHANGEACCOUNT, passes RESULT_OK on and finishes; any other
        // result leaves the screen open.
        if (requestCode == REQUEST_MOBILE_VALIDATE && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_CHANGE_ACCOUNT && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEACCOUNT, null));
            setResult(RESULT_OK);
            finish();
        }
    }
}
