/*
 * Login screen: takes a username and password and keeps the submit button enabled only while both
 * fields contain text. On submit it sends the credentials through RESTApiImpl.login, and on a
 * code-200 reply it stores the returned profile in UserBusiness. It then announces the account
 * change by EventBus and broadcast and finishes with RESULT_OK. SMS login and mobile validation
 * run as child activities started for result, and onActivityResult closes this screen when they
 * return OK. The back button and back key exit the whole app instead of just leaving this screen.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.LoginInfo;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    public static final String LOGIN_ACTIVITY_FLAG = "LoginActivityFlag";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call or
     * after unbind.
     */
    @Bind(R.id.ac_login_text_username)
    public EditText mName;
    @Bind(R.id.ac_login_text_password)
    public EditText mPassword;
    @Bind(R.id.ac_login_remmber)
    public CheckBox mRemmber;
    @Bind(R.id.ac_login_forgetpasswrod)
    public TextView mForget;
    @Bind(R.id.back_btn)
    public Button backBtn;
    @Bind(R.id.ac_login_submit)
    public Button loginSubmitBtn;
    @Bind(R.id.ac_login_shortcut)
    public TextView shortCutBtn;

    @Bind(R.id.ac_login_ip_tv)
    public TextView mIp;

    @Bind(R.id.ac_login_top_rl)
    public RelativeLayout mTopRl;
    @Bind(R.id.ac_login_agreement_tv)
    TextView mAgreement;
    @Bind(R.id.imgBtnCloseId)
    ImageButton imgBtnCloseId;
    @Bind(R.id.imgBtnClosePwd)
    ImageButton imgBtnClosePwd;

    /**
     * The two request codes let onActivityResult tell which child activity returned.
     */
    private static final int MOBILE_LOGIN_REQUEST_CODE = 2;
    private static final int MOBILE_VALIDATE_REQUEST_CODE = 1;

    /**
     * input validation bind to login button enable state
     */
    private void bindInputValidation() {
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // right away: with both fields empty it is disabled. Typing "a" as the name and leaving
        // the password empty keeps it disabled; text in both fields enables it.
        Observable.combineLatest(
                RxTextView.textChanges(mName),
                RxTextView.textChanges(mPassword),
                (sequence, sequence1) -> !TextUtils.isEmpty(sequence) && !TextUtils.isEmpty(sequence1) ? true : false)
                .subscribe(this::setLoginButtonEnabled, throwable -> {
                });
    }

    /**
     * Trimming makes a whitespace-only value count as empty. A password of "  " enables the
     * button, because the enable check does not trim, but it is rejected here with
     * null_login_password.
     */
    private void submitLogin() {
        String name = mName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            T.show(R.string.null_login_name);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            T.show(R.string.null_login_password);
            return;
        }
        login(name, password);

    }

    /**
     * 短信登录
     */
    public void startMobileLogin() {
        Intent in = new Intent();
        in.setClass(this, LoginByMobileActivity.class);
        startActivityForResult(in, MOBILE_LOGIN_REQUEST_CODE);
    }

    void setLoginButtonEnabled(Boolean bool) {
        loginSubmitBtn.setEnabled(bool);
    }

    /**
     * Code 200 means success; the data payload is turned into a string and parsed by Gson into
     * DataBean. The typed loginName is saved as the account number, which onCreate puts back into
     * the name field on the next visit.
     */
    void handleLoginResponse(String loginName, CommonResult loginInfo) {
        if (loginInfo.getCode() == 200) {
            final LoginInfo.DataBean bean = new Gson().fromJson(loginInfo.getData().toString(), LoginInfo.DataBean.class);
            UserBusiness.setAccountNum(loginName);
            UserBusiness.setUserId(bean.getUserId());
            UserBusiness.setLoginName(bean.getLoginName());
            UserBusiness.setUserAreaId(bean.getAreaId());
            UserBusiness.setUserMobile(bean.getUserMobile());
            UserBusiness.setUserName(bean.getUserName());
            UserBusiness.setBindingMobile(bean.getBundingMobile());
            // The stored image value is the returned path appended to a fixed host prefix.
            UserBusiness.setUserImg("http://head.example/" + bean.getUserImg());

            // A position is stored only when both coordinates are present, as
            // "latitude,longitude", for example "30.5,114.3".
            if (!TextUtils.isEmpty(bean.getLatitude()) && !TextUtils.isEmpty(bean.getLongitude())) {
                UserBusiness.setPosition(bean.getLatitude() + "," + bean.getLongitude());
            }
            CommonRequest.loadAreaList(getApplicationContext());
            UserBusiness.saveVersion();
            // The profile is stored before the event and broadcast go out, and finish comes last.
            setResult(RESULT_OK);
            EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEACCOUNT, null));
            sendBroadcast(new Intent("com.welribex.app.action.login"));
            finish();
        } else {
            // Any other code shows the server's message and leaves the screen open for another
            // try.
            T.show(loginInfo.getMsg());
        }
    }

    public void login(String name, String password) {

        HashMap<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", password);
        params.put("logtype", "password");

        // A progress dialog is created for this call; a transport failure shows error_server,
        // while any server reply, including a non-200 one, goes to handleLoginResponse.
        RESTApiImpl.login(params, PBUtil.createProgressDialog(this))
                .subscribe(loginInfo -> {
                    handleLoginResponse(name, loginInfo);
                }, throwable -> {
                    T.show(R.string.error_server);
                });
    }

    /**
     * 手机验证
     */
    public void startMobileValidation() {
        Intent in = new Intent();
        in.setClass(this, MobileVolidateActivity.class);
        // The extra's value is the same string as LOGIN_ACTIVITY_FLAG.
        in.putExtra("MobileVolidateActivity", "LoginActivityFlag");
        startActivityForResult(in, MOBILE_VALIDATE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful validation only finishes this screen without setResult, so the caller gets
        // the default result. SMS login, by contrast, repeats the success path's event and
        // RESULT_OK but sends no broadcast. Any other result leaves this screen open.
        if (requestCode == MOBILE_VALIDATE_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }else if(requestCode ==MOBILE_LOGIN_REQUEST_CODE&&resultCode == RESULT_OK){
            EventBus.getDefault().post(new EventBusInfo(EventBusType.CHANGEACCOUNT, null));
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.ac_login_forgetpasswrod, R.id.back_btn, R.id.ac_login_submit, R.id.ac_login_shortcut, R.id.ac_login_agreement_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Back exits the app rather than returning to a previous screen.
                App.getInstance().exit();
                break;
            case R.id.ac_login_submit:
                submitLogin();
                break;
            case R.id.ac_login_forgetpasswrod:
                startMobileValidation();
                break;
            case R.id.ac_login_shortcut:
                startMobileLogin();
                break;
            case R.id.ac_login_agreement_tv:
                Intent intent = new Intent();
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.imgBtnCloseId)
    public void onClickImgBtnId(View v) {
        // Emptying the field fires the text watcher, which hides this clear button because the
        // length becomes 0.
        mName.setText("");
    }

    @OnClick(R.id.imgBtnClosePwd)
    public void onClickImgBtnPwd(View v) {
        mPassword.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before bindInputValidation and the listeners below use them.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        bindInputValidation();

        // The IP label is always hidden on this screen.
        mIp.setVisibility(View.GONE);

        mName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            // The field's whole length decides, so deleting a character keeps the button while
            // text remains.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    imgBtnCloseId.setVisibility(View.GONE);
                } else {
                    imgBtnCloseId.setVisibility(View.VISIBLE);
                }
            }
        });

        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear button even when text remains, and regaining focus
                // shows it again if the field is not empty. A text change while unfocused still
                // shows it through the watcher.
                if (hasFocus && !TextUtils.isEmpty(mName.getText())) {
                    imgBtnCloseId.setVisibility(View.VISIBLE);
                } else {
                    imgBtnCloseId.setVisibility(View.GONE);
                }
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    imgBtnClosePwd.setVisibility(View.GONE);
                } else {
                    imgBtnClosePwd.setVisibility(View.VISIBLE);
                }
            }
        });

        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mPassword.getText())) {
                    imgBtnClosePwd.setVisibility(View.VISIBLE);
                } else {
                    imgBtnClosePwd.setVisibility(View.GONE);
                }
            }
        });

        // This runs after the watchers are attached, so a non-empty saved account also shows the
        // name's clear button and feeds the enable check.
        mName.setText(UserBusiness.getAccountNum());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, not auto-repeats; returning true consumes it, so
        // the default finish never runs and the app exits instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            App.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
