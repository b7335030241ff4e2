/*
 * Final step of the card application, where the user sets a payment password. Submit checks that
 * both inputs are filled and match, then posts the password with the account number and reads a
 * status from the response. A "0000" status returns to MainActivity. The title-bar back button and
 * the system back key also lead to MainActivity.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 申请物恋卡提交成功
 */

public class ApplyWlCardSuccActivity extends BaseActivity {

    @Bind(R.id.et_apply_wl_card_succ_pass)
    EditText mWlCardSuccPass;
    @Bind(R.id.et_apply_wl_card_succ_again_pass)
    EditText mWlCardSuccPassAgain;
    @Bind(R.id.title_left_bt)
    ImageButton mLeftClick;
    @Bind(R.id.title_text_tv)
    TextView mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wl_card_success);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        mTitle.setText("设置支付密码");
    }

    /**
     * 提交物恋卡申请
     */
    @OnClick(R.id.btn_apply_wl_card_succ_submit)
    public void onSubmitWlCard(View v) {
        // Checks run in order: password, confirmation, then equality. Each returns at the first
        // failure, so only one message shows per tap.
        if (TextUtils.isEmpty(mWlCardSuccPass.getText().toString())) {
            T.show("请输入支付密码！");
            return;
        }
        if (TextUtils.isEmpty(mWlCardSuccPassAgain.getText().toString())) {
            T.show("请再次输入密码！");
            return;
        }
        if (!mWlCardSuccPass.getText().toString().equals(mWlCardSuccPassAgain.getText().toString())) {
            T.show("两次输入的密码不一致！");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("action", "setPassword");
        params.put("password", mWlCardSuccPass.getText().toString());
        // The username comes from UserBusiness, not from this screen's inputs.
        params.put("username", UserBusiness.getAccountNum());
        // null is passed where the other screens pass a progress dialog.
        RESTApiImpl.modifyPayPassword(params, null).subscribe(new Action1() {
            @Override
            public void call(Object response) {
                handleSubmitResult((CommonResult) response);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                T.show(R.string.error_server);
            }
        });

    }

    void handleSubmitResult(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                // A 200 response shows nothing unless status is present and non-empty. Status
                // "0000" leaves for MainActivity, and the message is shown for every non-empty
                // status, including success.
                if (result.getData().has("status") && !TextUtils.isEmpty(result.getData().getString("status"))) {
                    if ("0000".equals(result.getData().getString("status"))) {
                        goToMain();
                    }
                    T.show(result.getData().getString("message"));
                }
            } else {
                T.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this screen, and goToMain then starts MainActivity as
        // well.
        super.onBackPressed();
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent(ApplyWlCardSuccActivity.this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, so the
        // application screens do not stay on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.title_left_bt)
    public void onClickLeft(View v) {
        goToMain();
    }
}
