/*
 * First step of the card application. It asks the server for the phone bound to the current
 * account and, if one exists, shows it in a locked field; otherwise the user types a number.
 * onCreate binds views and starts queryBoundPhone, whose result lands in onPhoneResult. onSendCode
 * validates the number and passes it to ApplyWlCardRevPhoneActivity under PHONE_EXTRA_KEY.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

public class ApplyWlCardActivity extends BaseActivity {

    @Bind(R.id.et_apply_wl_card_phone)
    EditText mInputPhone;

    /**
     * The later ID-info and extra-info screens read the same literal "BIND_PHONE" from their
     * intents.
     */
    public static final String PHONE_EXTRA_KEY = "BIND_PHONE";

    private void queryBoundPhone() {
        Map<String,String> reqData = new HashMap<>();
        reqData.put("username", UserBusiness.getAccountNum());
        // A request failure only shows a toast and leaves the phone field untouched.
        RESTApiImpl.getBindMobile(reqData, null).subscribe(result -> onPhoneResult(result), throwable -> T.show(R.string.error_server));
    }

    void onPhoneResult(CommonResult result){
        try{
            if(result.getCode() == 200){
                // A bound number is saved in UserBusiness, shown and greyed out so it cannot be
                // edited. A missing or empty mobile, or a code other than 200, leaves the field
                // enabled in dark text.
                if(result.getData().has("mobile") && !TextUtils.isEmpty(result.getData().getString("mobile"))){
                    UserBusiness.setBindingMobile(result.getData().getString("mobile"));
                    mInputPhone.setText(result.getData().getString("mobile"));
                    mInputPhone.setEnabled(false);
                    mInputPhone.setTextColor(Color.parseColor("#999999"));
                }else{
                    mInputPhone.setEnabled(true);
                    mInputPhone.setTextColor(0xff333333);
                }
            }else{
                mInputPhone.setEnabled(true);
                mInputPhone.setTextColor(0xff333333);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wl_card_input_phone);
        ButterKnife.bind(this);
        initTitleBar(true, "申请物恋卡", false);
        queryBoundPhone();
    }

    @OnClick(R.id.btn_apply_wl_card_send_code)
    public void onSendCode(View view) {
        // The empty check comes first, so the format message only appears for text the user
        // actually typed.
        if (TextUtils.isEmpty(mInputPhone.getText().toString())) {
            T.show("请输入常用手机号码！");
        } else if (!StringUtils.isMobileNumber(mInputPhone.getText().toString())) {
            T.show("请输入正确的手机号码！");
        } else {
            startActivity(new Intent(this,ApplyWlCardRevPhoneActivity.class).putExtra(PHONE_EXTRA_KEY,mInputPhone.getText().toString()));
        }
    }

}
