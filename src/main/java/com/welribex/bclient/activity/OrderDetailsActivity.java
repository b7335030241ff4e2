/*
 * Shows one order's details and lets the user cancel it, confirm receipt or pay. onCreate binds
 * the views, builds the list adapters and reads the intent, which starts a detail request.
 * handleOrderDetailResult stores the returned order in a field, and bindOrderDetail fills the
 * text, decides which buttons and rows are visible and derives payAmount. The three buttons then
 * send requests that read that stored order, so they depend on a detail load having succeeded.
 * Successful status changes report RESULT_OK with the list index to the caller, and a successful
 * return from PayActivity finishes this screen.
 */
package com.welribex.bclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.OrderDetailInfo;
import com.welribex.b2bclient.network.model.OrderItemInfo2;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.adapter.OrderDetailsGoodsListAdapter;
import com.welribex.bclient.adapter.OrderDetailsLogisticsAdapter;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.business.CommonRequest;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.OrderUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class OrderDetailsActivity extends BaseActivity {
    @Bind(R.id.ac_details_cancel_order)
    Button mCancelOrder;
    @Bind(R.id.ac_details_submit_order)
    Button mSubmitOrder;
    @Bind(R.id.ac_details_pay_order)
    Button mPayOrder;
    @Bind(R.id.ac_details_order_id)
    TextView mOrderId;
    @Bind(R.id.ac_details_order_total_money)
    TextView mOrderTotalMoney;
    @Bind(R.id.ac_details_discount_amount)
    TextView mDiscountAmount;
    @Bind(R.id.ac_details_discount_amount_ll)
    LinearLayout mDiscountAmountLl;
    @Bind(R.id.ac_details_integral_amount)
    TextView mIntegralAmount;
    @Bind(R.id.ac_details_integral_amount_ll)
    LinearLayout mIntegralAmountLl;
    @Bind(R.id.ac_details_freight_amount)
    TextView mFreightAmount;
    @Bind(R.id.ac_details_freight_amount_ll)
    LinearLayout mFreightAmountLl;
    @Bind(R.id.ac_details_already_balance_ll)
    LinearLayout mBalanceLl;
    @Bind(R.id.ac_details_already_balance_money)
    TextView mBalanceMoney;
    @Bind(R.id.ac_details_already_pay_money)
    TextView mAlreadyPayMoney;
    @Bind(R.id.ac_details_already_pay_money_ll)
    LinearLayout mAlreadyPayMoneyLl;
    @Bind(R.id.ac_details_pay_money)
    TextView mPayMoney;
    @Bind(R.id.ac_details_pay_money_ll)
    LinearLayout mPayMoneyLl;
    @Bind(R.id.ac_details_consignee)
    TextView mConsignee;
    @Bind(R.id.ac_details_mobile)
    TextView mMobile;
    @Bind(R.id.ac_details_address)
    TextView mAddress;
    @Bind(R.id.ac_details_order_notification_mobile)
    TextView mOrderNotificationMobile;
    @Bind(R.id.ac_details_pay_way)
    TextView mPayWay;
    @Bind(R.id.ac_details_remark_info)
    TextView mRemarkInfo;
    @Bind(R.id.ac_details_order_status)
    TextView mOrderStatus;
    @Bind(R.id.ac_details_no_logistics)
    TextView mNoLogistics;

    @Bind(R.id.ac_details_linear_remark_info)
    LinearLayout mLinearRemarkInfo;
    @Bind(R.id.ac_details_goods_list)
    RecyclerView mGoodsList;
    @Bind(R.id.ac_details_recycle_logistics)
    RecyclerView mLogisticsInfo;
    private String userId;
    /**
     * The numeric id the detail request is made with; it is reused to reload details and to check
     * whether the order can still be paid. Cancel and confirm-receipt send order.pkNo instead.
     */
    private int orderId;
    /**
     * Comes from the launching intent and supplies the pay options that startPayActivity copies
     * onto each fresh OrderSuccInfo.
     */
    private OrderSuccInfo orderSuccInfo;
    //立即支付金额
    private double payAmount;
    private OrderDetailsGoodsListAdapter goodsAdapter;
    private OrderDetailsLogisticsAdapter logisticsAdapter;
    /**
     * Set only by handleOrderDetailResult on a code 200 response. It is read by the cancel, submit
     * and pay handlers and by handlePayOrderResult.
     */
    private OrderDetailInfo.DataBean.OrderBean order;
    /**
     * The caller's list position, defaulting to -1. It is echoed back unchanged in the result
     * intent after a successful cancel or confirm-receipt.
     */
    private int index;
    public static final int PAY_REQUEST_CODE = 1;

    @Bind(R.id.ac_order_detail_bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.ac_details_goods_container)
    LinearLayout goodsContainer;

    /**
     * Reads the order id, list index and pay info from the intent, then starts the detail request.
     * It must run after initRecyclerViews, because the response path writes to logisticsAdapter.
     */
    public void loadArguments() {
        orderId = getIntent().getIntExtra("orderid", 594);
        index = getIntent().getIntExtra("index", -1);
        orderSuccInfo = (OrderSuccInfo) getIntent().getSerializableExtra("info");
        userId = UserBusiness.getUserId();
        fetchOrderDetail(orderId, userId);
    }

    /**
     * Sends userid and orderid as strings; orderid is formed by concatenation, so 1203 becomes
     * "1203". The PBUtil progress dialog is handed to the request. A result goes to
     * handleOrderDetailResult, while an error prints the stack trace and shows the server-error
     * string. This runs on first load and again after a successful status update.
     */
    public void fetchOrderDetail(int orderId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("orderid", orderId + "");
        RESTApiImpl.getOrderDetail(map, PBUtil.createProgressDialog(this))
                .subscribe(new Action1<OrderDetailInfo>() {
                    @Override
                    public void call(OrderDetailInfo orderDetailInfo) {
                        handleOrderDetailResult(orderDetailInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        T.show(R.string.error_server);
                    }
                });
    }

    void onBackClick(View v) {
        this.finish();
    }

    /**
     * On code 200 it hides the confirm button if it was showing and sets the status text locally
     * from the SUCCESS/WAITPAYMENT pair, without reloading the details. It then records RESULT_OK
     * with index. Any other code shows the server's message.
     */
    void handleConfirmReceiptResult(CommonResult result) {
        if (result.getCode() == 200) {
            //更新视图
            if (mSubmitOrder.getVisibility() == View.VISIBLE) {
                mSubmitOrder.setVisibility(View.GONE);
                mOrderStatus.setText(String.format("订单状态：%s", OrderUtils.getOrderStatusText("SUCCESS", "WAITPAYMENT")));
            }
            Intent data = new Intent();
            data.putExtra("index", index);
            setResult(RESULT_OK, data);
            T.show("确认收货成功");
        } else {
            T.show(result.getMsg());
        }
    }

    /**
     * Fills every detail field from order and sets button and row visibility. The three payment
     * blocks run in sequence, and later ones win. The first hides the pay row and bottom bar for
     * SUCCESS or CLOSE orders, but the settled or unsettled checks after it can show them again
     * for the same order.
     */
    public void bindOrderDetail(OrderDetailInfo.DataBean.OrderBean order,
                                List<OrderDetailInfo.DataBean.LogisticsBean> logistics,
                                OrderDetailInfo.DataBean.OrderCoupon coupon) {
        // This only ever shows the cancel button; nothing in this method hides it.
        if (OrderUtils.isOrderPendingPayment(order.paymentType, order.statusFlg)) {
            mCancelOrder.setVisibility(View.VISIBLE);

        }

        //订单状态
        mOrderStatus.setText(String.format("订单状态：%s", OrderUtils.getOrderStatusText(order.statusFlg, order.payStatus)));
        //订单单号
        mOrderId.setText(order.masNo);
        //总金额
        mOrderTotalMoney.setText(String.format("￥%1$.2f", order.amount));
        // couponAmount and pointsAmount arrive as strings and are parsed. A null or non-numeric
        // value makes Double.parseDouble throw here, which stops the rest of the binding.
        mDiscountAmount.setText(String.format("￥%1$.2f", Double.parseDouble(order.couponAmount)));
        mFreightAmount.setText(String.format("￥%1$.2f", order.freight));
        mIntegralAmount.setText(String.format("￥%1$.2f", Double.parseDouble(order.pointsAmount)));
        mBalanceMoney.setText(String.format("￥%1$.2f", order.bAmount));
        mAlreadyPayMoney.setText(String.format("￥%1$.2f", order.oAmount));
        if ("SUCCESS".equals(order.statusFlg) || "CLOSE".equals(order.statusFlg)) {
            mPayMoneyLl.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mPayMoneyLl.setVisibility(View.VISIBLE);
            // The amount still to pay is amount minus miscPayAmt plus freight. For example, 100.00
            // - 30 + 8 = 78.00, which is stored in payAmount for startPayActivity and shown as
            // "￥78.00". The two blocks below repeat the same formula.
            BigDecimal totalDecimal=new BigDecimal(order.amount);
            BigDecimal misc=new BigDecimal(Double.parseDouble(order.miscPayAmt));
            BigDecimal freight=new BigDecimal(order.freight);
            BigDecimal result = totalDecimal.subtract(misc).add(freight);
            payAmount = result.doubleValue();
            mPayMoney.setText(String.format("￥%1$.2f", result.doubleValue()));
        }
        // Paid-and-settled orders show the confirm-receipt button and recompute payAmount, even
        // when the block above hid the bar for a SUCCESS order.
        if (OrderUtils.isPaidAndSettled(order.payStatus, order.statusFlg,order.dismasStatus,order.amount,order.DIFF_MISC_AMT)) {
            bottomLayout.setVisibility(View.VISIBLE);
            mPayMoneyLl.setVisibility(View.VISIBLE);
            mSubmitOrder.setVisibility(View.VISIBLE);

            BigDecimal totalDecimal=new BigDecimal(order.amount);
            BigDecimal misc=new BigDecimal(Double.parseDouble(order.miscPayAmt));
            BigDecimal freight=new BigDecimal(order.freight);
            BigDecimal result = totalDecimal.subtract(misc).add(freight);
            payAmount = result.doubleValue();
            mPayMoney.setText(String.format("￥%1$.2f", result.doubleValue()));
        }

        // Unsettled orders show the pay button. The payAmount set here is what payOrderClick and
        // handlePayOrderResult later pass on as paymoney.
        if (OrderUtils.isUnsettledOrder(order.paymentType, order.statusFlg, order.payStatus, order.payNote1)) {
            bottomLayout.setVisibility(View.VISIBLE);
            mPayMoneyLl.setVisibility(View.VISIBLE);
            mPayOrder.setVisibility(View.VISIBLE);

            BigDecimal totalDecimal=new BigDecimal(order.amount);
            BigDecimal misc=new BigDecimal(Double.parseDouble(order.miscPayAmt));
            BigDecimal freight=new BigDecimal(order.freight);
            BigDecimal result = totalDecimal.subtract(misc).add(freight);
            payAmount = result.doubleValue();
            mPayMoney.setText(String.format("￥%1$.2f", result.doubleValue()));
        }


        //收货人
        mConsignee.setText(order.receiverName);
        //收货人电话
        mMobile.setText(order.receiverMobile);
        //收货人详细地址
        mAddress.setText(order.receiverAddress);
        mOrderNotificationMobile.setText(order.receiverMobile);
        mPayWay.setText(order.stmName);
        // A null or empty remark hides the whole remark row instead of showing a blank line.
        if (order.remark == null || TextUtils.isEmpty(order.remark)) {
            mLinearRemarkInfo.setVisibility(View.GONE);
        } else {
            mRemarkInfo.setText(order.remark);
        }

        if (logistics == null || logistics.size() == 0) {
            mNoLogistics.setVisibility(View.VISIBLE);
        } else {
            //物流信息显示
            mNoLogistics.setVisibility(View.GONE);
            // getDimension returns pixels as a float, which is truncated to int. The logistics
            // list height becomes that row height times the entry count plus 5; for example, 40 px
            // and 3 entries give 125 px.
            int heigh = (int) getResources().getDimension(R.dimen.order_details_logistic_heigh);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mLogisticsInfo.getLayoutParams();
            linearParams.height = heigh * logistics.size() + 5;
            logisticsAdapter.setLogisticsList(logistics);
        }
        // Goods rows are built by hand into goodsContainer, not through mGoodsList's adapter. A
        // null item list leaves the container untouched.
        List<OrderItemInfo2> orderItem = order.orderItem;
        if (orderItem != null) {
            addGoodsItems(orderItem);
        }
    }

    /**
     * Inflates one item_order_orderitem row per item and appends it, so rows appear in list order.
     */
    private void addGoodsItems(List<OrderItemInfo2> orderItem) {
        // the details may be reloaded, so drop previously added rows
        goodsContainer.removeAllViews();
        for (OrderItemInfo2 info : orderItem) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_orderitem, null);
            TextView goodsName = (TextView) itemView.findViewById(R.id.item_order_goods_name);
            TextView goodsPrice = (TextView) itemView.findViewById(R.id.item_order_goods_price);
            TextView goodsStandard = (TextView) itemView.findViewById(R.id.item_order_goods_standard);
            TextView isHave = (TextView) itemView.findViewById(R.id.item_order_is_hava);
            ImageView goodsImg = (ImageView) itemView.findViewById(R.id.item_order_goods_img);
            Button addCart = (Button) itemView.findViewById(R.id.item_order_add_cart);
            // The listener captures this iteration's info, so each row's add-to-cart button adds
            // its own item.
            addCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddToCartClick(info, v);
                }
            });
            goodsName.setText(info.stkName);
            // An empty netPrice shows as "￥0.00"; otherwise the string is parsed and shown to two
            // decimals, so "12.5" becomes "￥12.50".
            goodsPrice.setText(String.format("￥%1$.2f", Double.parseDouble(TextUtils.isEmpty(info.netPrice) ? "0" : info.netPrice)));
            // Builds the spec text as name:value pairs, each followed by a space. Specs color red
            // and size L give "color:red size:L "; with no specs the text stays empty.
            String sku = "";
            if (info.specValues != null) {
                for (OrderItemInfo2.SpecValue specValue : info.specValues) {
                    sku += specValue.getSPEC_NAME() + ":" + specValue.getSPEC_VALUE() + " ";
                }

            }
            // The quantity follows after a space and ×, so the example above reads "color:red
            // size:L  ×2" for a quantity of 2.
            goodsStandard.setText(String.format("%s ×%s", sku, info.uomQty));
            GlideHelper.buildImageRequest(this, info.productThumbnail).into(goodsImg);
            goodsContainer.addView(itemView);
        }
    }

    /**
     * Only code 200 stores order and binds the views. Any other code shows the no-details message
     * and leaves the previous contents and order as they were.
     */
    void handleOrderDetailResult(OrderDetailInfo orderDetailInfo) {
        if (orderDetailInfo.getCode() == 200) {
            OrderDetailInfo.DataBean resultData = orderDetailInfo.getData();
            //当前订单的信息
            order = resultData.getOrder();
            //物流信息
            List<OrderDetailInfo.DataBean.LogisticsBean> logistics = resultData.getLogistics();
            //优惠信息
            OrderDetailInfo.DataBean.OrderCoupon coupon = resultData.getCoupon();
            bindOrderDetail(order, logistics, coupon);
        } else {
            T.show(R.string.no_order_details);
        }

    }

    /**
     * Adds the item's quantity of its stkC to the current user's cart. This method serves the
     * adapter's cart listener; onAddToCartClick below makes the same call for the hand-inflated
     * goods rows.
     */
    void addToCart(OrderItemInfo2 info) {
        CommonRequest.addToCart(info.uomQty, info.stkC, "",
                userId, "", "", PBUtil.createProgressDialog(this), null);
    }

    void onAddToCartClick(final OrderItemInfo2 info, View v) {
        CommonRequest.addToCart(info.uomQty, info.stkC, "",
                userId, "", "", PBUtil.createProgressDialog(this), null);
    }

    /**
     * Runs after the effectiveness check in payOrderClick. On code 200 it opens PayActivity with
     * payAmount turned into text by concatenation, so 78.0 becomes "78.0", and with the flag
     * "unsend".
     */
    void handlePayOrderResult(final OrderSuccInfo info, CommonResult result) {
        if (result.getCode() == 200) {
            //startPayActivity
            startPayActivity(info,  "" + payAmount, order.remark,"unsend");
        } else {
            T.show(result.getMsg());
        }

    }

    /**
     * Copies the pay type list, payability, card flag, balance, attached account and online-pay
     * flag from the intent's OrderSuccInfo onto the passed info. It also sets R_PK_NO to that
     * object's PK_NO. It then starts PayActivity for PAY_REQUEST_CODE, so onActivityResult
     * receives its outcome.
     */
    public void startPayActivity(OrderSuccInfo orderSuccInfo, String orderAmount, String remark,String paySuccess) {
        Intent intent = new Intent();
        intent.setClass(OrderDetailsActivity.this, PayActivity.class);
        orderSuccInfo.setPayTypeList(this.orderSuccInfo.getPayTypeList());
        orderSuccInfo.setPayAble(this.orderSuccInfo.getPayAble());
        orderSuccInfo.setHasWlCard(this.orderSuccInfo.hasWlCard);
        orderSuccInfo.setWlBalance(this.orderSuccInfo.getWlBalance());
        orderSuccInfo.setAttachedAccount(this.orderSuccInfo.getAttachedAccount());
        orderSuccInfo.R_PK_NO = this.orderSuccInfo.PK_NO;
        orderSuccInfo.isOnLinePay=this.orderSuccInfo.isOnLinePay;
        // payType is built by concatenation, so an info whose payment was never set yields the
        // string "null".
        intent.putExtra("payType", "" + orderSuccInfo.payment);
        intent.putExtra("info", orderSuccInfo);
        intent.putExtra("paymoney", orderAmount);
        intent.putExtra("remark", remark);
        intent.putExtra("paysuccess", paySuccess);
        intent.putExtra("jumpType", "order");
        startActivityForResult(intent, PAY_REQUEST_CODE);
    }

    //提交确认收货
    public void showDomainConfirmDialog(String orderId) {
        // Sends the confirm-receipt request right away; no dialog is shown in this method. The key
        // here is orderId, while the other requests use orderid, so each must keep its own
        // spelling. A result goes to handleConfirmReceiptResult, and an error shows the
        // server-error string.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(orderId));
        map.put("userid", UserBusiness.getUserId());
        RESTApiImpl.updateDisasmStatus(map, PBUtil.createProgressDialog(this))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        handleConfirmReceiptResult(commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        L.logWarningLevel(throwable.getMessage());
                        T.show(R.string.error_server);
                    }
                });
    }

    //订单取消
    public void updateOrderStatus(String orderId, String status) {
        // Posts the new status together with the order id and the current user. Cancellation uses
        // this with CLOSE, and the result goes to handleUpdateStatusResult.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", String.valueOf(orderId));
        map.put("status", status);
        map.put("userid", UserBusiness.getUserId());
        RESTApiImpl.setOrderStates(map, PBUtil.createProgressDialog(this))
                .subscribe(new Action1<CommonResult>() {
                    @Override
                    public void call(CommonResult commonResult) {
                        handleUpdateStatusResult(commonResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        T.show(R.string.error_server);
                    }
                });

    }

    /**
     * Gives both lists a vertical linear layout and an adapter. logisticsAdapter must exist before
     * any detail response arrives, because bindOrderDetail passes the logistics list straight to
     * it.
     */
    public void initRecyclerViews() {
        mGoodsList.setHasFixedSize(true);
        mGoodsList.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new OrderDetailsGoodsListAdapter(this);
        mGoodsList.setAdapter(goodsAdapter);

        goodsAdapter.setCartListener(new OrderDetailsGoodsListAdapter.ClickListener() {
            @Override
            public void onAddCart(OrderItemInfo2 orderItemInfo2) {
                addToCart(orderItemInfo2);
            }
        });

        mLogisticsInfo.setHasFixedSize(true);
        mLogisticsInfo.setLayoutManager(new LinearLayoutManager(this));
        logisticsAdapter = new OrderDetailsLogisticsAdapter();
        mLogisticsInfo.setAdapter(logisticsAdapter);
    }

    /**
     * The visible button shows which action succeeded. Cancel is checked first, so a cancelled
     * order hides both cancel and pay and shows the CLOSE status text. Otherwise, a visible
     * confirm button is hidden and the SUCCESS/WAITPAYMENT text is shown.
     */
    void handleUpdateStatusResult(CommonResult commonResult) {
        if (commonResult.getCode() == 200) {
            //订单修改成功
            if (mCancelOrder.getVisibility() == View.VISIBLE) {
                mCancelOrder.setVisibility(View.GONE);
                mPayOrder.setVisibility(View.GONE);

                mOrderStatus.setText(String.format("订单状态：%s", OrderUtils.getOrderStatusText("CLOSE", null)));
            } else if (mSubmitOrder.getVisibility() == View.VISIBLE) {
                mSubmitOrder.setVisibility(View.GONE);
                mOrderStatus.setText(String.format("订单状态：%s", OrderUtils.getOrderStatusText("SUCCESS", "WAITPAYMENT")));
            }
            // The details are then reloaded so amounts and visibility come from the server, and
            // RESULT_OK with index is recorded for the caller.
            fetchOrderDetail(orderId, userId);
            Intent data = new Intent();
            data.putExtra("index", index);
            setResult(RESULT_OK, data);
        } else {
            T.show(commonResult.getMsg());
        }
    }

    /**
     * Sets up the title bar with a back button that finishes the activity through onBackClick.
     */
    public void initToolbar() {
        initTitleBar(true, "订单详情", false);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    /**
     * Records an analytics event, then sends status CLOSE for order.pkNo.
     */
    @OnClick(R.id.ac_details_cancel_order)
    public void cancelOrderOnClick(View view) {
        MobclickAgent.onEvent(this, "quxiaodingdan");

        updateOrderStatus(String.valueOf(order.pkNo), "CLOSE");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from PayActivity is handled. This screen then returns RESULT_OK
        // without the index extra and closes.
        if (requestCode == PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before the toolbar and lists are set up, and the
        // lists before loadArguments starts the request whose result fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        initToolbar();

        initRecyclerViews();
        loadArguments();
    }

    @OnClick(R.id.ac_details_pay_order)
    public void payOrderClick(View view) {
        // Builds a fresh OrderSuccInfo with the order number and a payment label, chosen by
        // matching paymentType against two fixed ids. An unmatched type leaves payment unset.
        final OrderSuccInfo info = new OrderSuccInfo();
        info.orderno = order.masNo;//订单号
        if ("4028b88146176a290146176a8ebc0000".equals(order.paymentType)) {
            info.payment = "在线支付";
        }
        if ("4028b8814617694e0146176978250000".equals(order.paymentType)) {
            info.payment = "货到付款";
        }
        // An order already in SUCCESS but still WAITPAYMENT goes straight to PayActivity with
        // "issend". Every other order is first checked with the server, and only a code 200 reply
        // opens PayActivity with "unsend". A network error shows the network-error string.
        if ("SUCCESS".equals(order.statusFlg) && "WAITPAYMENT".equals(order.payStatus)) {
            startPayActivity(info, "" + payAmount, order.remark,"issend");
        } else {
            RESTApiImpl.checkOrderEffective(UserBusiness.getUserId(), "",
                    UserBusiness.getUserAreaId(), String.valueOf(orderId), PBUtil.createProgressDialog(this))
                    .subscribe(new Action1<CommonResult>() {
                        @Override
                        public void call(CommonResult commonResult) {
                            handlePayOrderResult(info, commonResult);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            T.show(R.string.error_net);
                        }
                    });
        }
    }

    @OnClick(R.id.ac_details_submit_order)
    public void submitOrderOnclick(View view) {
        // Confirms receipt for order.pkNo through showDomainConfirmDialog.
        showDomainConfirmDialog(String.valueOf(order.pkNo));
    }
}
