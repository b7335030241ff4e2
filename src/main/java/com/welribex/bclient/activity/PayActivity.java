/*
 * Shows the payment screen for an order that has just been placed. initViews reads the order and
 * its extras from the launching intent, and showPayTypes builds one checkbox row for each enabled
 * pay channel. The pay button makes submitPay dispatch on the checked row's tag to a channel flow.
 * Each flow fetches parameters from the server through RESTApiImpl observables and then launches
 * an SDK, another activity or the bank app. Results return through onActivityResult, the
 * registered broadcast receiver, the Paymax callback or onNewIntent, and most success paths open
 * PaySuccessActivity and finish. The fields orderInfo, payMoney, payType, txnTime and batchId
 * carry state from the request step to these later callbacks.
 */
package com.welribex.bclient.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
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
import com.example.caller.BankABCCaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OrdersInfo;
import com.welribex.b2bclient.network.model.WxPayInfo;
import com.welribex.b2bclient.network.util.LogUtil;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.AgriculturalPayStatus;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.bean.PaySuccessCouponBean;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CommonPrimaryColorDialogFragment;
import com.welribex.bclient.dialog.PaySuccessDialogFragment;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.ToastUtils2;
import com.welribex.bclient.view.LoadingDialog;
import com.welribex.bclient.wxapi.WxPay;
import com.zaltedex.paymax.PayResult;
import com.zaltedex.paymax.PaymaxSDK;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Receives clicks for the back, pay and change-pay-way views through its onClick switch, which
 * bindClickListeners wires up after initViews has assigned those views.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When the intent's "paysuccess" extra equals this value, updateNoteVisibility hides the note
     * and change-pay-way layouts. Any other value, including null, shows them.
     */
    public static final String SEND_STATUS_SENT = "issend";

    public static final String SEND_STATUS_UNSENT = "unsend";

    private static final String PLATFORM_PAY_CODE = "013";

    private static final String UNIONPAY_TXN_MODE = "00";

    /**
     * Request code for AgriculturalPayWebActivity. onActivityResult checks it first, and every
     * other request code falls through to the UnionPay result handling.
     */
    private static final int REQUEST_CODE_AGRI_PAY = 1000;

    /**
     * Created lazily in submitPay only to check that the WeChat app is installed. The payment
     * calls themselves use fresh WxPay instances.
     */
    WxPay wxPay;

    private LoadingDialog loadingDialog;

    /**
     * Set in onCreate. onDestroy clears it only while it still refers to the instance being
     * destroyed, so a newer instance's reference survives an older one's teardown.
     */
    public static PayActivity CURRENT_INSTANCE = null;

    public TextView titleTextView;

    public Button rightButton2;

    public TextView infoText, orderNumText, payTypeText, payableText;

    public Button payOnlineButton;

    public TextView infomationText;

    /**
     * Filled by handleUnionPayTn from the server response and sent back in requestUnionPaySign. It
     * stays null if a sign check runs before any transaction number was fetched in this instance.
     */
    private String txnTime;

    private LinearLayout selectPayTypeLayout;

    private LinearLayout changePayWayLayout;

    private LinearLayout noteMsgLayout;

    LinearLayout payTypeContainer;

    /**
     * Display label taken from the intent. initViews branches on it, it is forwarded to the
     * success and card screens, and handleChangeToCashResult replaces it with the cash-on-delivery
     * label.
     */
    String payType = "";

    /**
     * Stays "0.00" unless the order reports a card. It is parsed with Double and compared with
     * payMoney to decide whether the card channel, tagged 4, can be used.
     */
    private String wlBalance = "0.00";

    String jumpType = "";

    String remark = "";

    /**
     * initViews overwrites this default with the raw intent extra, which may be null. A null value
     * makes updateNoteVisibility show both layouts.
     */
    private String sendStatus = SEND_STATUS_UNSENT;

    /**
     * Amount string from the intent, parsed with Double.valueOf wherever it is compared. It is
     * sent unchanged as "orderAmt" in the server requests for the special channels.
     */
    String payMoney;

    public OrderSuccInfo orderInfo;

    private TextView changePayWayText;

    /**
     * Must run after setContentView, because every view lookup here depends on the inflated
     * layout. Its last step registers the WeChat result receiver, which onDestroy unregisters.
     */
    public void initViews() {
        titleTextView = (TextView) findViewById(R.id.ac_order_success_title_text_tv);
        // May be null. In that case the text and layout setup below is skipped, but the
        // change-pay-way visibility and the receiver registration still run.
        orderInfo = (OrderSuccInfo) getIntent().getSerializableExtra("info");
        rightButton2 = (Button) findViewById(R.id.ac_order_success_right_bt);
        titleTextView = (TextView) findViewById(R.id.ac_order_success_title_text_tv);
        infoText = (TextView) findViewById(R.id.ac_order_success_info_tv);
        payableText = (TextView) findViewById(R.id.ac_order_success_payable_tv);
        orderNumText = (TextView) findViewById(R.id.ac_order_success_ordernum_tv);
        payTypeText = (TextView) findViewById(R.id.ac_order_success_paytype_tv);
        payOnlineButton = (Button) findViewById(R.id.ac_order_success_payonline_bt);
        infomationText = (TextView) findViewById(R.id.ac_order_success_infomation_tv);
        selectPayTypeLayout = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpey_ly);
        payTypeContainer = (LinearLayout) findViewById(R.id.ac_order_success_select_paytpeyNew_ly);
        changePayWayLayout = (LinearLayout) findViewById(R.id.ll_order_success_changepayway);
        changePayWayText = (TextView) findViewById(R.id.tv_order_success_changepayway);
        noteMsgLayout = (LinearLayout) findViewById(R.id.ll_order_success_notemsg);
        // Whenever "info" is present this extra must be too, because it is dereferenced with
        // equals further down.
        payType = getIntent().getStringExtra("payType");
        jumpType = getIntent().getStringExtra("jumpType");
        sendStatus = getIntent().getStringExtra("paysuccess");
        if (orderInfo != null) {
            orderNumText.setText(orderInfo.orderno);
            payTypeText.setText(payType);
            remark = getIntent().getStringExtra("remark");
            payMoney = getIntent().getStringExtra("paymoney");
            LogUtil.logWarningLevel("" + payMoney);
            // Both an empty remark and the literal text "null" clear the info line, so the
            // placeholder string is never displayed.
            if (TextUtils.isEmpty(remark)) {
                infoText.setText("");
            } else if (remark.equals("null")) {
                infoText.setText("");
            } else {
                infoText.setText(remark);
            }
            if (payMoney != null) {
                // Formats the amount to two decimals: "12.5" becomes "12.50". A non-numeric extra
                // would make Double.valueOf throw NumberFormatException.
                payableText.setText(String.format("%1$.2f", Double.valueOf(payMoney)));
            }

            // The labels for online payment and cash on delivery both get the full set of pay
            // controls, and the channel rows are built here.
            if (payType.equals("在线支付") || payType.equals("货到付款")) {
                payOnlineButton.setVisibility(View.VISIBLE);
                changePayWayLayout.setVisibility(View.VISIBLE);
                noteMsgLayout.setVisibility(View.VISIBLE);
                // Runs after the layouts were just made visible, so a sent status immediately
                // hides the note and change-pay-way layouts again.
                updateNoteVisibility();
                selectPayTypeLayout.setVisibility(View.VISIBLE);
                payTypeContainer.setVisibility(View.VISIBLE);
                payOnlineButton.setBackgroundColor(getResources().getColor(R.color.text_color_one));
                payOnlineButton.setTextColor(Color.WHITE);
                showPayTypes();
                // Only the exact string "0.00" counts as nothing to pay, so "0" or "0.0" still
                // show the pay controls. In that case the screen switches to a paid state, reports
                // RESULT_OK to the caller and asks for the coupon count.
                if (!TextUtils.isEmpty(payMoney) && payMoney.equals("0.00")) {
                    payOnlineButton.setVisibility(View.GONE);
                    changePayWayLayout.setVisibility(View.GONE);
                    infomationText.setVisibility(View.VISIBLE);
                    noteMsgLayout.setVisibility(View.GONE);
                    selectPayTypeLayout.setVisibility(View.GONE);
                    payTypeContainer.setVisibility(View.GONE);
                    titleTextView.setText("支付成功");
                    setResult(RESULT_OK);
                    queryPayStatus();
                }
            } else {
                // Any other label is treated as an order placed without online payment. The pay
                // controls are hidden and the title shows that the order was placed.
                payOnlineButton.setVisibility(View.INVISIBLE);
                noteMsgLayout.setVisibility(View.INVISIBLE);
                updateNoteVisibility();
                changePayWayLayout.setVisibility(View.INVISIBLE);
                titleTextView.setText("下单成功");
                String channelId = null;
                String channelNo = null;
                if (payType.equals("在线支付")) {
                    channelId = null;
                    channelNo = null;
                } else {
                    // Channel id and number come from the extras. The binding request below is
                    // sent only when both are present, and its response is ignored apart from
                    // logging errors.
                    channelId = getIntent().getStringExtra("cId");
                    channelNo = getIntent().getStringExtra("cNo");
                }
                if (channelId != null && channelNo != null) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("CHANNEL_ID", channelId);
                    params.put("PAYCHANNEL_NO", channelNo);
                    params.put("username", UserBusiness.getAccountNum());
                    RESTApiImpl.savePayType(params, null).subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject data) {
                            // 结果无需处理
                        }
                    }, throwable -> LogUtil.logWarning(throwable.toString()));
                }
            }
        }
        // Runs after both branches above, so an order flagged "1" for online pay always ends up
        // with the change-pay-way layout invisible. Any other flag, or a missing order, ends up
        // with it visible.
        if (orderInfo != null && "1".equals(orderInfo.isOnLinePay)) {
            changePayWayLayout.setVisibility(View.INVISIBLE);
        } else {
            changePayWayLayout.setVisibility(View.VISIBLE);
        }
        loadingDialog = new LoadingDialog(this, "加载中..");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wxpay_result");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it. Older versions lack that flag and use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayResultReceiver, intentFilter);
        }
    }

    /**
     * Handles "action_wxpay_result" broadcasts. Type 0 confirms the order with the server, -1
     * shows the supplied message or a generic failure, and -2 reports a cancel. Any other type
     * only dismisses the loading dialog.
     */
    private BroadcastReceiver wxPayResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_wxpay_result")) {
                // Defaults to -1, so a broadcast without the type extra is shown as a failure.
                // handleAgriculturalResult relies on this when it broadcasts after a parse error.
                int weixinType = intent.getIntExtra("data_weixin_type", -1);
                String payMsg = intent.getStringExtra("data_pay_msg");
                if (loadingDialog != null) loadingDialog.dismiss();
                switch (weixinType) {
                    case 0:
                        requestMasnoInfo(orderInfo.orderno);
                        break;

                    case -1:
                        if (payMsg != null) {
                            showPayResultDialog(payMsg);
                        } else {
                            showPayResultDialog("支付失败，请稍后再试！");
                        }
                        break;

                    case -2:
                        showPayResultDialog("您取消了支付！");
                        break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is dropped for every request code, so a web payment that returns RESULT_OK
        // without data shows no dialog at all.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_AGRI_PAY && resultCode == RESULT_OK) {
            // AgriculturalPayWebActivity reports its status under "key". Only "SUCCESS" opens the
            // success screen, and any other value or a missing value shows the failure dialog.
            String status = data.getStringExtra("key");
            if ("SUCCESS".equals(status)) {
                Intent intent1 = new Intent(PayActivity.this, PaySuccessActivity.class);
                intent1.putExtra("info", orderInfo);
                intent1.putExtra("payType", payType);
                intent1.putExtra("remark", remark);
                intent1.putExtra("paymoney", payMoney);
                intent1.putExtra("jumpType", jumpType);
                startActivity(intent1);
                finish();
            } else {
                showPayResultDialog("支付失败，请稍后再试！");
            }
            return;
        }
        // 银联支付结果
        String result_data = data.getExtras().getString("pay_result");
        // The success screen opens and this activity finishes before the server sign check is
        // sent. The check's outcome is subscribed to but not acted on.
        if (result_data.equalsIgnoreCase("success")) {
            Intent intent2 = new Intent(PayActivity.this, PaySuccessActivity.class);
            intent2.putExtra("info", orderInfo);
            intent2.putExtra("payType", payType);
            intent2.putExtra("remark", remark);
            intent2.putExtra("paymoney", payMoney);
            intent2.putExtra("jumpType", jumpType);
            startActivity(intent2);
            finish();
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // "result_data" is expected to be JSON with "data" and "sign" fields. A parse
                    // failure is only printed, and the success screen is already on its way.
                    requestUnionPaySign(resultJson.getString("data"), resultJson.getString("sign"), null, null)
                            .subscribe(verified -> { }, throwable -> LogUtil.logWarning(throwable.toString()));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else if (result_data.equalsIgnoreCase("fail")) {
            showPayResultDialog("支付失败，请稍后再试！");
        } else if (result_data.equalsIgnoreCase("cancel")) {
            showPayResultDialog("您取消了支付！");
        }
    }

    private Observable<Boolean> requestUnionPaySign(String queryUnionPayStatusParams, String sign,
                                                    String tokenType, String appId)
            throws UnsupportedEncodingException {
        // URL-encodes the signature so characters such as "+", "/" and "=" survive form transport,
        // becoming "%2B", "%2F" and "%3D". UTF-8 is always supported, so the declared exception
        // does not arise in practice.
        String signUrlEncode = URLEncoder.encode(sign, "utf-8");
        HashMap<String, String> queryUnionPayStatusParams2 = new HashMap<String, String>();
        queryUnionPayStatusParams2.put("sign", signUrlEncode);
        queryUnionPayStatusParams2.put("orderId", orderInfo.orderno);
        queryUnionPayStatusParams2.put("platformPay", "053");
        queryUnionPayStatusParams2.put("txnTime", txnTime);
        queryUnionPayStatusParams2.put("data", queryUnionPayStatusParams);
        return RESTApiImpl.verifyPaymentSuccess(queryUnionPayStatusParams2, PBUtil.createProgressDialog(this)).map(
                jo -> {
                    if (jo.getCode() == 200) {
                        return true;
                    } else {
                        return false;
                    }
                });
    }

    /**
     * 银联支付结果
     */
    private void handleUnionPayResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 10 with RESULT_OK. It maps "pay_result" to a message, and a
        // missing data intent returns quietly.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data == null) return;
            String msg = "";
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            if (msg.equals("支付成功")) {
                Intent intent1 = new Intent(PayActivity.this, PaySuccessActivity.class);
                intent1.putExtra("info", orderInfo);
                intent1.putExtra("payType", payType);
                intent1.putExtra("remark", remark);
                intent1.putExtra("paymoney", payMoney);
                intent1.putExtra("jumpType", jumpType);
                startActivity(intent1);
                finish();
            } else {
                // The dialog's button confirms with the server through requestMasnoInfo only when
                // the plugin reported "success". Fail and cancel results just dismiss it.
                new AlertDialog.Builder(PayActivity.this).setTitle("支付结果通知").setMessage(msg)
                        .setInverseBackgroundForced(true)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 支付成功时，去商户后台对账。
                                if (payResult.equalsIgnoreCase("success")) {
                                    requestMasnoInfo(orderInfo.orderno);
                                }
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Rebuilds the channel rows from the order's pay type list. count holds the enabled channels
     * shown greyed or otherwise unusable, and total holds every enabled entry. When the two match,
     * the pay button is disabled and a warning dialog appears. An empty or missing list hides all
     * pay controls instead.
     */
    private void showPayTypes() {
        ArrayList<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList =
                (ArrayList<OrdersInfo.DataBean.OrderBean.PayTypeListBean>) orderInfo.getPayTypeList();
        if (payTypeList != null && payTypeList.size() != 0) {
            int count = 0; // 不可使用的支付方式数
            int total = 0; // 允许使用的支付方式数
            // The balance is copied only when the order reports a card with "Y". Otherwise it
            // stays "0.00", so any positive payMoney marks the card channel as unusable.
            if ("Y".equals(orderInfo.getHasWlCard())) {
                wlBalance = orderInfo.getWlBalance();
            }
            int size = payTypeList.size();
            // Clearing first keeps repeated calls from stacking duplicate rows. Later code also
            // relies on every child being one inflated view_paytype row.
            payTypeContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                OrdersInfo.DataBean.OrderBean.PayTypeListBean bean = payTypeList.get(i);
                // Entries without IS_ENABLE "Y" get no row and count toward neither total nor
                // count.
                if ("Y".equals(bean.getIS_ENABLE())) //是否允许使用
                {
                    total++;
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_paytype,
                            payTypeContainer, false);
                    final ImageView imageView =
                            (ImageView) layout.findViewById(R.id.ac_order_success_payNew_iv);
                    TextView payText = (TextView) layout.findViewById(R.id.tv_payNew);
                    TextView warn = (TextView) layout.findViewById(R.id.tv_payNew_warn);
                    final CheckBox checkBox =
                            (CheckBox) layout.findViewById(R.id.ac_order_success_payNew_cb);
                    TextView wlwarn = (TextView) layout.findViewById(R.id.tv_wl_warn);
                    // Emulates single selection across rows: the clicked box unchecks every other
                    // box. For the card row, tag 4, it then re-validates the balance and unchecks
                    // itself with a toast when the card is missing or underfunded.
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox checkBox = (CheckBox) v;
                            for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                CheckBox checkBox1 = (CheckBox) (((LinearLayout) payTypeContainer.getChildAt(j))
                                        .findViewById(R.id.ac_order_success_payNew_cb));
                                if (checkBox1 != checkBox) {
                                    checkBox1.setChecked(false);
                                }
                            }
                            // The tag is assigned in the channel switch below, before the row can
                            // be clicked. Values run from 1 to 7, and submitPay dispatches on
                            // them.
                            int index = (int) checkBox.getTag();
                            if (index == 4) {
                                if ("Y".equals(orderInfo.getHasWlCard())) {
                                    // Example: payMoney "120.00" against wlBalance "100.00" gives
                                    // 120.0 > 100.0, so the box is unchecked and the
                                    // insufficient-funds toast is shown.
                                    if (Double.valueOf(payMoney) > Double.valueOf(wlBalance)) {
                                        checkBox.setChecked(false);
                                        ToastUtils2.show("资金不足,请先充值或更换支付方式");
                                    }
                                } else {
                                    checkBox.setChecked(false);
                                    ToastUtils2.show("请先开通物恋卡！");
                                }
                            }
                        }
                    });
                    // A click on the row body toggles its checkbox first and then applies the same
                    // uncheck-others and card-balance rules as a direct checkbox click.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LinearLayout linearLayout = (LinearLayout) v;
                            CheckBox checkBox = (CheckBox) linearLayout
                                    .findViewById(R.id.ac_order_success_payNew_cb);
                            checkBox.toggle();
                            for (int j = 0; j < payTypeContainer.getChildCount(); j++) {
                                CheckBox checkBox1 = (CheckBox) (((LinearLayout) payTypeContainer.getChildAt(j))
                                        .findViewById(R.id.ac_order_success_payNew_cb));
                                if (checkBox1 != checkBox) {
                                    checkBox1.setChecked(false);
                                }
                            }
                            int index = (int) checkBox.getTag();
                            if (index == 4) {
                                if ("Y".equals(orderInfo.getHasWlCard())) {
                                    if (Double.valueOf(payMoney) > Double.valueOf(wlBalance)) {
                                        checkBox.setChecked(false);
                                        ToastUtils2.show("资金不足,请先充值或更换支付方式");
                                    }
                                } else {
                                    checkBox.setChecked(false);
                                    ToastUtils2.show("请先开通物恋卡！");
                                }
                            }
                        }
                    });
                    //渠道类型编码 300100000-物恋卡，300101000-银联，300102000-微信，300103000-支付宝，
                    //100101083-邯郸农行，300102083-商e付微信，100201012-玉环农商行
                    String channelId = bean.getCHANNEL_ID();
                    // Channel ids not listed below fall through without adding the row. They were
                    // still counted in total, so one unknown enabled id with nothing greyed keeps
                    // count below total and the pay button enabled with nothing to select.
                    switch (channelId) {
                        case "300101000":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.mipmap.bank);
                            // A greyed channel counts as unusable and gets a gray icon. Its row
                            // and checkbox are disabled so they cannot be selected. The warning
                            // text is shown only when the limit amount is non-null and non-zero.
                            if ("Y".equals(bean.getIS_GREY())) //是否灰色显示
                            {
                                count++; //不可用的数量+1
                                Double limitAmount = bean.getLIMIT_AMOUNT();
                                if (limitAmount != null && limitAmount != 0) {
                                    warn.setText(bean.getWARN_TXT());
                                }
                                imageView.setImageResource(R.mipmap.bank_gray);
                                layout.setEnabled(false);
                                checkBox.setEnabled(false);
                            }
                            payTypeContainer.addView(layout);
                            checkBox.setTag(1);
                            break;
                        case "300102000":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.mipmap.wechat);
                            if ("Y".equals(bean.getIS_GREY())) {
                                count++;
                                Double limitAmount = bean.getLIMIT_AMOUNT();
                                if (limitAmount != null && limitAmount != 0) {
                                    warn.setText(bean.getWARN_TXT());
                                }
                                imageView.setImageResource(R.mipmap.wechat_gray);
                                layout.setEnabled(false);
                                checkBox.setEnabled(false);
                            }
                            payTypeContainer.addView(layout);
                            checkBox.setTag(2);
                            break;
                        case "300103000":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.mipmap.alipay);
                            if ("Y".equals(bean.getIS_GREY())) {
                                count++;
                                Double limitAmount = bean.getLIMIT_AMOUNT();
                                if (limitAmount != null && limitAmount != 0) {
                                    warn.setText(bean.getWARN_TXT());
                                }
                                imageView.setImageResource(R.mipmap.alipay_gray);
                                layout.setEnabled(false);
                                checkBox.setEnabled(false);
                            }
                            payTypeContainer.addView(layout);
                            checkBox.setTag(3);
                            break;
                        // The card row is never disabled here. It counts as unusable when payMoney
                        // is null or above the balance, and the click listeners enforce the
                        // balance on selection instead.
                        case "300100000":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.mipmap.wlcard);
                            // Shows the balance with two decimals: a wlBalance of "85.5" renders
                            // as "余额:85.50元".
                            warn.setText("余额:" + String.format("%1$.2f", Double.parseDouble(wlBalance)) + "元");
                            if (payMoney == null || Double.valueOf(payMoney) > Double.valueOf(wlBalance)) {
                                count++;
                            } //物恋卡
                            payTypeContainer.addView(layout);
                            checkBox.setTag(4);
                            break;
                        // This channel and the two below have no grey handling, so each always
                        // counts as usable and is added enabled.
                        case "100101083":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.drawable.ic_agricultural);
                            payTypeContainer.addView(layout);
                            checkBox.setTag(5);
                            break;
                        case "300102083":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.mipmap.wechat);         //商e付微信
                            payTypeContainer.addView(layout);
                            checkBox.setTag(6);
                            break;
                        case "100201012":
                            payText.setText(bean.getCHANNEL_NAME());
                            imageView.setImageResource(R.mipmap.yhsybk);
                            payTypeContainer.addView(layout);
                            checkBox.setTag(7);
                            break;
                    }
                }
            }
            // Example: two enabled channels, both greyed, give count 2 and total 2, so payment is
            // blocked. A list whose entries are all disabled gives 0 and 0 and is blocked the same
            // way.
            if (count == total) //全部支付方式都不可用
            {
                payOnlineButton.setEnabled(false);
                payOnlineButton.setBackgroundColor(getResources().getColor(R.color.btn_gray_pressed_status));
                payOnlineButton.setTextColor(getResources().getColor(R.color.btn_gray_pressed));
                View v = LayoutInflater.from(this).inflate(R.layout.view_toast_warn, null, false);
                TextView text = (TextView) v.findViewById(R.id.tv_toast_warn);
                text.setTextColor(Color.RED);
                // The leading full-width spaces indent the warning text, which comes from the
                // order's payable field.
                text.setText("　　" + orderInfo.getPayAble());
                new AlertDialog.Builder(this).setView(v)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        } else {
            //没有跳转类型时，提示没有可用的支付方式
            if (TextUtils.isEmpty(jumpType)) {
                // The toast appears only when no jump type was supplied. The pay controls below
                // are hidden in either case.
                ToastUtils2.show("没有可用的支付方式，请登录示例网网站支付.");
            }
            selectPayTypeLayout.setVisibility(View.GONE);
            payTypeContainer.setVisibility(View.GONE);
            payOnlineButton.setVisibility(View.GONE);
            noteMsgLayout.setVisibility(View.GONE);
            updateNoteVisibility();
            changePayWayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 农行及商e付微信支付
     */
    private void requestSpecialPay(final boolean isWeChat) {
        // Used by both the tag 5 and tag 6 channels. The order is identified by R_PK_NO rather
        // than the order number, and the payType value selects the WeChat-app or gateway variant
        // that handleAgriculturalResult later expects.
        HashMap<String, String> agriculturalParams = new HashMap<>();
        agriculturalParams.put("orderIds", String.valueOf(orderInfo.R_PK_NO));
        agriculturalParams.put("orderAmt", payMoney);
        agriculturalParams.put("payType", isWeChat ? "WX_APP" : "APP_GATEWAY");
        RESTApiImpl.getAbcPayUrl(agriculturalParams, PBUtil.createProgressDialog(this))
                .subscribe(result -> handleAgriculturalResult(isWeChat, result),
                        throwable -> LogUtil.logWarning(throwable.toString()));
    }

    private void submitPay() {
        // Becomes true once any checked row has been dispatched. If no row is checked, the loop
        // ends with it false and the prompt to choose a method is shown.
        boolean clicked = false;
        // Walks every row and dispatches on each checked one. Single selection is kept by the
        // click listeners, so normally at most one branch runs. Each branch first looks up the
        // channel id and number by the exact display name and posts the binding, which is skipped
        // when either lookup finds nothing.
        for (int i = 0; i < payTypeContainer.getChildCount(); i++) {
            CheckBox checkBox =
                    (CheckBox) (((LinearLayout) payTypeContainer.getChildAt(i)).findViewById(R.id.ac_order_success_payNew_cb));
            if (checkBox.isChecked() && (int) checkBox.getTag() == 1) { //银联且被选中
                String channelName = showDomainConfirmDialog("银联");
                String channelNo = getChannelNo("银联");
                requestChannelBinding(channelName, channelNo);
                requestPlatformPay(orderInfo);
                clicked = true;
            } else if (checkBox.isChecked() && (int) checkBox.getTag() == 2) {
                // If WeChat is missing, the method returns at once, so neither the binding nor the
                // "select a method" toast happens.
                if (wxPay == null) wxPay = new WxPay(PayActivity.this);
                boolean isWxAppInstalled = wxPay.isWxAppInstalled();
                if (!isWxAppInstalled) {
                    ToastUtils2.show("未安装微信");
                    return;
                }
                String channelName = showDomainConfirmDialog("微信");
                String channelNo = getChannelNo("微信");
                String roadNum = getRoadNum("微信");
                requestChannelBinding(channelName, channelNo);      //绑定最终执行渠道
                WxPay wxPay = new WxPay(PayActivity.this);
                wxPay.requestPay(orderInfo.orderno, roadNum);
                clicked = true;
            } else if (checkBox.isChecked() && (int) checkBox.getTag() == 3) //支付宝
            {
                String channelName = showDomainConfirmDialog("支付宝");
                String channelNo = getChannelNo("支付宝");
                String roadNum = getRoadNum("支付宝");
                requestChannelBinding(channelName, channelNo);
                // A road number of "lakalaFinService" routes Alipay through the Paymax flow in
                // requestLakalaPay. Any other value, including null, uses the direct Alipay SDK
                // flow with an empty channel name.
                if (!TextUtils.isEmpty(roadNum) && roadNum.equals("lakalaFinService")) {
                    requestLakalaPay(roadNum);
                } else {
                    requestPayByChannel("");
                }
                clicked = true;
            } else if (checkBox.isChecked() && (int) checkBox.getTag() == 4) {
                String channelName = showDomainConfirmDialog("物恋卡");
                String channelNo = getChannelNo("物恋卡");
                requestChannelBinding(channelName, channelNo);
                clicked = true;
                // The card payment continues in ShopCardPayActivity, and this activity stays open
                // underneath it.
                openShopCardPay();
            } else if (checkBox.isChecked() && ((int) checkBox.getTag() == 5)) {
                String channelName = showDomainConfirmDialog("邯郸农行");
                String channelNo = getChannelNo("邯郸农行");
                requestChannelBinding(channelName, channelNo);
                clicked = true;
                requestSpecialPay(false);
            } else if (checkBox.isChecked() && ((int) checkBox.getTag() == 6)) {
                String channelName = showDomainConfirmDialog("商e付微信");
                String channelNo = getChannelNo("商e付微信");
                requestChannelBinding(channelName, channelNo);
                clicked = true;
                requestSpecialPay(true);
            } else if (checkBox.isChecked() && ((int) checkBox.getTag() == 7)) {
                String channelName = showDomainConfirmDialog("玉环农商行");
                String channelNo = getChannelNo("玉环农商行");
                requestChannelBinding(channelName, channelNo);
                requestCsiiPay();
                clicked = true;
            }
        }
        if (!clicked) {
            ToastUtils2.show("请选择支付方式.");
        }
    }

    //玉环农商行支付
    private void requestCsiiPay() {
        // Like requestSpecialPay, this keys the order by R_PK_NO. The response carries signed form
        // fields, which startAgriculturalWebPay posts through the web activity.
        HashMap<String, String> payment = new HashMap<>();
        payment.put("orderIds", String.valueOf(orderInfo.R_PK_NO));
        payment.put("orderAmt", payMoney);
        payment.put("payType", "CSII_APP_GATEWAY");
        RESTApiImpl.getCsiPay(payment, PBUtil.createProgressDialog(this))
                .subscribe(result -> startAgriculturalWebPay(result),
                        throwable -> LogUtil.logWarning(throwable.toString()));
    }

    /**
     * 打开店卡支付界面
     */
    private void openShopCardPay() {
        // Passes the same extras the success screen receives, plus the order number, so the card
        // screen can finish the flow on its own.
        startActivity(new Intent(this, ShopCardPayActivity.class).putExtra("paymoney",
                payMoney).putExtra("orderno", orderInfo.orderno).putExtra("info", orderInfo)
                .putExtra("payType", payType).putExtra("remark", remark).putExtra("jumpType",
                        jumpType));
    }

    private void bindClickListeners() {
        payOnlineButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        changePayWayText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views, and initViews must run before
        // bindClickListeners, which uses the buttons it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        CURRENT_INSTANCE = this;
        initViews();
        bindClickListeners();
        MobclickAgent.onEvent(this, "daifukuan");
    }

    private void queryPayStatus() {
        // Despite its name, this asks the server only for the coupon count of this order's
        // R_PK_NO, and showCouponDialog displays the result. A failure shows the generic server
        // error toast.
        RESTApiImpl.getCouponCount(orderInfo.R_PK_NO, null)
                .subscribe(result -> showCouponDialog(result),
                        throwable -> {
                            ToastUtils2.show(R.string.error_server);
                        });
    }


    private void showPayResultDialog(String msg) {
        // Shared by the payment flows for failure, cancel and server messages. Its single button
        // hands the message to onResultDialogClick.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PayActivity.this);
        alertDialog.setTitle("支付结果通知");
        alertDialog.setMessage(msg);
        alertDialog.setInverseBackgroundForced(true);
        alertDialog.setNegativeButton("确定", (dialog, which) -> onResultDialogClick(msg, dialog, which));
        alertDialog.create().show();
    }

    void onResultDialogClick(String msg, DialogInterface dialog, int which) {
        // Only the exact text "支付成功" opens MainActivity, and in that case the dialog is not
        // dismissed here. Every other message just closes the dialog.
        if (msg.equals("支付成功")) {
            Intent intent = new Intent(PayActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            dialog.dismiss();
        }
    }

    private void queryBatchStatus(String batchId) {
        // Polls the status of the batch saved by handleAgriculturalResult. onNewIntent calls it
        // when the activity receives a new intent after the bank app was launched.
        HashMap<String, String> params = new HashMap<>();
        params.put("batchId", batchId);
        RESTApiImpl.getAbcPayRefreshUrl(params, PBUtil.createProgressDialog(this))
                .subscribe(jo -> handlePayStatusResult(jo),
                        throwable -> LogUtil.logWarning(throwable.toString()));
    }

    void handlePayStatusResult(CommonResult jo) {
        if (jo.getCode() == 200) {
            try {
                String status = jo.getData().getString("status");
                // Pending statuses change nothing, so the next onNewIntent can poll again.
                if ("INPAYMENT".equals(status) | "UNKNOWN".equals(status)) {

                } else if ("SUCCESS".equals(status) | "FAIL".equals(status)) {
                    // A final status is returned to the caller under "key", which is the same
                    // contract AgriculturalPayWebActivity uses toward onActivityResult. A toast
                    // reports the outcome and the activity finishes.
                    Intent intent = new Intent();
                    intent.putExtra("key", status);
                    setResult(RESULT_OK, intent);
                    Toast.makeText(this, "SUCCESS".equals(status) ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String msg = jo.getMsg();
            if (msg != null) {
                showPayResultDialog(msg);
            } else {
                showPayResultDialog("支付失败，请稍后再试！");
            }
        }
    }

    void showCouponDialog(CommonResult jo) {
        if (jo.getCode() == 200) {
            try {
                // Expects a "couponCount" array. One dialog is shown whose text is the number of
                // coupons, and an empty array shows nothing.
                JSONArray data = jo.getData().getJSONArray("couponCount");
                if (null != data) {
                    List<PaySuccessCouponBean> couponBean =
                            JSONUtils.fromJsonList(data.toString(),
                                    new TypeToken<ArrayList<PaySuccessCouponBean>>() {
                                    });
                    if (couponBean.size() > 0) {
                        PaySuccessDialogFragment draw =
                                new PaySuccessDialogFragment(couponBean.size() + "");
                        draw.show(getFragmentManager(), "coupondialog");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.show(jo.getMsg());
        }
    }

    /**
     * 获取银联支付流水号
     */
    public void requestPlatformPay(OrderSuccInfo mBean) {
        // The amount sent is the formatted text of payableText, such as "12.50", not the raw
        // payMoney string. The result goes to handleUnionPayTn.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platformPay", "013");
        params.put("orderId", mBean.orderno);
        params.put("orderAmt", payableText.getText().toString());
        RESTApiImpl.getUnionPayStr(params, PBUtil.createProgressDialog(PayActivity.this))
                .subscribe(jo -> handleUnionPayTn(jo),
                        throwable -> LogUtil.logWarning(throwable.toString()));
    }

    void handleUnionPayTn(CommonResult jo) {
        if (jo.getCode() == 200) {
            try {
                String TN = jo.getData().getString("tn");
                // Stored for requestUnionPaySign, which must send the same txnTime when the
                // plugin's result comes back through onActivityResult.
                txnTime = jo.getData().getString("txnTime");
                // The return value is not checked here, unlike in startUnionPay, so no install
                // prompt appears on this path.
                UPPayAssistEx.startPay(PayActivity.this, null, null, TN,
                        UNIONPAY_TXN_MODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String msg = jo.getMsg();
            if (msg != null) {
                showPayResultDialog(msg);
            } else {
                showPayResultDialog("支付失败，请稍后再试！");
            }
        }
    }

    public void requestChannelBinding(String channelName, String channelNo) {
        // Fire-and-forget: it is sent only when both values are known, shows no progress dialog,
        // and ignores the response apart from logging errors.
        if (channelName != null && channelNo != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("CHANNEL_ID", channelName);
            params.put("PAYCHANNEL_NO", channelNo);
            params.put("username", UserBusiness.getAccountNum());
            RESTApiImpl.savePayType(params, null).subscribe(new Action1<JSONObject>() {
                @Override
                public void call(JSONObject data) {
                    // 结果无需处理
                }
            }, throwable -> LogUtil.logWarning(throwable.toString()));
        }
    }

    void handleAgriculturalResult(boolean isWeChat, CommonResult jo) {
        if (jo.getCode() == 200) {
            // For WeChat, the "attach" object is parsed into WxPayInfo. If it is missing, the code
            // broadcasts type -1, so the receiver shows the generic failure dialog.
            if (isWeChat) {
                WxPayInfo wxPayInfo;
                try {
                    wxPayInfo =
                            new Gson().fromJson(jo.getData().getJSONObject("attach").toString(), WxPayInfo.class);
                } catch (JSONException e) {
                    Intent intent = new Intent("action_wxpay_result");
                    intent.putExtra("data_weixin_type", -1);
                    sendBroadcast(intent);
                    return;
                }
                WxPay wxPay = new WxPay(PayActivity.this);
                wxPay.pay(wxPayInfo);
            } else {
                AgriculturalPayStatus agriculturalPayStatus =
                        new Gson().fromJson(jo.getData().toString(), AgriculturalPayStatus.class);
                String qrCode;
                try {
                    // Strips every "token=" and keeps the text before the first comma:
                    // "token=ABC123,extra" becomes "ABC123". A null QR code or other exception
                    // shows the parameter error dialog.
                    qrCode = agriculturalPayStatus.getQrCode().replaceAll("token=", "").split(",")[0];
                } catch (Exception e) {
                    showPayResultDialog("支付参数错误");
                    return;
                }

                if (BankABCCaller.isBankABCAvaiable(PayActivity.this)) {
                    // Hands this app's package and this activity's class name to the caller
                    // together with the token.
                    BankABCCaller.startBankABC(PayActivity.this, "com.welribex.bclient", "com.welribex.bclient.activity" + ".PayActivity",
                            "pay", qrCode);
                    // batchId is saved only when the bank app was launched, so onNewIntent polls a
                    // batch only for a launched payment.
                    batchId = agriculturalPayStatus.getBatchId();
                } else {
                    Toast.makeText(PayActivity.this, "没安装农行掌银，或已安装农行掌银版本不支持", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            String msg = jo.getMsg();
            if (msg != null) {
                showPayResultDialog(msg);
            } else {
                showPayResultDialog("支付失败，请稍后再试！");
            }
        }
    }

    private void requestLakalaPay(String channelName) {
        // The roadNum is sent as "channelName". A 200 response's "respBody" is wrapped for Paymax
        // in startAlipaySdk, and errors are only logged.
        HashMap<String, String> pay = new HashMap<>();
        pay.put("masno", orderInfo.orderno);
        pay.put("channelName", channelName);
        RESTApiImpl.getAlipayStr(pay, PBUtil.createProgressDialog(this))
                .subscribe(result -> startAlipaySdk(result),
                        throwable -> LogUtil.logWarning(throwable.toString()));
    }

    /**
     * 通过Paymax发起支付宝支付
     */
    void startAlipaySdk(CommonResult jo) {
        if (jo.getCode() == 200) {
            try {
                // The server's "respBody" object becomes the credential, with the channel fixed to
                // "alipay_app".
                JSONObject respBody = jo.getData().getJSONObject("respBody");
                JSONObject chargeInfo = new JSONObject();
                chargeInfo.put("channel", "alipay_app");
                chargeInfo.put("credential", respBody);
                PaymaxSDK.startPay(PayActivity.this, chargeInfo.toString(), result -> onPaymaxResult(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String msg = jo.getMsg();
            if (msg != null) {
                showPayResultDialog(msg);
            } else {
                showPayResultDialog("支付失败，请稍后再试！");
            }
        }
    }

    void onPaymaxResult(PayResult result) {
        // The Paymax callback may arrive off the main thread. Dialogs and activity starts in
        // handlePaymaxResult need the UI thread, so the work is posted to it.
        runOnUiThread(() -> handlePaymaxResult(result));
    }

    void handlePaymaxResult(PayResult result) {
        // Code 2000 leads to server confirmation and code 4004 to the cancel dialog. Every other
        // code shows a failure dialog.
        int code = result.getCode();
        if (code == 2000) {
            requestMasnoInfo(orderInfo.orderno);
        } else if (code == 4004) {
            showPayResultDialog("您取消了支付！");
        } else {
            showPayResultDialog("支付失败,请稍后再试");
        }
    }

    /**
     * 获取支付信息
     */
    private void requestPayByChannel(String channelName) {
        // Extracts "payInfo" from the response, moves to an io thread because PayTask.pay blocks,
        // then returns to the main thread to handle the result. A null payInfo makes
        // payWithAlipaySdk throw, and that error is only logged.
        HashMap<String, String> pay = new HashMap<>();
        pay.put("masno", orderInfo.orderno);
        pay.put("channelName", TextUtils.isEmpty(channelName) ? "" : channelName);
        RESTApiImpl.getAlipayStr(pay, PBUtil.createProgressDialog(this)).map(
                jsonObject -> extractPayInfo(jsonObject))
                .observeOn(Schedulers.io()).map(payInfo -> {
            return payWithAlipaySdk(payInfo);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> handleAlipayResult(result),
                        throwable -> LogUtil.logWarning(throwable.toString()));

    }

    /**
     * 提取支付数据,从网络下载的 数据中提取调用支付宝SDK必须的数据
     *
     * @param jsonObject 下载到的数据
     */
    String extractPayInfo(CommonResult jsonObject) {
        // Returns null both for a non-200 response, after showing its message, and for a 200
        // response without "payInfo".
        String payInfo = null;
        if (jsonObject.getCode() == 200) {
            try {
                payInfo = jsonObject.getData().getString("payInfo");
            } catch (JSONException e) {
            }
        } else {
            showPayResultDialog(jsonObject.getMsg());
        }
        return payInfo;
    }


    /**
     * 启动支付宝支付。 在线程中被调用
     */
    String payWithAlipaySdk(String orderInfo) {
        // This parameter shadows the orderInfo field. It holds the signed pay string, and a null
        // value aborts the chain with an error.
        if (null == orderInfo) {
            throw new NullPointerException("签名为null");
        }
        LogUtil.logWarningLevel(orderInfo);
        // PayTask.pay blocks until the Alipay flow ends, so this must not run on the main thread.
        // The true flag lets the SDK show its own loading view.
        PayTask alipay = new PayTask(PayActivity.this);
        // 调用支付宝SDK支付
        return alipay.pay(orderInfo, true);

    }

    /**
     * 处理支付宝支付结果
     */
    void handleAlipayResult(String itemString) {
        // Parses the raw SDK result string. Only status 9000 leads to server confirmation and the
        // success screen, while 8000 and other statuses only show a toast and leave the screen
        // open.
        com.welribex.bclient.bean.PayResult payResult = new com.welribex.bclient.bean.PayResult(itemString);
        LogUtil.logWarningLevel("result=============>" + itemString);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtils2.show("支付成功");
            requestMasnoInfo(orderInfo.orderno);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils2.show("支付结果确认中");
        } else {
            ToastUtils2.show("支付失败");
        }
    }

    private void returnToIndex() {
        // Broadcasts an action that other code listens for to show the index, then closes this
        // screen.
        Intent intent = new Intent("com.welribex.app.indexfragment");
        this.sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Routes the back, pay and change-pay-way views registered in bindClickListeners. Other
        // ids are ignored.
        switch (view.getId()) {
            case R.id.ac_order_success_right_bt:
                returnToIndex();
                break;
            case R.id.ac_order_success_payonline_bt://立即支付
                submitPay();
                break;
            case R.id.tv_order_success_changepayway: //更换支付方式
                CommonPrimaryColorDialogFragment changePayWayDialog =
                        new CommonPrimaryColorDialogFragment(this);
                // The cancel text is set to "sure" and the confirm text to "cancel", so the button
                // labelled as confirmation triggers onCancel.
                changePayWayDialog.setTitleText("更换支付方式").setContentText("确认将在线支付更换为货到付款吗?")
                        .setCancelVisible(true).setCancelText(getString(R.string.sure))
                        .setConfirmText(getString(R.string.cancel))
                        .setCallBack(new CommonPrimaryColorDialogFragment.DialogCallBack() {
                            @Override
                            public void onConfirm() {
                            }

                            // This runs for the button labelled "sure" and performs the switch to
                            // cash on delivery. onConfirm does nothing.
                            @Override
                            public void onCancel() {
                                // Uses R_PK_NO when it is non-zero and falls back to PK_NO
                                // otherwise.
                                int pk_no = orderInfo.R_PK_NO;
                                if (orderInfo.R_PK_NO == 0) {
                                    pk_no = orderInfo.PK_NO;
                                }
                                RESTApiImpl
                                        .updatePayMethod(pk_no, PBUtil.createProgressDialog(PayActivity.this))
                                        .subscribe(result -> handleChangeToCashResult(result),
                                                throwable -> ToastUtils2.show(R.string.error_server));
                            }
                        }).show(getFragmentManager(), "changepayway");
                break;

        }
    }

    /**
     * 获取渠道编码
     */
    public String getChannelNo(String channelName) {
        // Scans the whole list, so when several entries share the name, the last one's number
        // wins. Example: entries named A with numbers 1 and 2 give 2, and a name with no match
        // gives null.
        List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList = orderInfo.getPayTypeList();
        String paychannelNo = null;
        for (int i = 0; i < payTypeList.size(); i++) {
            paychannelNo = channelName.equals(payTypeList.get(i).getCHANNEL_NAME())
                    ? payTypeList.get(i).getPAYCHANNEL_NO()
                    : paychannelNo;
        }
        return paychannelNo;
    }

    /**
     * 获取渠道执行路径
     */
    public String getRoadNum(String channelName) {
        // Same scan as getChannelNo, returning the road number of the last entry with the exact
        // name, or null.
        List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList = orderInfo.getPayTypeList();
        String roadNum = null;
        for (int i = 0; i < payTypeList.size(); i++) {
            roadNum = channelName.equals(payTypeList.get(i).getCHANNEL_NAME())
                    ? payTypeList.get(i).getROAD_NUM()
                    : roadNum;
        }
        return roadNum;
    }

    // 根据渠道名称获取渠道ID
    public String showDomainConfirmDialog(String channelName) {
        // Despite its name, no dialog is shown. It returns the CHANNEL_ID of the last entry whose
        // CHANNEL_NAME equals the argument, or null.
        List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList = orderInfo.getPayTypeList();
        String channelName0 = null;
        for (int i = 0; i < payTypeList.size(); i++) {
            channelName0 = channelName.equals(payTypeList.get(i).getCHANNEL_NAME())
                    ? payTypeList.get(i).getCHANNEL_ID()
                    : channelName0;
        }
        return channelName0;
    }

    /**
     * 根据订单号获取银联支付流水号
     */
    public void queryOrderByMasno(String masno) {
        // Asks the server for the order's payment by order number and hands the response to
        // handleUnionPayError.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("masno", masno);
        RESTApiImpl.submitPayment(params, PBUtil.createProgressDialog(this))
                .subscribe(jo -> handleUnionPayError(jo),
                        throwable -> {
                            ToastUtils2.show(R.string.error_server);
                        });
    }

    void handleUnionPayError(CommonResult jo) {
        try {
            // This toast is shown for every response before the code is checked. A 200 response
            // with a non-empty "tn" then starts UnionPay, and any other code shows the "msg" from
            // its data.
            ToastUtils2.show("订单异常，请联系客服");
            if (jo.getCode() == 200) {
                if (jo.getData().has("tn")) {
                    String TN = jo.getData().getString("tn");
                    if (!TextUtils.isEmpty(TN)) {
                        startUnionPay(TN);
                    }
                }
            } else {
                ToastUtils2.show(jo.getData().getString("msg"));
            }
        } catch (JSONException e) {
            Observable.error(e);
        }
    }

    public void startUnionPay(String TN) {
        // Return values 2 and -1 mean the plugin must be installed, as the comment below notes,
        // and the install prompt is shown. Other values need no action here.
        int ret = UPPayAssistEx.startPay(PayActivity.this, null, null, TN, "00");
        if (ret == 2 || ret == -1) {
            // 需要重新安装控件
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The button labelled "确定" installs the plugin. The positive button labelled "取消" only
            // closes the prompt.
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(PayActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }
    }

    /**
     * 获取订单结果
     */
    public void requestMasnoInfo(String masno) {
        // Final server check shared by the WeChat, Paymax, Alipay and UnionPay dialog paths. A 200
        // response opens the success screen, and other responses toast the server message.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("masno", masno);
        RESTApiImpl.confirmPaymentSuccess(params, PBUtil.createProgressDialog(this))
                .subscribe(jo -> handleDeliveryPayResult(jo),
                        throwable -> ToastUtils2.show(R.string.error_server));
    }

    void handleDeliveryPayResult(CommonResult jo) {
        // Forwards the same five extras every success path uses, so PaySuccessActivity sees the
        // order, label, remark, amount and jump type.
        if (jo.getCode() == 200) {
            Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
            intent.putExtra("info", orderInfo);
            intent.putExtra("payType", payType);
            intent.putExtra("remark", remark);
            intent.putExtra("paymoney", payMoney);
            intent.putExtra("jumpType", jumpType);
            startActivity(intent);
            finish();
        } else {
            ToastUtils2.show(jo.getMsg());
        }
    }

    void handleChangeToCashResult(CommonResult jo) {
        if (jo.getCode() == 200) {
            // Updates the label before forwarding it, so the success screen shows cash on delivery
            // instead of the original label.
            payType = "货到付款";
            Intent intent1 = new Intent(PayActivity.this, PaySuccessActivity.class);
            intent1.putExtra("info", orderInfo);
            intent1.putExtra("payType", payType);
            intent1.putExtra("remark", remark);
            intent1.putExtra("paymoney", payMoney);
            intent1.putExtra("jumpType", jumpType);
            startActivity(intent1);
            finish();
        } else {
            ToastUtils2.show(jo.getMsg());
        }
    }

    private void updateNoteVisibility() {
        // Only the exact sent marker hides the layouts, and a null or unknown status shows both.
        if (SEND_STATUS_SENT.equals(sendStatus)) {
            noteMsgLayout.setVisibility(View.GONE);
            changePayWayLayout.setVisibility(View.GONE);
        } else {
            noteMsgLayout.setVisibility(View.VISIBLE);
            changePayWayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of initViews. That registration runs on every
        // creation, so this unregister always has a receiver to remove.
        unregisterReceiver(wxPayResultReceiver);
        if (CURRENT_INSTANCE == this) CURRENT_INSTANCE = null;
        super.onDestroy();
    }

    /**
     * Saved by handleAgriculturalResult when the bank app is launched, and read by onNewIntent.
     */
    private String batchId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Polls only when a bank-app payment has been started. The new intent's own contents are
        // not read.
        if (!TextUtils.isEmpty(batchId)) queryBatchStatus(batchId);
    }

    void startAgriculturalWebPay(CommonResult jo) {
        // Builds a URL-encoded form body from the signed fields and opens the gateway in
        // AgriculturalPayWebActivity, whose result comes back to onActivityResult under
        // REQUEST_CODE_AGRI_PAY.
        if (jo.getCode() == 200) {
            try {
                String plain = jo.getData().getString("plain");
                String signature = jo.getData().getString("signature");
                String transId = jo.getData().getString("transId");
                // Plain and signature are URL-encoded but transId is inserted as is. Example:
                // plain "a=1&b" becomes "a%3D1%26b", giving
                // "TransId=T1&Plain=a%3D1%26b&Signature=...".
                String postData = String.format("TransId=%s&Plain=%s&Signature=%s", transId,
                        URLEncoder.encode(plain, "UTF-8"),
                        URLEncoder.encode(signature, "UTF-8"));
                Intent intent = new Intent(this, AgriculturalPayWebActivity.class);
                intent.putExtra("url", "https://epay1.zj96596.com/paygate/main");
                intent.putExtra("postData", postData);
                // Exceptions from the missing fields or the encoding are caught and dropped, so
                // the user sees nothing if the form cannot be built.
                startActivityForResult(intent, REQUEST_CODE_AGRI_PAY);
            } catch (Exception e) {
            }
        } else {
            String msg = jo.getMsg();
            if (msg != null) {
                showPayResultDialog(msg);
            } else {
                showPayResultDialog("支付失败，请稍后再试！");
            }
        }
    }
}
