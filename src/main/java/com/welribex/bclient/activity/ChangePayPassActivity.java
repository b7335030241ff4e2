/*
 * Changes a six-digit payment password through two server calls in a fixed order. While the user
 * types, watchInputs keeps the complete button disabled until all three fields hold text. A click
 * checks that each entry is six characters long and that both new entries match. It then asks the
 * server to verify the old password. Only when that reply's flag and status are both "Y" does
 * showDomainConfirmDialog send the new one, and onChangePassResult closes the screen with
 * RESULT_OK on success. Each failure along the way shows a toast through T.show.
 */
package com.welribex.bclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChangePayPassActivity extends BaseActivity {
    @Bind(R.id.ac_change_pay_old_password)
    EditText mOldPayPass;
    @Bind(R.id.ac_change_pay_password)
    EditText mNewPayPass;
    @Bind(R.id.ac_change_pay_password_agin)
    EditText mNewPayPassAgain;
    @Bind(R.id.ac_change_pay_change)
    Button mComplete;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        ButterKnife.bind(this);
        initTitle();
        watchInputs();
    }

    private void initTitle(){
        initTitleBar(true,"修改支付密码",false);
    }

    /**
     * Sends the new password, the account number from UserBusiness and the action
     * "changePassword", with a progress dialog from PBUtil shown during the request. The reply
     * goes to onChangePassResult, and a failed request shows the generic server error.
     */
    private void showDomainConfirmDialog(String password) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "changePassword");
            params.put("password", password);
            params.put("username", UserBusiness.getAccountNum());
            RESTApiImpl.modifyPayPassword(params, PBUtil.createProgressDialog(this)).subscribe(result -> {
                onChangePassResult(result);
            }, t -> {
                T.show(R.string.error_server);
            });
    }

    // Enables the complete button only while all three password fields are filled
    private void watchInputs() {
        // combineLatest emits only once each of the three fields has emitted.
        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // right away and again after every edit in any field. The empty error handler drops any
        // error.
        Observable.combineLatest(RxTextView.textChanges(mOldPayPass), RxTextView.textChanges(mNewPayPass), RxTextView.textChanges(mNewPayPassAgain), (oldPass, newPass, newPassAgin) -> {
            if(TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass) || TextUtils.isEmpty(newPassAgin)) {
                return false;
            }
            return true;
        }).subscribe(isComplete -> setCompleteEnabled(isComplete), t -> {});
    }

    /**
     * Success needs both result code 200 and data status "0000". Otherwise the data's message or
     * the result message goes to T.show. Any exception while reading the data shows the server
     * error.
     */
    void onChangePassResult(CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("status") && "0000".equals(result.getData().getString("status"))) {
                    setResult(RESULT_OK);
                    finish();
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

    void setCompleteEnabled(Boolean isComplete) {
        mComplete.setEnabled(isComplete);
    }

    @OnClick(R.id.ac_change_pay_change)
    public void onChangeClick(View v) {
        String oldPass = mOldPayPass.getText().toString();
        String newPass = mNewPayPass.getText().toString();
        String newPassAgin = mNewPayPassAgain.getText().toString();
        //验证密码正确
        if (!TextUtils.isEmpty(oldPass) && oldPass.length() == 6) {
            if (!TextUtils.isEmpty(newPass) && newPass.length() == 6) {
                if (!TextUtils.isEmpty(newPassAgin) && newPassAgin.length() == 6) {
                    // Equal-length entries that differ, such as "123456" and "123457", stop here
                    // with a mismatch message, and no request is sent.
                    if (!newPass.equals(newPassAgin)) {
                        T.show("两次密码输入不一致！");
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("password", oldPass);
                        params.put("username", UserBusiness.getAccountNum());
                        // The lambda captures newPass so the second request can send it once the
                        // old password checks out. This call passes null where the other requests
                        // pass a progress dialog.
                        RESTApiImpl.validPayPassword2(params, null).subscribe(result -> onVerifyOldPassResult(newPass, result), t -> {
                            T.show(R.string.error_server);
                        });
                    }
                } else {
                    T.show("请再次输入新密码且密码为6位数字！");
                }
            } else {
                T.show("请输入新密码且密码为6位数字！");
            }
        } else {
            T.show("请输入原密码且密码为6位数字！");
        }
    }

    /**
     * The change request is sent only when the data has flag "Y" and status "Y". Any other flag,
     * or any other status, shows its own message. If the flag key is missing, nothing is shown,
     * and an exception while reading the data is only printed.
     */
    void onVerifyOldPassResult(String newPass, CommonResult result) {
        try {
            if (result.getCode() == 200) {
                if (result.getData().has("flag")) {
                    if ("Y".equals(result.getData().getString("flag"))) {
                        if (result.getData().has("status") && "Y".equals(result.getData().getString("status"))) {
                            showDomainConfirmDialog(newPass);
                        } else {
                            T.show("原密码输入错误！");
                        }
                    } else {
                        T.show("支付密码未设置，请先设置密码！");
                    }
                }
            } else {
                T.show(result.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
