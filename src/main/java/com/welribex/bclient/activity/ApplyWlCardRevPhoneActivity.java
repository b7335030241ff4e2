/*
 * Checks an SMS verification code before the card application moves on to the identity step. On
 * creation it reads the phone from the "BIND_PHONE" extra and asks the server to send a code. It
 * also starts a once-per-second countdown on a Timer thread, whose ticks reach the main thread
 * through handler; handler updates the seconds label and, at zero, turns it into a resend button.
 * The counting flag is shared by the timer task, the handler and requestValidCode, and it blocks a
 * second send while a countdown runs. Next posts the phone and the typed code, and it opens the
 * identity screen only on a 200 result.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 短信验证码校验, 验证通过后进入物恋卡身份信息录入页面
 */
public class ApplyWlCardRevPhoneActivity extends BaseActivity {

    @Bind(R.id.et_apply_wl_rev_code)
    EditText mPhoneCode;
    @Bind(R.id.et_apply_wl_code_rev_code_secs)
    TextView mRevCodeSeconds;

    /**
     * Read once in onCreate. It is sent with both the send and the validate requests and is
     * forwarded to the next screen.
     */
    private String phone;

    private Timer countdownTimer;
    private TimerTask countdownTask;
    private boolean counting;
    /**
     * Starts at 61 because the first tick fires at once and decrements before posting. The label
     * therefore first reads 60 and reaches 0 on the 61st tick, about 60 seconds later.
     */
    private int secondsLeft = 60 + 1;
    /**
     * Created with no explicit Looper, so it runs on the thread that built the activity, the main
     * thread. That lets it update views, which the timer thread must not touch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (secondsLeft > 0) {
                mRevCodeSeconds.setText(getResources().getString(R.string.apply_wl_card_rev_code_hint_info) + secondsLeft + "秒");
                mRevCodeSeconds.setTextColor(0xFFFF9D00);   // 橘黄色
                mRevCodeSeconds.setEnabled(false);
            } else {
                // At zero it stops the timer so no more ticks arrive. It then makes the label
                // clickable, so a tap calls requestValidCode again.
                counting = false;
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                if (countdownTask != null) {
                    countdownTask.cancel();
                }
                mRevCodeSeconds.setText("重新发送");
                mRevCodeSeconds.setTextColor(0xFFFF9D00);   // 橘黄色
                mRevCodeSeconds.setEnabled(true);
                RxView.clicks(mRevCodeSeconds)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                requestValidCode();
                            }
                        });
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wl_card_rev_phone);
        ButterKnife.bind(this);
        initTitleBar(true, "申请物恋卡", false);

        phone = getIntent().getStringExtra("BIND_PHONE");

        requestValidCode();
    }

    /**
     * 请求号码验证码
     */
    private void requestValidCode() {
        // Returns early while a countdown is running, so taps or repeat calls during those 60
        // seconds send nothing.
        if (counting) {
            return;
        }

        // Reset before startCountdown so a resend counts from 60 again. The countdown starts
        // before the request, so it runs whether or not the send succeeds.
        secondsLeft = 60 + 1;
        startCountdown();

        Map<String, String> paramters = new HashMap();
        paramters.put("mobile", phone);
        // The server result only decides which message T.show receives; neither a non-200 code nor
        // an error stops the countdown.
        RESTApiImpl.sendAppMobileCodeForType(paramters, PBUtil.createProgressDialog(this)).subscribe(new Action1() {
            @Override
            public void call(Object response) {
                CommonResult result = (CommonResult) response;
                if (result.getCode() == 200) {
                    T.show("短信发送成功");
                } else {
                    T.show(result.getMsg());
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                T.show(R.string.error_server);
            }
        });
    }


    private void startCountdown() {
        counting = true;
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // Checked so that a tick which fires after the countdown ended or after onDestroy
                // does not decrement further.
                if (counting) {
                    secondsLeft--;
                    handler.sendEmptyMessage(0);
                }
            }
        };
        // A delay of 0 and a period of 1000 ms give one tick at once, then one per second.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }


    @Override
    protected void onDestroy() {
        // Cleared before cancelling so a tick already running skips its decrement. Removing
        // callbacks then drops any queued messages, so handler does not update views after
        // destruction.
        counting = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 点击下一步
     */
    @OnClick(R.id.btn_apply_wl_card_next)
    public void applyWlCardNext(View v) {
        // An empty code is rejected here without a request; any non-empty text is sent as typed.
        if (TextUtils.isEmpty(mPhoneCode.getText().toString())) {
            T.show("请填写验证码！");
            return;
        }

        Map<String, String> paramters = new HashMap();
        paramters.put("mobile", phone);
        paramters.put("validcode", mPhoneCode.getText().toString());
        RESTApiImpl.validateAppMobileCode(paramters, PBUtil.createProgressDialog(this))
                .subscribe(new Action1() {
                    @Override
                    public void call(Object response) {
                        handleNextResult((CommonResult) response);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        T.show(R.string.error_server);
                    }
                });
    }


    /**
     * Reached only through the success callback. Any code other than 200 shows the server message
     * and keeps the user on this screen.
     */
    void handleNextResult(CommonResult result) {
        if (result.getCode() == 200) {
            // Uses the same "BIND_PHONE" key as the incoming extra, so the next screen can read
            // the phone the same way.
            startActivity(new Intent(this, ApplyWlCardIdInfoActivity.class)
                    .putExtra("BIND_PHONE", phone));
        } else {
            T.show(result.getMsg());
        }
    }


}
