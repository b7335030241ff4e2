/*
 * Lets a user set a new password for the id passed in the "userId" intent extra. The change button
 * is enabled only while both fields hold text, and a click runs local checks before sending the
 * userId and password to modifyPasswordByUserNo. A result code of 200 clears stored user data
 * through UserBusiness.clearAll, returns RESULT_OK and finishes. Any other code shows the server
 * message, and a request error shows error_net. onCreate binds the views before watchInputs
 * subscribes to their text.
 */
package com.welribex.bclient.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.ac_change_password)
    EditText mPassword;
    @Bind(R.id.ac_change_password_agin)
    EditText mPasswordAgin;
    @Bind(R.id.ac_change_change)
    Button mChange;

    @Bind(R.id.title_left_bt)
    ImageButton titleLeftBt;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.title_right_bt)
    Button titleRightBt;

    private String userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initTitle();
        readUserId();
        watchInputs();

    }


    public void initTitle() {
        initTitleBar(true, getString(R.string.change_password),false);
    }

    public void readUserId() {
        Intent intent = getIntent();
        // This is null when the starting intent omits the extra; it is then sent unchanged in the
        // request map.
        userId = intent.getStringExtra("userId");
    }

    private void changePassword(String userId, String password) {
        Map<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("password",password);
        RESTApiImpl.modifyPasswordByUserNo(map,null).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onChangePasswordResult((CommonResult)o);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.show(R.string.error_net);
            }
        });
    }

    void onChangePasswordResult(CommonResult result) {
        if (result.getCode() == 200) {
            UserBusiness.clearAll();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            T.show(result.getMsg());
        }
    }

    // The change button is enabled only while both password fields are filled in
    private void watchInputs() {
        // combineLatest emits only after both fields have produced a value, and
        // RxTextView.textChanges emits the current text on subscription, so the button state is
        // set at once: disabled while the fields start empty.
        Observable<Boolean> inputsComplete = Observable.combineLatest(RxTextView.textChanges(mPasswordAgin), RxTextView.textChanges(mPassword),
                (pwdAgin, pwd) -> !TextUtils.isEmpty(pwdAgin) && !TextUtils.isEmpty(pwd));
        // The empty error handler keeps RxJava from raising an unhandled-error exception if the
        // stream fails.
        inputsComplete.subscribe(enabled -> setChangeEnabled(enabled),
                throwable -> { });
    }

    void setChangeEnabled(Boolean enabled) {
        mChange.setEnabled(enabled);
    }

    @OnClick(R.id.ac_change_change)
    public void onClick() {
        submit();
    }

    private void  submit() {
        // Trimming means surrounding spaces neither count toward the password nor cause a
        // mismatch, so " abc123 " and "abc123" are treated as equal.
        String pwd = mPassword.getText().toString().trim();
        String pwdAgin = mPasswordAgin.getText().toString().trim();
        // The checks run in order (empty, then mismatch, then format through
        // StringUtils.isPassword), and only the first failure is reported. The empty check still
        // matters because a field holding only spaces enables the button yet trims to empty.
        if (TextUtils.isEmpty(pwd)) {
            T.show("密码不能为空");
        } else if (!pwd.equals(pwdAgin)) {
            T.show("两次密码输入不一致");
        } else if (!StringUtils.isPassword(pwd)) {
            T.show("密码为6-16的数字、字母、特殊符号或者他们的组合");
        } else {
            changePassword(userId,pwd);
        }
    }

}
