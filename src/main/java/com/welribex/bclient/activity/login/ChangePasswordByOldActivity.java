/*
 * Lets a logged-in user change the password by entering the old one and the new one twice. Typing
 * in any field updates whether the submit button is enabled. Tapping it runs local checks in
 * submitChange, then changePassword sends the request, and handleChangeResult either clears user
 * data and opens login or shows the server's message. The title bar's left button and the back key
 * both return to UserSafeActivity and close this screen.
 */
package com.welribex.bclient.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.BaseActivity;
import com.welribex.bclient.activity.UserSafeActivity;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ChangePasswordByOldActivity extends BaseActivity {

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;
    @Bind(R.id.ac_change_change)
    Button acChangeChange;
    @Bind(R.id.ac_change_old_password)
    EditText mOldPassword;
    @Bind(R.id.ac_change_password)
    EditText mPassword;
    @Bind(R.id.ac_change_password_agin)
    EditText mPasswordAgin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_by_old);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and precede watchInputs, which subscribes to those fields.
        ButterKnife.bind(this);
        initTitle();
        watchInputs();
    }

    public void initTitle() {
        initTitleBar(true, getString(R.string.change_password), false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChangePasswordByOldActivity.this, UserSafeActivity.class));
                finish();
            }
        });
    }

    private void changePassword(String oldPassword, String account, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("oldpassword", oldPassword);
        params.put("password", newPassword);

        // Any reply that arrives goes to handleChangeResult whatever its code, while the error
        // branch shows only a generic network message.
        RESTApiImpl.modifyPassword(params, null)
                .subscribe(result -> handleChangeResult(result),
                        e -> T.show(R.string.error_net));
    }

    void handleChangeResult(CommonResult result) {
        // 200 is the only success code: stored user data is cleared and login opens. Any other
        // code shows the server's message and leaves the user here to retry.
        if (result.getCode() == 200) {
            UserBusiness.clearAll();
            navigateToLogin();
            finish();
        } else {
            T.show(result.getMsg());
        }
    }

    @OnClick(R.id.ac_change_change)
    public void onClick() {
        submitChange();
    }

    void setSubmitEnabled(Boolean enabled) {
        acChangeChange.setEnabled(enabled);
    }

    private void watchInputs() {
        // The submit button is enabled only while all three fields are filled in
        Observable.combineLatest(
                RxTextView.textChanges(mPasswordAgin),
                RxTextView.textChanges(mPassword),
                RxTextView.textChanges(mOldPassword),
                (CharSequence phone, CharSequence code, CharSequence new_password) -> {
                    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(new_password)) {
                        return true;
                    } else {
                        return false;
                    }
                })
                .subscribe(
                        aBoolean -> setSubmitEnabled(aBoolean),
                        e -> {
                        });

    }

    /**
     * Checks stop at the first failure: old password empty, new password empty, the two new
     * entries differ, then the format check. For example, new entries "abc123" and "abc124" stop
     * at the mismatch message and send nothing.
     */
    public void submitChange() {
        String oldPassword = mOldPassword.getText().toString();
        String password = mPassword.getText().toString();
        String againPassword = mPasswordAgin.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            T.show("旧密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            T.show("密码不能为空");
            return;
        }
        if (!password.equals(againPassword)) {
            T.show("两次密码输入不一致");
            return;
        }
        if (StringUtils.isPassword(password)) {
            // The account sent is the stored account number, not anything typed on this screen.
            changePassword(oldPassword, UserBusiness.getAccountNum(), password);
        } else {
            T.show("密码为6-16的数字、字母、特殊符号或者他们的组合");
        }
    }

    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(ChangePasswordByOldActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled and repeats from a held key are ignored. Returning
        // true consumes it so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            startActivity(new Intent(this, UserSafeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
