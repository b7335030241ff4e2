/*
 * Final step of the card application. It collects a name and an address, adds the certificate
 * number, type, property and bound phone handed over in the intent, and registers the account with
 * the server. onCreate binds views and then readIntentExtras loads the extras. applyIdInfoNext
 * validates the input and sends the request, and onSubmitResult opens ApplyWlCardSuccActivity on
 * success or shows the server's message.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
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
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

public class ApplyWlCardExtraInfoActivity extends BaseActivity {

    @Bind(R.id.et_apply_wl_card_extra_name)
    EditText mExtraName;
    @Bind(R.id.et_apply_wl_card_extra_address)
    EditText mExtraAddress;

    public static final String NAME_EXTRA_KEY = "NAME";
    public static final String ADDRESS_EXTRA_KEY = "ADDRESS";

    /**
     * These values are copied from the previous screen's intent. A missing extra stays null and
     * goes into the request map as a null value.
     */
    private String certNo;
    private String certType;
    private String certProperty;
    private String bindPhone;

    /**
     * These key literals match the constants ApplyWlCardIdInfoActivity uses when it starts this
     * screen, plus the shared "BIND_PHONE" key.
     */
    private void readIntentExtras(){
        initTitleBar(true, "申请物恋卡", false);
        certNo = getIntent().getStringExtra("CUST_CERT_NO");
        certType = getIntent().getStringExtra("CUST_CERT_TYPE");
        certProperty = getIntent().getStringExtra("CUST_CERT_PROPERTY");
        bindPhone = getIntent().getStringExtra("BIND_PHONE");
    }

    void onSubmitResult(CommonResult result){
        try{
            if(result.getCode() == 200){
                if(result.getData().has("isHavePaypassword")){
                }
                // Success needs both code 200 and a data status of "0000". Any other status shows
                // the data's message, and a code other than 200 shows the top-level msg.
                if(result.getData().has("status") && "0000".equals(result.getData().getString("status"))){
                    startActivity(new Intent(this,ApplyWlCardSuccActivity.class));
                }else{
                    T.show(result.getData().getString("message"));
                }
            }else{
                T.show(result.getMsg());
            }
        }catch(Exception e){
            // Any exception while reading the result, for example a missing message key, is only
            // printed, and the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_wl_card_extra_info);
        ButterKnife.bind(this);
        readIntentExtras();
    }


    @OnClick(R.id.btn_apply_wl_card_extra_submit)
    public void applyIdInfoNext(View view) {
        if (TextUtils.isEmpty(mExtraName.getText().toString())) {
            T.show("请输入姓名！");
        } else if (TextUtils.isEmpty(mExtraAddress.getText().toString())) {
            T.show("请输入常用地址!");
        }else {
            Map<String,String> reqData = new HashMap<>();
            reqData.put("commAddress", mExtraAddress.getText().toString());
            reqData.put("contactPhone", bindPhone);
            reqData.put("custCertNo", certNo);
            reqData.put("custCertType", certType);
            reqData.put("property", certProperty);
            reqData.put("subAccNm", mExtraName.getText().toString());
            reqData.put("username", UserBusiness.getAccountNum());
            // The request shows a progress dialog from PBUtil. Any error shows only the generic
            // server-error toast.
            RESTApiImpl.wlAccountRegister(reqData, PBUtil.createProgressDialog(this)).subscribe(result -> onSubmitResult(result), throwable -> T.show(R.string.error_server));
        }
    }

}
