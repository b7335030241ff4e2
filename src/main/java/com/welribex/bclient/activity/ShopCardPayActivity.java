/*
 * Collects the payment password for paying an order by shop card, and submits it with the amount
 * and order number taken from the launching Intent. The password field uses a custom numeric
 * keyboard, and the confirm button is enabled only while the field holds text. onComplete sends
 * the request, and handlePayResult stores the returned status in payStatus. On "0000" it opens the
 * success screen; on any other outcome it shows a dialog whose button handler reads payStatus. On
 * "1006" that dialog leads to checkPayPasswordSet, which looks up the bound mobile and starts
 * either phone binding or password setup for a result.
 */
package com.welribex.bclient.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qing.soft.keyboardlib.CustomKeyboardHelper;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.login.ForgetPayPassActivity;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe:商城卡支付
 */

public class ShopCardPayActivity extends BaseActivity {

    @Bind(R.id.et_shop_card_password)
    EditText mShopCardPassword;
    @Bind(R.id.bt_shop_card_btn)
    Button mComplete;
    /**
     * payMoney and orderNo go into the pay request; payType, remark and payMoney are forwarded to
     * the success screen. All of them come from Intent extras.
     */
    private String payMoney;
    private String orderNo;

    /**
     * Request code used to start the bind-phone or set-password screen; onActivityResult matches
     * on it.
     */
    public static final int REQUEST_CODE = 0;
    private OrderSuccInfo orderInfo;
    private String payType;
    private String remark;
    /**
     * Status string from the last pay response that had one. It is null until then and is read
     * later by onResultDialogClick.
     */
    private String payStatus;

