/*
 * Shows the result of a completed payment and decides where the user goes next. onCreate binds
 * views, reads the order, remark, amount, pay type and jump type from the launching intent, and
 * fills the text views. It then asks the server for the order's coupon count and shows a dialog
 * when there are any. The right button either posts CHANGEFRAGMENT and calls App.exit, or, like
 * the pay-online button, posts ORDERLISTTOHOME and opens the order list.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.base.SupportBaseActivity;
import com.welribex.bclient.bean.EventBusInfo;
import com.welribex.bclient.bean.EventBusType;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.bean.PaySuccessCouponBean;
import com.welribex.bclient.dialog.PaySuccessDialogFragment;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends SupportBaseActivity {

    @Bind(R.id.ac_pay_success_title_text_tv)
    TextView acPaySuccessTitleTextTv;
    @Bind(R.id.ac_pay_success_paynum_tv)
    TextView acPaySuccessPaynumTv;
    @Bind(R.id.ac_pay_success_payable_tv)
    TextView acPaySuccessPayableTv;
    @Bind(R.id.ac_pay_success_paytype_tv)
    TextView acPaySuccessPaytypeTv;
    @Bind(R.id.ac_pay_success_info_tv)
    TextView acPaySuccessInfoTv;
    private String payMoney;// 价格
    private String remark;//订单备注
    public OrderSuccInfo orderInfo;//订单对象
    private String payType;//支付方式
    /**
     * Only the value cartsell changes what the right button does; any other value, including null,
     * opens the order list.
     */
    private String jumpType;//支付完成是跳转到哪个Activity的标识

    /**
     * Has to run before showOrderInfo and loadCoupons, which read these fields. loadCoupons
     * dereferences orderInfo, so the info extra must be present.
     */
    private void readIntentExtras() {
        orderInfo = (OrderSuccInfo) getIntent().getSerializableExtra("info");
        remark = getIntent().getStringExtra("remark");
        payMoney = getIntent().getStringExtra("paymoney");
        payType = getIntent().getStringExtra("payType");
        jumpType = getIntent().getStringExtra("jumpType");

    }

    private void showOrderInfo() {
        if (orderInfo != null) {
            acPaySuccessPaynumTv.setText(orderInfo.orderno);//订单编号
        }

        acPaySuccessPaytypeTv.setText(StringUtils.defaultIfEmpty(payType, "")); //付款方式

        // A remark holding the literal text null is shown as blank, the same as a missing one.
        if (TextUtils.isEmpty(remark) || remark.equals("null")) {
            acPaySuccessInfoTv.setText(""); //备注
        } else {
            acPaySuccessInfoTv.setText(remark); //备注
        }

        // The amount must parse as a double and is shown with two decimals; for example, 12.5
        // becomes 12.50. A null amount leaves the view unchanged.
        if (payMoney != null) {
            acPaySuccessPayableTv.setText(String.format("%1$.2f", Double.parseDouble(payMoney))); //付款金额
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        readIntentExtras();
        showOrderInfo();
        loadCoupons();
    }

    @OnClick({R.id.ac_pay_success_right_bt, R.id.ac_pay_success_payonline_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_pay_success_right_bt:
                // The cartsell path posts CHANGEFRAGMENT with the value 2, calls App.exit, and
                // then finishes this screen.
                if ("cartsell".equals(jumpType)) {
                    EventBusInfo ev = new EventBusInfo(EventBusType.CHANGEFRAGMENT, "2");
                    EventBus.getDefault().post(ev);
                    ((App)getApplicationContext()).exit();
                    finish();
                } else {
                    // The event is posted before the new activity starts, so an order list already
                    // registered on the bus switches to its in-progress tab and reloads during
                    // this post call. CLEAR_TOP then removes any activities above an existing
                    // order list.
                    EventBus.getDefault().post(new EventBusInfo(EventBusType.ORDERLISTTOHOME, ""));
                    startActivity(new Intent(PaySuccessActivity.this, OrderListActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                break;
            case R.id.ac_pay_success_payonline_bt:
                EventBus.getDefault().post(new EventBusInfo(EventBusType.ORDERLISTTOHOME, ""));
                startActivity(new Intent(PaySuccessActivity.this, OrderListActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }

    /**
     * Success goes to onCouponsLoaded, and any error passes error_server to T.show.
     * orderInfo.R_PK_NO is read here, so orderInfo must not be null.
     */
    private void loadCoupons() {
        //获取优惠券
        RESTApiImpl.getCouponCount(orderInfo.R_PK_NO, null).subscribe(
                this::onCouponsLoaded,
                throwable -> T.show(R.string.error_server));
    }

    void onCouponsLoaded(CommonResult result) {
        // Only code 200 is parsed; any other code passes the server's message to T.show.
        if (result.getCode() == 200) {
            try {
                JSONArray jsonArray = result.getData().getJSONArray("couponCount");
                if (jsonArray != null) {
                    List<PaySuccessCouponBean> couponList = JSONUtils.fromJsonList(jsonArray.toString(), new TypeToken<ArrayList<PaySuccessCouponBean>>() {
                    });
                    // The dialog gets the list size as text; for example, three coupons give 3. An
                    // empty list shows no dialog.
                    if (couponList.size() > 0) {
                        PaySuccessDialogFragment paySuccessDialogFragment = new PaySuccessDialogFragment(couponList.size() + "");
                        paySuccessDialogFragment.show(getFragmentManager(), "coupondialog");
                    }
                }
            } catch (JSONException e) {
                // A parse failure is printed and otherwise ignored, so no dialog appears.
                e.printStackTrace();
            }
        } else {
            T.show(result.getMsg());
        }
    }
}
