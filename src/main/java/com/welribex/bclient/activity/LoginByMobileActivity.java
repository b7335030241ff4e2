/*
 * Lets a user sign in with a mobile number and an SMS code. The login button is enabled only while
 * both inputs hold text. A throttled tap on the send view checks the number and asks the server
 * for a code. On a 200 reply it starts a once-per-second countdown that locks the send view until
 * it reaches zero. Login sends the number and code with logtype mobile. A 200 reply is parsed into
 * user data, stored through UserBusiness, and the activity finishes with RESULT_OK. The counting
 * flag, remainingSeconds and the timer are shared by the timer thread, the handler and the send
 * path.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.LoginInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class LoginByMobileActivity extends BaseActivity {

    @Bind(R.id.ac_send_valid_mobile)
    EditText mMobile;
    @Bind(R.id.ac_send_valid_code)
    EditText mCode;
    @Bind(R.id.ac_send_valid_send)
    TextView mSend;
    @Bind(R.id.ac_send_valid_login)
    Button mLogin;

    //倒计时剩余秒数
    private int remainingSeconds;
    /**
     * True from a successful code request until the handler sees zero; while it is set,
     * sendValidCode ignores taps.
     */
    private boolean counting;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Bound to the thread that creates the activity, so ticks from the timer thread reach the
     * views here. Each message redraws the send view from remainingSeconds, and at zero it stops
     * the timer and re-enables sending.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (remainingSeconds > 0) {// 60秒倒计时
                mSend.setEnabled(false);
                mSend.setText(remainingSeconds + "秒后重发");
                mSend.setTextColor(getResources().getColor(R.color.sale_item_name_two_textview_color));
            } else {// 秒倒计时为0的时候
                counting = false;
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                mSend.setEnabled(true);
                mSend.setTextColor(getResources().getColor(R.color.text_color_one));
                mSend.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_mobile);
        ButterKnife.bind(this);
        initViews();
        watchInputs();

        // throttleFirst passes the first tap and drops further taps for five seconds, so rapid
        // taps cannot fire several code requests before counting is set.
        RxView.clicks(mSend)
                .throttleFirst(5L, TimeUnit.SECONDS)
                .subscribe(o -> onSendClick(o));
    }

    public void initViews() {
        initTitleBar(true, "手机号快捷登录", false);
        leftButton.setOnClickListener(v -> onBackClick(v));
    }

    void onBackClick(View v) {
        finish();
    }

    void onSendClick(Void v) {
        sendValidCode();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and clearing queued messages keeps ticks from touching the views
        // after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void watchInputs() {
        // combineLatest recomputes on every change to either field. RxTextView emits the current
        // text on subscribe, so the button state is set at once: empty mobile plus any code gives
        // false.
        Observable.combineLatest(RxTextView.textChanges(this.mMobile), RxTextView.textChanges(this.mCode), (mobile, code) -> !TextUtils.isEmpty(mobile)
                        && !TextUtils.isEmpty(code)
        )
                .subscribe(enabled -> setLoginEnabled(enabled), e -> {
                });
    }

    void setLoginEnabled(Boolean enabled) {
        mLogin.setEnabled(enabled);
    }

    public void sendValidCode() {
        // Taps during a running countdown do nothing.
        if (!counting) {
            // Set to 61 because the first tick runs immediately and decrements before anything is
            // shown, so the label starts at 60.
            remainingSeconds = 61;
            String mobile = this.mMobile.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                T.show(getString(R.string.null_mobile));
                return;
            }
            if (!StringUtils.isMobileNumber(mobile)) {
                T.show("请输入正确的手机号");
                return;
            }
            requestValidCode(mobile);
        }
    }

    private void requestValidCode(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        RESTApiImpl.sendAppMobileCode(params, null)
                .subscribe(result -> onSendCodeResult(result), e -> T.show(R.string.error_server));
    }

    /**
     * Only code 200 starts the countdown; any other code shows the server message, and a network
     * error shows a generic one. In both cases sending stays enabled.
     */
    void onSendCodeResult(CommonResult result) {
        if (result.getCode() == 200) {
            startCountdown();
        } else {
            T.show(result.getMsg());
        }
    }

    private void startCountdown() {
        counting = true;
        // Cancelling an earlier timer keeps two tasks from decrementing the same counter.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (counting) {
                    remainingSeconds--;
                    countdownHandler.sendEmptyMessage(0);
                }
            }
        };
        // No delay and a 1000 ms period: from 61 the ticks show 60, 59 down to 1, and the 61st
        // tick reaches 0 and ends the countdown.
        timer.schedule(timerTask, 0, 1000);
    }

    @OnClick(R.id.ac_send_valid_login)
    public void onClickLogin(View v) {
        // Both fields are checked again here, apart from the button state kept by watchInputs.
        String mobile = this.mMobile.getText().toString();
        String code = this.mCode.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            T.show(R.string.null_mobile);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            T.show(R.string.null_login_code);
            return;
        }
        loginByMobile(mobile, code);
    }

    public void loginByMobile(String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", userName);
        params.put("validcode", password);
        params.put("logtype", "mobile");
        // A progress dialog is passed to the login call; any error shows the generic server
        // message.
        RESTApiImpl.login(params, PBUtil.createProgressDialog(this))
                .subscribe(result -> onLoginResult(result),
                        e -> T.show(R.string.error_server));
    }

    void onLoginResult(CommonResult result) {
        if (result.getCode() == 200) {
            // The data payload is turned back into a string and parsed as a DataBean. Account
            // number and login name both take getLoginName. setLoggedIn runs only after every
            // field is stored, and RESULT_OK tells the caller the login succeeded.
            LoginInfo.DataBean dataBean = new Gson().fromJson(result.getData().toString(), LoginInfo.DataBean.class);
            UserBusiness.setAccountNum(dataBean.getLoginName());
            UserBusiness.setUserId(dataBean.getUserId());
            UserBusiness.setLoginName(dataBean.getLoginName());
            UserBusiness.setUserAreaId(dataBean.getAreaId());
            UserBusiness.setUserMobile(dataBean.getUserMobile());
            UserBusiness.setUserName(dataBean.getUserName());
            UserBusiness.setBindingMobile(dataBean.getBundingMobile());
            UserBusiness.setUserImg(dataBean.getUserImg());
            UserBusiness.setLoggedIn();
            setResult(RESULT_OK);
            finish();
        } else {
            T.show(result.getMsg());
        }
    }


}