    /**
     * Drives the custom numeric keyboard; onBackPressed asks it whether the keyboard is showing.
     */
    private CustomKeyboardHelper keyboardHelper;
    private String jumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_card_pay);
        // Binding must come before initData, which uses the bound mComplete and mShopCardPassword.
        ButterKnife.bind(this);
        initTitleBar(true, "去支付", false);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        orderInfo = (OrderSuccInfo) intent.getSerializableExtra("info");
        payMoney = intent.getStringExtra("paymoney");
        orderNo = intent.getStringExtra("orderno");
        payType = intent.getStringExtra("payType");
        remark = intent.getStringExtra("remark");
        jumpType = getIntent().getStringExtra("jumpType");
        // Starts disabled because the field begins empty; the watcher below turns it on and off.
        mComplete.setEnabled(false);
        keyboardHelper = new CustomKeyboardHelper(this, R.xml.keyboardnumber);
        keyboardHelper.registerEditText(mShopCardPassword, true);
        mShopCardPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text enables the button; the exact six-character length is checked
                // later in onComplete.
                if (s.length() > 0) {
                    mComplete.setEnabled(true);
                } else {
                    mComplete.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示支付结果
     */
    private void showDomainConfirmDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        // Only a negative button is set, and what it does depends on the payStatus saved by
        // handlePayResult.
        builder.setNegativeButton("确定", (dialogInterface, i) -> {
            onResultDialogClick(dialogInterface,i);
        });
        builder.create().show();
    }

    /**
     * 查询绑定的手机号，再去设置支付密码或绑定手机
     */
    private void checkPayPasswordSet() {
        Map<String, String> params = new HashMap<>();
        params.put("username", UserBusiness.getAccountNum());

        // Passes null where the pay request passes a progress dialog; the reply goes to
        // handleMobileCheck.
        RESTApiImpl.getBindMobile(params, null)
                .subscribe(commonResult -> {
                            handleMobileCheck(commonResult);
                        },
                        error -> {
                            T.show(R.string.error_server);
                        });


    }

    void onResultDialogClick(DialogInterface dialogInterface, int i) {
        // "0000" is treated as paid and goes to MainActivity. "1006" (no pay password set) closes
        // the dialog and starts the phone and password check. Any other value, including null,
        // just closes the dialog.
        if ("0000".equals(payStatus)) {
            startActivity(new Intent(ShopCardPayActivity.this, MainActivity.class));
        } else if ("1006".equals(payStatus)) {
            dialogInterface.dismiss();
            checkPayPasswordSet();
        } else {
            dialogInterface.dismiss();
        }
    }

    void handleMobileCheck(CommonResult commonResult) {
        try {
            if (commonResult.getCode() == 200) {
                Intent intent = null;
                // A missing or empty mobile sends the user to bind a phone first. Otherwise the
                // mobile is cached in UserBusiness and the user goes straight to setting the pay
                // password.
                if (!commonResult.getData().has("mobile") || TextUtils.isEmpty(commonResult.getData().getString("mobile"))) {
                    // 没有绑定请到绑定
                    // 您还没有绑定手机号，请先绑定
                    intent = new Intent(ShopCardPayActivity.this, BundingMobileActivity.class);
                    intent.putExtra("flag", "submitOrderBindPhone");
                    intent.putExtra("title", "绑定手机号码");
                } else {
                    UserBusiness.setBindingMobile(commonResult.getData().getString("mobile"));
                    // 还没有设置支付密码
                    intent = new Intent(ShopCardPayActivity.this, ForgetPayPassActivity.class);
                    intent.putExtra("title", "设置支付密码");
                    intent.putExtra("flag", "submitOrderSetPayPass");
                }
                // A RESULT_OK return clears the password field.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                T.show(commonResult.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handlePayResult(CommonResult commonResult) {
        try {
            if (commonResult.getCode() == 200) {
                // Without a status field, payStatus keeps its earlier value, and the dialog
                // handler then acts on that value.
                if (commonResult.getData().has("status")) {
                    payStatus = commonResult.getData().getString("status");
                    // On success the order details are forwarded to PaySuccessActivity, and this
                    // screen finishes so Back does not return to the payment form.
                    if ("0000".equals(payStatus)) {
                        // 支付成功
                        Intent intent = new Intent(ShopCardPayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("info", orderInfo);
                        intent.putExtra("payType", payType);
                        intent.putExtra("remark", remark);
                        intent.putExtra("paymoney", payMoney);
                        intent.putExtra("jumpType", jumpType);
                        startActivity(intent);
                        finish();
                    } else if ("1006".equals(payStatus)) {
                        showDomainConfirmDialog("支付密码未设置");
                    } else {
                        showDomainConfirmDialog(commonResult.getData().getString("message"));
                    }
                } else {
                    showDomainConfirmDialog(commonResult.getData().getString("message"));
                }
            } else {
                showDomainConfirmDialog(commonResult.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            T.show(R.string.error_server);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // 密码设置成功
            if (resultCode == RESULT_OK) {
                mShopCardPassword.setText("");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the custom keyboard if it is open, so a second press is needed to
        // leave the screen.
        if (keyboardHelper.isCustomKeyboardVisible()) {
            keyboardHelper.hideCustomKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.bt_shop_card_btn)
    public void onComplete(View view) {
        // Only the length is checked. For example "12345" is rejected and "123456" passes; the
        // characters themselves are not inspected here.
        if (TextUtils.isEmpty(mShopCardPassword.getText().toString()) || !(mShopCardPassword.getText().length() == 6)) {
            T.show("请输入" + 6 + "位数字支付密码！");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderAmt", payMoney);
        params.put("orderId", orderNo);
        params.put("payPassword", mShopCardPassword.getText().toString());
        params.put("username", UserBusiness.getAccountNum());

        // A new progress dialog is created for each request. The response goes to handlePayResult,
        // and a stream error shows only the server-error message.
        RESTApiImpl.getWlCardPayStr(params, PBUtil.createProgressDialog(this))
                .subscribe(commonResult -> {
                            handlePayResult(commonResult);
                        },
                        error -> T.show(R.string.error_server));

    }
}
