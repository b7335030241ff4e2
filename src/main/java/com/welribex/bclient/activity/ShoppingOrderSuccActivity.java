/*
 * Shows the screen that follows a placed order and, when the order is paid online, lets the user
 * pick UnionPay, WeChat Pay or Alipay and start that payment. initViews reads the order, pay type
 * and amount from the launching Intent. initPayTypeViews then builds single-choice rows tagged 1,
 * 2 or 3, and the pay button goes through payOnline, which dispatches on the tag of the checked
 * row. UnionPay reports back through onActivityResult, WeChat through the payResultReceiver
 * broadcast, and Alipay through an Rx chain that runs the SDK call on an IO thread. The rows'
 * checkboxes, orderInfo, txnTime and loadingDialog are shared across these paths.
 */
package com.welribex.bclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.bean.PayResult;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.welribex.bclient.view.LoadingDialog;
import com.welribex.bclient.wxapi.WxPay;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 订单完成界面
 */
public class ShoppingOrderSuccActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed as the serverMode argument to UPPayAssistEx.startPay and as the mode argument to
     * verifyPayment.
     */
    private static final String UNIONPAY_MODE_NORMAL = "00";
    /**
     * 支付方式
     */
    private static final String PLATFORM_PAY_CODE = "013";
    /**
     * 备注
     */
    public TextView infoText,
    /**应付金额*/
    payableText,
    /**付款方式*/
    payTypeText,
    /**订单号*/
    orderNumText,
    /**
     * 标题
     */
    titleText,
    /**提示信息*/
            informationText;
    /**
     * 返回
     */
    public Button rightButton,
    /**在线支付*/
    payOnlineButton;
    // 选择支付方式
    LinearLayout payTypeContainer;
    /**
     * Set by onUnionPayReady from the UnionPay order response and sent again by verifyPayment, so
     * it stays null until a UnionPay order has been fetched in this activity instance.
     */
    private String txnTime;
    /**
     * 订单信息
     */
    public OrderSuccInfo orderInfo;


    /**
     * 支付金额
     */
    private String payMoney;
    /**
     *显示支付方式
     */
    private LinearLayout payTypeLayout;

    /**支付方式*/
    private String payType;
    /**
     * Created in initViews and shown with a timeout when WeChat Pay starts; payResultReceiver
     * dismisses it when the WeChat result broadcast arrives.
     */
    private LoadingDialog loadingDialog;

    /**
     * Rebuilds payTypeContainer from orderInfo's pay-type list, with one row per enabled entry
     * whose channel name is 银联, 微信 or 支付宝. It also decides whether the pay button stays usable. It
     * requires orderInfo to be non-null, which initViews ensures before calling it.
     */
    private void initPayTypeViews() {
        List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeLists = orderInfo.getPayTypeList();
        ArrayList<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList = (ArrayList<OrdersInfo.DataBean.OrderBean.PayTypeListBean>) payTypeLists;
        // An empty or null list hides the whole selection area and the pay button, so payOnline
        // can never run for this order.
        if (payTypeList == null || payTypeList.size() == 0) {
            Toast.makeText(ShoppingOrderSuccActivity.this, "没有可用的支付方式，请登录示例商城网站支付.", Toast.LENGTH_LONG).show();
            payTypeLayout.setVisibility(View.GONE);
            payTypeContainer.setVisibility(View.GONE);
            payOnlineButton.setVisibility(View.GONE);
        } else {
            // payTypeLength3 counts the enabled entries and payTypeLength2 counts the greyed ones
            // among the rows actually built; comparing them after the loop tells whether any
            // selectable row exists.
            int payTypeLength = payTypeList.size(), payTypeLength2 = 0, payTypeLength3 = 0;
            // Clearing first means a repeated call replaces the rows instead of appending
            // duplicates.
            payTypeContainer.removeAllViews();
            for (int i = 0; i < payTypeLength; i++) {
                OrdersInfo.DataBean.OrderBean.PayTypeListBean payTypeBean = payTypeList.get(i);
                // Entries whose IS_ENABLE is anything but "Y" produce no row and are not counted.
                if ("Y".equals(payTypeBean.getIS_ENABLE())) {
                    payTypeLength3++;
                    // 生成支付方式条目
                    LinearLayout paytypeItem = (LinearLayout) LayoutInflater.from(ShoppingOrderSuccActivity.this).inflate(R.layout.view_paytype, payTypeContainer, false);

                    ImageView iv_payTypeNew = (ImageView) paytypeItem.findViewById(R.id.ac_order_success_payNew_iv);
                    TextView tv_payTypeNew = (TextView) paytypeItem.findViewById(R.id.tv_payNew);
                    TextView tv_payTypeNew_warn = (TextView) paytypeItem.findViewById(R.id.tv_payNew_warn);
                    // Declared final so the anonymous click listeners below can capture this row's
                    // checkbox.
                    final CheckBox cb_payTypeNew = (CheckBox) paytypeItem.findViewById(R.id.ac_order_success_payNew_cb);

                    // 根据渠道名称匹配Icon
                    switch (payTypeBean.getCHANNEL_NAME()) {
                        // The three cases differ only in icon resources and in the tag set at the
                        // end, and payOnline dispatches on that tag.
                        case "银联":
                            // Applies the same single-choice logic as the row listener below,
                            // attached to the checkbox itself.
                            cb_payTypeNew.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb_payTypeNew.toggle();
                                    for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                        LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(j);
                                        CheckBox payTypeNewCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
                                        if (payTypeNewCb != cb_payTypeNew) {
                                            payTypeNewCb.setChecked(false);
                                        }
                                    }
                                }
                            });
                            tv_payTypeNew.setText(payTypeBean.getCHANNEL_NAME());

                            iv_payTypeNew.setImageResource(R.mipmap.bank);
                            //判定是否置灰
                            if ("Y".equals(payTypeBean.getIS_GREY())) {
                                // Counts this row as greyed for the all-greyed check after the
                                // loop.
                                payTypeLength2++;
                                Double limit = payTypeBean.getLIMIT_AMOUNT();
                                // The warning text is shown only when a non-null, non-zero limit
                                // amount is present; a greyed row with no limit shows just the
                                // grey icon.
                                if (limit != null && limit != 0) {
                                    tv_payTypeNew_warn.setText(payTypeBean.getWARN_TXT());
                                }
                                iv_payTypeNew.setImageResource(R.mipmap.bank_gray);
                                // Disabling both the row and its box stops clicks from selecting a
                                // greyed channel, so payOnline can only find a non-greyed box
                                // checked.
                                paytypeItem.setEnabled(false);
                                cb_payTypeNew.setEnabled(false);
                            }
                            // 监听点击选择单选按钮
                            paytypeItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Flips this row's box and clears every other row's box, so at
                                    // most one box is checked at a time; clicking the
                                    // already-checked row leaves none checked.
                                    cb_payTypeNew.toggle();
                                    for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                        LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(j);
                                        CheckBox payTypeNewCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
                                        if (payTypeNewCb != cb_payTypeNew) {
                                            payTypeNewCb.setChecked(false);
                                        }
                                    }
                                }
                            });
                            // The row is added only inside a matching case, so an enabled entry
                            // with any other channel name counts toward payTypeLength3 but gets no
                            // row.
                            payTypeContainer.addView(paytypeItem);
                            // Tag 1 marks UnionPay; payOnline reads it back with an int cast.
                            cb_payTypeNew.setTag(1);
                            break;
                        case "微信":
                            cb_payTypeNew.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb_payTypeNew.toggle();
                                    for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                        LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(j);
                                        CheckBox payTypeNewCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
                                        if (payTypeNewCb != cb_payTypeNew) {
                                            payTypeNewCb.setChecked(false);
                                        }
                                    }
                                }
                            });
                            tv_payTypeNew.setText(payTypeBean.getCHANNEL_NAME());

                            iv_payTypeNew.setImageResource(R.mipmap.wechat);
                            //判定是否置灰
                            if ("Y".equals(payTypeBean.getIS_GREY())) {
                                payTypeLength2++;
                                Double limit = payTypeBean.getLIMIT_AMOUNT();
                                if (limit != null && limit != 0) {
                                    tv_payTypeNew_warn.setText(payTypeBean.getWARN_TXT());
                                }
                                iv_payTypeNew.setImageResource(R.mipmap.wechat_gray);
                                paytypeItem.setEnabled(false);
                                cb_payTypeNew.setEnabled(false);
                            }
                            // 监听点击选择单选按钮
                            paytypeItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb_payTypeNew.toggle();
                                    for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                        LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(j);
                                        CheckBox payTypeNewCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
                                        if (payTypeNewCb != cb_payTypeNew) {
                                            payTypeNewCb.setChecked(false);
                                        }
                                    }
                                }
                            });
                            payTypeContainer.addView(paytypeItem);
                            // Tag 2 marks WeChat Pay.
                            cb_payTypeNew.setTag(2);
                            break;
                        case "支付宝":
                            cb_payTypeNew.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb_payTypeNew.toggle();
                                    for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                        LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(j);
                                        CheckBox payTypeNewCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
                                        if (payTypeNewCb != cb_payTypeNew) {
                                            payTypeNewCb.setChecked(false);
                                        }
                                    }
                                }
                            });
                            tv_payTypeNew.setText(payTypeBean.getCHANNEL_NAME());

                            iv_payTypeNew.setImageResource(R.mipmap.alipay);
                            //判定是否置灰
                            if ("Y".equals(payTypeBean.getIS_GREY())) {
                                payTypeLength2++;
                                Double limit = payTypeBean.getLIMIT_AMOUNT();
                                if (limit != null && limit != 0) {
                                    tv_payTypeNew_warn.setText(payTypeBean.getWARN_TXT());
                                }
                                iv_payTypeNew.setImageResource(R.mipmap.alipay_gray);
                                paytypeItem.setEnabled(false);
                                cb_payTypeNew.setEnabled(false);
                            }
                            // 监听点击选择单选按钮
                            paytypeItem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cb_payTypeNew.toggle();
                                    for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                        LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(j);
                                        CheckBox payTypeNewCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
                                        if (payTypeNewCb != cb_payTypeNew) {
                                            payTypeNewCb.setChecked(false);
                                        }
                                    }
                                }
                            });
                            payTypeContainer.addView(paytypeItem);
                            // Tag 3 marks Alipay.
                            cb_payTypeNew.setTag(3);
                            break;
                        // Unrecognised channel names are ignored here, though they were already
                        // counted as enabled.
                        default:
                            break;
                    }
                }
            }
            // Only the first row is considered for preselection; null when no row was built.
            CheckBox firstCheckBox = payTypeContainer.getChildCount() > 0 ? (CheckBox) ((LinearLayout) payTypeContainer.getChildAt(0)).findViewById(R.id.ac_order_success_payNew_cb) : null;
            // 是否选中首个不置灰的单选按钮
            if (firstCheckBox != null && firstCheckBox.isEnabled()) {
                // If the first row is greyed, nothing is preselected, even when later rows are
                // selectable.
                firstCheckBox.setChecked(true);
            }
            // 是否全部置灰
            if (payTypeLength2 == payTypeLength3) {
                // Runs when every counted entry is greyed. For example, 3 enabled and 3 greyed
                // gives 3 == 3, so the button is disabled, while 3 enabled and 1 greyed leaves it
                // active. With no enabled entries, 0 == 0 also lands here.
                payOnlineButton.setEnabled(false);
                payOnlineButton.setBackgroundColor(getResources().getColor(R.color.btn_gray_pressed_status));
                payOnlineButton.setTextColor(getResources().getColor(R.color.btn_gray_pressed));
                // 显示返回信息
                View warnInfo = LayoutInflater.from(ShoppingOrderSuccActivity.this).inflate(R.layout.view_toast_warn, null, false);
                TextView warnInfoTv = (TextView) warnInfo.findViewById(R.id.tv_toast_warn);
                warnInfoTv.setTextColor(Color.RED);
                // The two ideographic spaces indent the first line of the payable text, matching
                // Chinese paragraph style.
                warnInfoTv.setText("\u3000\u3000" + orderInfo.getPayAble());
                new AlertDialog.Builder(ShoppingOrderSuccActivity.this).setView(warnInfo).setPositiveButton("我知道了", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Must run after initViews, because both buttons are looked up there and would still be null
     * before it.
     */
    private void bindClickListeners() {
        payOnlineButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * init UIs
     */
    public void initViews() {
        // Looks up the views, fills them from the launching Intent's extras ("info", "payType",
        // "remark", "paymoney", "cId", "cNo"), and picks the online-payment or order-placed
        // layout. Every path ends by creating the loading dialog and registering the WeChat result
        // receiver.
        titleText = (TextView) findViewById(R.id.ac_order_success_title_text_tv);
        // 从传递过来的Serializable转成对象
        orderInfo = (OrderSuccInfo) getIntent().getSerializableExtra("info");
        // titleText is looked up twice, and both lookups bind the same view.
        rightButton = (Button) findViewById(R.id.ac_order_success_right_bt);
        titleText = (TextView) findViewById(R.id.ac_order_success_title_text_tv);
        infoText = (TextView) findViewById(R.id.ac_order_success_info_tv);
        payableText = (TextView) findViewById(R.id.ac_order_success_payable_tv);
        orderNumText = (TextView) findViewById(R.id.ac_order_success_ordernum_tv);
        payTypeText = (TextView) findViewById(R.id.ac_order_success_paytype_tv);
        payOnlineButton = (Button) findViewById(R.id.ac_order_success_payonline_bt);
        informationText = (TextView) findViewById(R.id.ac_order_success_infomation_tv);
        payTypeLayout = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpey_ly);
        payTypeContainer = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        // The display logic below branches on the exact text "在线支付" (online payment) in this
        // extra.
        payType = getIntent().getStringExtra("payType");
        // 订单信息实体不为空
        if (orderInfo != null) {
            orderNumText.setText(orderInfo.orderno);
            payTypeText.setText(payType);
            // Without a "remark" extra, infoText keeps whatever text the layout defines.
            if (getIntent().getStringExtra("remark") != null) {
                infoText.setText(getIntent().getStringExtra("remark"));
            }
            // 支付金额
            payMoney = getIntent().getStringExtra("paymoney");
            L.logWarningLevel(payMoney + "");
            // 支付金额不为空
            if (payMoney != null) {
                // Formats the amount to two decimals. For example, "99.9" becomes "99.90" and "12"
                // becomes "12.00". requestUnionPayOrder later reads this text as the order amount.
                payableText.setText(String.format("%1$.2f", Double.valueOf(payMoney)));
            }
            // 支付方式为 在线支付
            if (payType.equals("在线支付")) {
                // The online-payment branch shows the pay button and selection area, then builds
                // the rows.
                payOnlineButton.setVisibility(View.VISIBLE);
                payTypeLayout.setVisibility(View.VISIBLE);
                payTypeContainer.setVisibility(View.VISIBLE);
                payOnlineButton.setBackgroundColor(getResources().getColor(R.color.text_color_one));
                payOnlineButton.setTextColor(Color.WHITE);
                initPayTypeViews();
                // 应付金额为0，直接支付成功
                if (!TextUtils.isEmpty(payMoney) && payMoney.equals("0.00")) {
                    // Treats the order as already paid only when the extra is exactly "0.00"; the
                    // selection area is hidden and RESULT_OK is returned to the caller.
                    payOnlineButton.setVisibility(View.GONE);
                    informationText.setVisibility(View.VISIBLE);
                    payTypeLayout.setVisibility(View.GONE);
                    payTypeContainer.setVisibility(View.GONE);
                    titleText.setText("支付成功");
                    setResult(RESULT_OK);
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout while hiding
                // it.
                payOnlineButton.setVisibility(View.INVISIBLE);
                titleText.setText("下单成功");
                String cNo = null, cId = null;
                if (payType.equals("在线支付")) {
                    cNo = null;
                    cId = null;
                } else {
                    cId = getIntent().getStringExtra("cId");
                    cNo = getIntent().getStringExtra("cNo");
                }
                if (cId != null && cNo != null) {
                    // 渠道Id和支付方式编号都不为空，记录信息
                    HashMap<String, String> params = new HashMap<>();
                    params.put("CHANNEL_ID", cId);
                    params.put("PAYCHANNEL_NO", cNo);
                    params.put("username", UserBusiness.getAccountNum());
                    // Fire-and-forget: the response is discarded and failures are only logged, so
                    // the screen never waits on this call.
                    RESTApiImpl.savePayType(params, null).subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            L.logDebug(throwable.toString());
                        }
                    });

                }
            }
        }
        // Created even when orderInfo is null, so payOnline's WeChat branch always has a dialog to
        // show.
        loadingDialog = new LoadingDialog(this, "加载中..");
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wxpay_result");
        // The receiver field is initialised when the instance is constructed, so it is non-null
        // here. This registration happens once per onCreate and is matched by the unregister in
        // onDestroy.
        registerReceiver(payResultReceiver, filter);
    }

    public void initData() {
    }

    /**
     * Sends the chosen channel's id and number with the current account to the server before a
     * payment starts. It does nothing when either value is null, which happens when the channel is
     * not in the order's list.
     */
    public void recordPayChannel(String cId, String cNo) {
        if (cId != null && cNo != null) {
            // 渠道Id和支付方式编号都不为空，记录信息
            HashMap<String,
                    String> params = new HashMap<>();
            params.put("CHANNEL_ID", cId);
            params.put("PAYCHANNEL_NO", cNo);
            params.put("username", UserBusiness.getAccountNum());
            // The result is ignored and errors are only logged, so a failed record never blocks
            // the payment that follows.
            RESTApiImpl.savePayType(
                    params, null).subscribe(new Action1<JSONObject>() {
                @Override
                public void call(JSONObject jsonObject) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    L.logDebug(throwable.toString());
                }
            });

        }
    }

    /**
     * Shared confirm handler for the payment result dialogs. Only the exact message "支付成功"
     * (payment succeeded) opens MainActivity; any other message just closes the dialog.
     */
    void onPayResultConfirmed(String result, DialogInterface dialog, int which) {
        if (result.equals("支付成功")) {
            Intent it = new Intent(ShoppingOrderSuccActivity.this, MainActivity.class);
            startActivity(it);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in initViews.
        unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    // 微信支付结果
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Filters on the same action string that initViews registered.
            if (action.equals("action_wxpay_result")) {
                // A missing extra defaults to -1 and is reported as a failure. Codes other than 0,
                // -2 and -1 show nothing but still dismiss the loading dialog.
                int type = intent.getIntExtra("data_weixin_type", -1);
                // Dismissed first, so the wait dialog started by payOnline closes whatever the
                // outcome.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // 0 means success, -2 means the user cancelled and -1 means failure; each maps to
                // a message dialog whose confirm goes through onPayResultConfirmed.
                switch (type) {
                    case 0:
                        showMessageDialog("支付成功");
                        break;
                    case -2:
                        showMessageDialog("您取消了支付！");
                        break;
                    case -1:
                        showMessageDialog("支付失败，请稍后再试！");
                }
            }
        }
    };

    public void startUnionPay(String tn) {
        String serverMode = UNIONPAY_MODE_NORMAL;
        int ret = UPPayAssistEx.startPay(this, null, null, tn, serverMode);
        // 未安装或下载失败时提示安装银联支付控件
        if (ret == 2 || ret == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UPPayAssistEx.installUPPayPlugin(ShoppingOrderSuccActivity.this);
                            dialog.dismiss();
                        }
                    });
            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

            builder.create().show();
        }
    }

    public void fetchUnionPayTn(String masno) {
        HashMap<String, String> params = new HashMap<>();
        params.put("masno", masno);
        RESTApiImpl.submitPayment(
                params, PBUtil.createProgressDialog(this)).subscribe(new Action1<CommonResult>() {
            @Override
            public void call(CommonResult commonResult) {
                handleUnionPayOrder(commonResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.show(R.string.error_server);
            }
        });
    }

    void handleUnionPayOrder(CommonResult commonResult) {
        try {
            T.show("订单异常，请联系客服");
            if (commonResult.getCode() == 200) {
                if (commonResult.getData().has("tn")) {
                    String tn = commonResult.getData().getString("tn");
                    if (!TextUtils.isEmpty(tn)) {
                        startUnionPay(tn);
                    }
                }
            } else {
                T.show(commonResult.getData().getString("msg"));
            }

        } catch (JSONException e) {
            Observable.error(e);
        }
    }

    public void checkPayStatus(String masno) {
        HashMap<String, String> params = new HashMap<>();
        params.put("masno", masno);
        RESTApiImpl.confirmPaymentSuccess(
                params, PBUtil.createProgressDialog(this)).subscribe(new Action1<CommonResult>() {
            @Override
            public void call(CommonResult commonResult) {
                onPayStatusResult(commonResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                T.show(R.string.error_server);
            }
        });
    }

    void onPayStatusResult(CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            showPaySuccess();
        } else {
            T.show(commonResult.getMsg());
        }
    }

    private void showPaySuccess() {
        payOnlineButton.setVisibility(View.GONE);
        informationText.setVisibility(View.VISIBLE);
        payTypeLayout.setVisibility(View.GONE);
        payTypeContainer.setVisibility(View.GONE);
        titleText.setText("支付成功");
        setResult(RESULT_OK);
    }

    /**
     * Asks the server for a UnionPay transaction number for this order; onUnionPayReady starts the
     * plugin with the response.
     */
    public void requestUnionPayOrder(OrderSuccInfo order) {
        HashMap<String,
                String> params = new HashMap<>();
        params.put("platformPay", PLATFORM_PAY_CODE);
        params.put("orderId", order.orderno);
        // The amount comes from the displayed two-decimal text, so it only matches the order when
        // initViews found a "paymoney" extra.
        params.put("orderAmt", payableText.getText().toString());
        RESTApiImpl.getUnionPayStr(
                params, PBUtil.createProgressDialog(this)).subscribe(new Action1<CommonResult>() {
            @Override
            public void call(CommonResult commonResult) {
                onUnionPayReady(commonResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                L.logDebug(throwable.toString());
            }
        });
    }

    /**
     * On code 200, reads "tn" and "txnTime" from the response data and launches the UnionPay
     * plugin, whose result later arrives in onActivityResult. A missing key throws JSONException,
     * which is caught before the plugin starts.
     */
    void onUnionPayReady(CommonResult result) {
        if (result.getCode() == 200) {
            try {
                String tn = result.getData().getString("tn");
                // Kept in the field because verifyPayment must send the same transaction time
                // after the plugin returns.
                txnTime = result.getData().getString("txnTime");
                String serverMode = UNIONPAY_MODE_NORMAL;
                UPPayAssistEx.startPay(this, null, null, tn, serverMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            T.show(result.getMsg().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is treated as a UnionPay plugin result, whatever the request code.
        handleUnionPayResult(requestCode, resultCode, data);
    }

    private void handleUnionPayResult(int requestCode, int resultCode, Intent data) {
        // Without result data there is nothing to read, so no dialog appears.
        if (data == null) {
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel
         *      分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // The comparison ignores case. A value other than success, fail or cancel shows no dialog.
        if (str.equalsIgnoreCase("success")) {
            showMessageDialog("支付成功");
            // Result data is optional. Without it, the success dialog still appears but nothing is
            // sent for server-side verification.
            if (data.hasExtra("result_data")) {
                String result2 = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result2);
                    // The plugin's JSON holds the signed payload under "data" and its signature
                    // under "sign"; both go to verifyPayment for checking on the server.
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 将签名数据送到后台验签
                    verifyPayment(dataOrg, sign, UNIONPAY_MODE_NORMAL, result2).subscribe();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        } else if (str.equalsIgnoreCase("fail")) {
            showMessageDialog("支付失败，请稍后再试！");
        } else if (str.equalsIgnoreCase("cancel")) {
            showMessageDialog("您取消了支付！");
        }
    }

    private void showUnionPayResultDialog(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel
             *      分别代表支付成功，支付失败，支付取消
             */
            final String str = data.getExtras().getString("pay_result");

            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (str.equalsIgnoreCase("success")) {
                        checkPayStatus(orderInfo.orderno);
                    }
                }
            });

            builder.create().show();
        }
    }

    /**
     * Scans every row and starts the payment for each checked box. The single-choice listeners
     * keep at most one box checked, so at most one payment starts; with none checked, the click
     * does nothing.
     */
    private void payOnline() {
        for (int i = 0; i < payTypeContainer.getChildCount(); i++) {
            LinearLayout payTypeItem = (LinearLayout) payTypeContainer.getChildAt(i);
            CheckBox payTypeCb = (CheckBox) payTypeItem.findViewById(R.id.ac_order_success_payNew_cb);
            // 判定是否勾选支付方式
            if (payTypeCb.isChecked() && ((int) (payTypeCb.getTag()) == 1)) {
                // The channel is recorded before the payment request is made, with both values
                // looked up by the Chinese channel name matching the row's case.
                recordPayChannel(getChannelId("银联")
                        , getPayChannelNo("银联"));
                // 银联支付
                requestUnionPayOrder(orderInfo);
            } else if (payTypeCb.isChecked() && ((int) (payTypeCb.getTag()) == 2)) {
                recordPayChannel(getChannelId("微信")
                        , getPayChannelNo("微信"));
                // 微信支付
                //显示等待框
                loadingDialog.showWithTimeout(30 * 1000L);
                // The result of this payment arrives through payResultReceiver, not as a return
                // value here.
                WxPay wxPay = new WxPay(ShoppingOrderSuccActivity.this);
                wxPay.pay(orderInfo.orderno);
            } else if (payTypeCb.isChecked() && ((int) (payTypeCb.getTag()) == 3)) {
                // Alipay's outcome is handled at the end of payByAlipay's Rx chain.
                recordPayChannel(getChannelId("支付宝"), getPayChannelNo("支付宝"));
                //支付宝支付
                payByAlipay();
            }
        }
    }

    //获取支付渠道Id
    public String getChannelId(String channel) {
        // Scans the whole list, so when several entries share the channel name the last one wins;
        // it returns null when none match.
        String res = null;
        List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeLists = orderInfo.getPayTypeList();
        for (int j = 0; j < payTypeLists.size(); j++) {
            if (channel.equals(payTypeLists.get(j).getCHANNEL_NAME())) {
                // 获取渠道Id
                String channelId = payTypeLists.get(j).getCHANNEL_ID();
                res = channelId;
            }
        }
        return res;
    }

    //获取支付渠道编号
    public String getPayChannelNo(String channel) {
        // Uses the same last-match-wins scan as getChannelId, returning PAYCHANNEL_NO instead of
        // the id.
        String res = null;
        List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeLists = orderInfo.getPayTypeList();
        for (int j = 0; j < payTypeLists.size(); j++) {
            if (channel.equals(payTypeLists.get(j).getCHANNEL_NAME())) {
                // 获取渠道编号
                String payChannelNo = payTypeLists.get(j).getPAYCHANNEL_NO();
                res = payChannelNo;
            }

        }
        return res;
    }

    /**
     * Fetches the signed order string for this order number and hands it to the Alipay SDK. Its
     * result is passed to handleAlipayResult on the main thread, and any failure in the chain is
     * only logged.
     */
    private void payByAlipay() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("masno", orderInfo.orderno);
        RESTApiImpl.getAlipayStr(
                params, PBUtil.createProgressDialog(this)).map(new Func1<CommonResult, String>() {
            @Override
            public String call(CommonResult commonResult) {
                // Stays null when the code is not 200 or "payInfo" is missing, and the next step
                // turns that null into an error.
                String payinfo = null;
                if (commonResult.getCode() == 200) {
                    try {
                        payinfo = commonResult.getData().getString("payInfo");
                    } catch (JSONException ignored) {
                    }
                } else {
                    // A non-200 response shows the server's message here, then the chain fails
                    // quietly in the next step.
                    Toast.makeText(ShoppingOrderSuccActivity.this, commonResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
                return payinfo;
            }
        }).observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String payInfo) {
                // Throwing here routes the chain to the error action, which only logs, so no
                // Alipay screen opens.
                if (payInfo == null) {
                    throw new NullPointerException("签名为null");
                }
                L.logWarningLevel(payInfo);
                // Runs on the IO scheduler chosen above, because PayTask.pay blocks until the
                // Alipay flow ends and must stay off the main thread.
                PayTask alipay = new PayTask(ShoppingOrderSuccActivity.this);
                return alipay.pay(payInfo, true);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                // The observeOn above brings this back to the main thread, so handleAlipayResult
                // can show toasts and start activities.
                handleAlipayResult(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Covers network failures, the null-payInfo error and SDK exceptions alike, and
                // shows the user nothing.
                L.logDebug(throwable.toString());
            }
        });

    }

    /**
     * Builds the verification request from the plugin's signed payload and the txnTime stored by
     * onUnionPayReady. The returned Observable emits true only for a 200 response and sends
     * nothing until it is subscribed.
     */
    private Observable<Boolean> verifyPayment(String orgData, String sign, String mode, String result2) throws UnsupportedEncodingException {
        // The signature is URL-encoded as UTF-8 before it is put in the parameters. A JVM without
        // UTF-8 would throw UnsupportedEncodingException, which is declared to the caller.
        sign = URLEncoder.encode(sign, "utf-8");
        HashMap<String,
                String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("orderId", orderInfo.orderno);
        params.put("platformPay", "053");
        // Null if no UnionPay order response was handled in this instance.
        params.put("txnTime", txnTime);
        params.put("data", orgData);
        return RESTApiImpl.verifyPaymentSuccess(params, PBUtil.createProgressDialog(this)).map(new Func1<CommonResult, Boolean>() {
                    @Override
                    public Boolean call(CommonResult commonResult) {
                        // Any other code maps to false; transport errors still reach the
                        // subscriber as errors.
                        if (commonResult.getCode() == 200) {
                            return true;
                        }
                        return false;
                    }
                }
        );

    }

    /**
     * Shows a result dialog with one confirm button. The message text is passed back to
     * onPayResultConfirmed, which decides from it whether to navigate.
     */
    private void showMessageDialog(final String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The exact message string decides the outcome, so callers must pass "支付成功" for
                // the success path.
                onPayResultConfirmed(msg, dialog, which);
            }
        });

        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Routes the top-right button back to the index and the pay button to payOnline; other
        // views registered with this listener are ignored.
        switch (v.getId()) {
            case R.id.ac_order_success_right_bt:
                returnToIndex();
                break;
            case R.id.ac_order_success_payonline_bt:
                payOnline();
                break;
            default:
                break;
        }
    }

    private void returnToIndex() {
        // Broadcasts the action before finishing so that a receiver elsewhere in the app can
        // switch back to the index page.
        sendBroadcast(new Intent("com.welribex.app.indexfragment"));
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there needs it;
        // bindClickListeners comes last since it uses views that initViews assigns.
        setContentView(R.layout.activity_order_success);
        initViews();
        bindClickListeners();
    }

    /**
     * Maps the Alipay SDK's raw result string, parsed by PayResult, to a toast. Only success
     * navigates to MainActivity.
     */
    void handleAlipayResult(String pay_result) {
        PayResult payResult = new PayResult(pay_result);
        L.logWarningLevel("result=============>" + pay_result);
        String resultStatus = payResult.getResultStatus();
        // "9000" is treated as success and opens MainActivity.
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(ShoppingOrderSuccActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            Intent it = new Intent(ShoppingOrderSuccActivity.this, MainActivity.class);
            startActivity(it);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(ShoppingOrderSuccActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(ShoppingOrderSuccActivity.this, "支付失败", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
