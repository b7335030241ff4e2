/*
 * Lets the user enter a mobile number, request an SMS code, confirm the code, and then bind or
 * change the account's mobile number. A send click is throttled, validated and turned into a code
 * request. A 200 reply starts a one-second Timer countdown whose ticks go through the main-thread
 * handler to update the send button. A login click validates the code, then sends the bind
 * request, and the "flag" extra picks both the action sent and how the screen exits. counting and
 * countdown are shared between the timer thread and the handler.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.util.L;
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

public class BundingMobileActivity extends BaseActivity {


    @Bind(R.id.ac_send_valid_mobile)
    EditText mMobile;
    @Bind(R.id.ac_send_valid_code)
    EditText mCode;
    @Bind(R.id.ac_send_valid_send)
    Button mSend;

    @Bind(R.id.ac_send_valid_login)
    Button mLogin;

    private String title;
    /**
     * flag chooses between the "changeMobile" and "bindMobile" actions and between returning a
     * result and going back to MainActivity.
     */
    private String flag;

    /**
     * counting is true while a countdown runs; it blocks new send requests and gates the timer's
     * decrement.
     */
    private boolean counting;
    private int countdown;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Requests a verification code for the phone, passing null where the other calls pass a
     * progress dialog; only a 200 result starts the countdown.
     */
    private void showDomainConfirmDialog(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        RESTApiImpl
                .sendAppMobileCodeForType(
                        map,
                        null)
                .subscribe(result -> {
                    onSendCodeResult(result);
                }, throwable -> {
                    T.show(R.string.error_server);
                });
    }

    /**
     * Runs each timer tick on the main thread, where views may be touched. Because countdown
     * starts at 61 and the first tick decrements immediately, the button first reads "60秒后重发", and
     * it reaches 0 about 60 seconds later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown > 0) {
                L.logWarningLevel("2130837622");
                mSend.setText(countdown + "秒后重发");
                mSend.setTextColor(Color.parseColor("#999999"));
                mSend.setEnabled(false);
            } else {
                // 倒计时结束，停止倒计时，开启发送
                counting = false;
                // Cancelling both stops further ticks; clearing counting alone would leave the
                // timer firing without decrementing.
                if (timer != null) {
                    timer.cancel();
                }
                if (timerTask != null) {
                    timerTask.cancel();
                }
                mSend.setText("发送验证码");
                mSend.setTextColor(Color.parseColor("#ff9d00"));
                mSend.setEnabled(true);
            }
        }
    };

    /**
     * Reads the launching intent's extras; the title extra becomes the title bar text.
     */
    public void loadIntentExtras() {
        flag = getIntent().getStringExtra("flag");
        title = getIntent().getStringExtra("title");
        initTitleBar(true, title, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bund_phone_layout);
        // Must precede bindViewListeners, which subscribes to mMobile, mCode and mSend and would
        // otherwise see null fields.
        ButterKnife.bind(this);
        loadIntentExtras();
        bindViewListeners();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks already queued so none update views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends the trimmed mobile and code for validation with a progress dialog; on success the same
     * mobile is passed on to binding.
     */
    private void checkValidCode(String mobile, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("validcode", code);
        RESTApiImpl.validateAppMobileCode(map, PBUtil.createProgressDialog(this))
                .subscribe(result -> {
                    onValidCodeResult(mobile, result);
                }, throwable -> {
                    T.show(R.string.error_server);
                });
    }

    private void requestBindMobile(String mobile) {
        Map<String, String> map = new HashMap<>();
        // Any other flag value, including null, sends no "action" key at all.
        if ("updatePayPass".equals(flag)) {
            map.put("action", "changeMobile");
        } else if ("submitOrderBindPhone".equals(flag) || "bindPhone".equals(flag)) {
            map.put("action", "bindMobile");
        }
        map.put("userno", UserBusiness.getUserId());
        map.put("bindMobile", mobile);
        map.put("username", UserBusiness.getAccountNum());
        RESTApiImpl.bindOrChangeMobile2(map, PBUtil.createProgressDialog(BundingMobileActivity.this))
                .subscribe(result -> {
                    onBindResult(mobile, result);
                }, throwable -> {
                    T.show(R.string.error_net);
                });
    }

    /**
     * Reached only while setLoginEnabled has enabled the button, which requires both fields to be
     * non-empty.
     */
    @OnClick(R.id.ac_send_valid_login)
    public void onClickLogin(View view) {
        checkValidCode(mMobile.getText().toString().trim(), mCode.getText().toString().trim());
    }

    private void bindViewListeners() {
        // combineLatest emits once both streams have emitted. textChanges also emits the current
        // text on subscription, so the button state is set at once. For example, mobile "abc" with
        // an empty code gives false. Errors are swallowed by the empty handler.
        Observable.combineLatest(
                RxTextView.textChanges(mMobile),
                RxTextView.textChanges(mCode),
                (charSequence, charSequence2) ->
                (!TextUtils.isEmpty(charSequence2) && !TextUtils.isEmpty(charSequence)
                ) ? true : false
        ).subscribe(o -> setLoginEnabled(o), throwable -> {
        });
        // throttleFirst passes the first click and drops any further clicks for the next 5
        // seconds.
        RxView
                .clicks(mSend)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(v -> onSendClicked(v));
    }

    /**
     * Clicks during a running countdown are ignored. countdown is reset before validation, but
     * nothing uses it unless the request succeeds.
     */
    public void onSendButtonClick() {
        if (!counting) {
            countdown = 61;
            final String phone = mMobile.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                T.show("请输入手机号");
                return;
            }
            if (!StringUtils.isMobileNumber(phone)) {
                T.show("请输入正确的手机号");
                return;
            }
            showDomainConfirmDialog(phone);
        }
    }

    void setLoginEnabled(Boolean isenable) {
        if (isenable) {
            mLogin.setEnabled(true);
        } else {
            mLogin.setEnabled(false);
        }
    }

    void onSendClicked(Void v) {
        onSendButtonClick();
    }

    /**
     * On any other code the server's message is shown and the button stays available.
     */
    void onSendCodeResult(CommonResult result) {
        if (result.getCode() == 200) {
            // 开始计时
            startCountdown();
        } else {
            T.show(result.getMsg());
        }
    }

    /**
     * A failed validation shows the generic server error rather than the server's own message.
     */
    void onValidCodeResult(String mobile, CommonResult result) {
        if (result.getCode() == 200) {
            requestBindMobile(mobile);
        } else {
            T.show(R.string.error_server);
        }
    }

    /**
     * Success needs both code 200 and a data status of "0000"; the stored binding mobile is then
     * updated. Exceptions while reading the data are only printed, so the user sees nothing.
     */
    void onBindResult(String mobile, CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("status") && "0000".equals(result.getData().getString("status"))) {
                    T.show(result.getData().getString("message"));
                    UserBusiness.setBindingMobile(mobile);
                    // The bind flows hand RESULT_OK back to the caller; the other flows, such as
                    // "updatePayPass", go back to the main screen.
                    if ("submitOrderBindPhone".equals(flag) || "bindPhone".equals(flag)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        //返回主页
                        Intent mainIntent = new Intent(this, MainActivity.class);
                        // CLEAR_TOP removes the activities above an existing MainActivity instead
                        // of stacking a new copy on them.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        finish();
                    }
                } else {
                    T.show(result.getData().getString("message"));
                }
            } else {
                T.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier timer so only one countdown ticks. A delay of 0 and a period of 1000 ms
     * make the first tick immediate. The Timer runs on its own thread, so it only posts to the
     * handler.
     */
    private void startCountdown() {
        counting = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Stops decrementing once the handler has cleared counting, even if a tick runs
                // before the cancel takes effect.
                if (counting) {
                    countdown--;
                    handler.sendEmptyMessage(0);
                }
            }

        };
        timer.schedule(timerTask, 0, 1000);
    }

}
