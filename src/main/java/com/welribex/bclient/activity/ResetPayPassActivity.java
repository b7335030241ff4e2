/*
 * Lets the user set a new six-character payment password by typing it twice, sends it with the
 * account number to the server, and then leaves the screen. onCreate binds the views, reads the
 * title and flag extras, and wires two Rx streams: text changes in both fields toggle the submit
 * button, and throttled clicks run validation and the request. The flag stored at start decides,
 * after a successful reply, whether to return RESULT_OK to the caller or to go back to
 * MainActivity.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ResetPayPassActivity extends BaseActivity {
    @Bind(R.id.et_reset_pay_new_pass)
    EditText mRestNewPass;
    @Bind(R.id.et_reset_pay_new_pass_again)
    EditText mResetAgainNewPass;
    @Bind(R.id.btn_reset_pay_pass)
    Button mResetPayPass;
    private String title;
    /**
     * Read from the "flag" extra and may be null, which handleSetPasswordResult treats like any
     * value other than "submitOrderSetPayPass".
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pay_pass);
        ButterKnife.bind(this);

        // Runs before the Rx wiring, so the title bar is set up and flag is stored before any
        // click can lead to handleSetPasswordResult.
        loadIntentParams();

        bindRxEvents();
    }

    private void loadIntentParams() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        flag = intent.getStringExtra("flag");
        initTitleBar(true, title, false);
    }

    private void bindRxEvents() {

        // Enable the submit button only while both password fields have text
        Observable.combineLatest(RxTextView.textChanges(mRestNewPass), RxTextView.textChanges(mResetAgainNewPass),
                (newPass, againNewPass) -> !TextUtils.isEmpty(againNewPass) && !TextUtils.isEmpty(newPass) ? true : false)
                .subscribe(isSubmitEnabled -> setSubmitEnabled(isSubmitEnabled), throwable -> {
                });

        // throttleFirst passes the first click and drops further clicks for the next five seconds;
        // taps at 0 s, 2 s and 6 s give two submissions.
        RxView.clicks(mResetPayPass).throttleFirst(5, TimeUnit.SECONDS).subscribe(aVoid -> onResetClicked(aVoid));

    }

    /**
     * 提交修改的新密码
     */
    private void submitNewPayPass() {
        // Checks run in order: first field exactly 6 characters, then second field exactly 6, then
        // equality; only the first failing check shows a toast, and no request is sent. A first
        // field of "12345" stops here even if the second field is valid.
        if (!TextUtils.isEmpty(mRestNewPass.getText().toString()) && mRestNewPass.getText().toString().length() == 6) {
            if (!TextUtils.isEmpty(mResetAgainNewPass.getText().toString()) && mResetAgainNewPass.getText().toString().length() == 6) {
                if (!mResetAgainNewPass.getText().toString().equals(mRestNewPass.getText().toString())) {
                    T.show("两次密码输入不一致！");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "setPassword");
                    params.put("password", mRestNewPass.getText().toString());
                    params.put("username", UserBusiness.getAccountNum());
                    // The progress dialog is created and handed to the request call; a reply goes
                    // to handleSetPasswordResult, and any stream error shows the generic server
                    // error.
                    RESTApiImpl.modifyPayPassword(params, PBUtil.createProgressDialog(this)).subscribe(result -> {
                        handleSetPasswordResult(result);
                    }, throwable -> {
                        T.show(R.string.error_server);
                    });
                }
            } else {
                T.show("请再次输入新密码且密码为6位数字！");
            }
        } else {
            T.show("请输入新密码且密码为6位数字！");
        }
    }


    /**
     * Reads the reply in layers: the top-level code must be 200, then data must hold a status
     * equal to "0000"; otherwise the data message or the top-level msg is shown. Any exception
     * thrown while reading the reply falls to the catch and shows the server error.
     */
    void handleSetPasswordResult(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("status") && "0000".equals(result.getData().getString("status"))) {
                    // Only this flag returns to the caller with RESULT_OK; every other flag,
                    // including a missing one, goes to MainActivity instead.
                    if ("submitOrderSetPayPass".equals(flag)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Intent intent = new Intent(ResetPayPassActivity.this, MainActivity.class);
                        // CLEAR_TOP removes the activities above an existing MainActivity in the
                        // task, and finish() also closes this screen, so neither stays on the back
                        // stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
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
            T.show(R.string.error_server);
        }
    }

    void setSubmitEnabled(Boolean submitEnabled) {
        if (submitEnabled) {
            mResetPayPass.setEnabled(true);
        } else {
            mResetPayPass.setEnabled(false);
        }
    }


    void onResetClicked(Void aVoid) {
        submitNewPayPass();//直接调接口 提交新密码
    }

}
