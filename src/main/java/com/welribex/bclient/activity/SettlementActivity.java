/*
 * Runs the order-confirmation screen. It reads a ConfirmOrderInfo from the launching intent and
 * totals its cart lines into a SubOrderInfo. It then fills the receiver address, coupons and
 * payment/delivery method, either from that object or from REST calls whose responses arrive in
 * the on...Loaded callbacks. SubOrderInfo is the shared state: each step writes fields such as
 * amount, freight, payamt, upoints and uamount, and refreshTotal re-derives the shown prices and
 * payableAmount from them after every change. Points and balance deductions work only once their
 * queries have filled pointInfo and balanceInfo. Submitting validates the receiver, may warn about
 * a cash-on-delivery limit, posts the order and opens a success or payment screen depending on the
 * method and amount.
 */
package com.welribex.bclient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.b2bclient.network.model.AmountPointInfo;
import com.welribex.b2bclient.network.model.BalanceListInfo;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.CouponsInfo;
import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.App;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.cart.CommodityListActivity;
import com.welribex.bclient.adapter.OrderCouponsAdapter;
import com.welribex.bclient.adapter.ShoppingListAdapter;
import com.welribex.bclient.bean.CartGoodsInfo;
import com.welribex.bclient.bean.CartGoodsPromotion;
import com.welribex.bclient.bean.CartVendor;
import com.welribex.bclient.bean.ConfirmOrderInfo;
import com.welribex.bclient.bean.LegworkInfo;
import com.welribex.bclient.bean.OrderSuccInfo;
import com.welribex.bclient.bean.PaymentInfo;
import com.welribex.bclient.bean.SubOrderInfo;
import com.welribex.bclient.business.UserBusiness;
import com.welribex.bclient.dialog.CommonAlertDialogFragment;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.Base64Util;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.StringUtils;
import com.welribex.bclient.utils.T;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 结算页面
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener {
    public static String CONFIRM_ORDER_INFO_KEY = "ConfirmOrderInfo";
    /**
     * Same value as the literal 1 that this class passes to startActivityForResult and checks in
     * onActivityResult.
     */
    public static int REQUEST_CODE = 1;

    private TextView receiverNameText;                            //收货人
    private TextView receiverPhoneText;                            //联系方式
    private TextView receiverAddressText;
    private TextView selectAddressText;                            //选择收货地址
    private LinearLayout addressLayout;
    private ShoppingListAdapter shoppingAdapter;
    private RecyclerView shoppingListView;
    private TextView shopCountText;
    private TextView paymentText;
    private List<PaymentInfo> paymentMethods;
    /**
     * The order request being built. initData creates it, the fill/apply methods and refreshTotal
     * change it field by field, and submitOrder serializes the whole object with Gson.
     */
    private SubOrderInfo subOrder;
    private ConfirmOrderInfo orderInfo;
    private TextView deliveryText;                                    //配送方式
    private ImageView paySelectImage;
    private EditText remarkEdit;                                    //备注
    private TextView couponUsedText;
    private TextView couponStatusText;
    private List<CouponsInfo.DataBean.CouponBean> coupons;
    /**
     * Created by initCouponDialog only when a non-empty coupon list arrives, so it stays null
     * otherwise; onClick checks it before showing.
     */
    private Dialog couponDialog;
    private RecyclerView couponListView;
    private OrderCouponsAdapter couponAdapter;
    private TextView goodsPriceText;                                //商品总价
    private TextView couponPriceText;                                //优惠券总额
    private TextView freightPriceText;                                //运费
    private TextView payAmountText;                                    //实付款
    private TextView submitButton;                                    //提交订单
    private RelativeLayout couponLayout;                            //优惠券布局
    private RelativeLayout pointLayout;                            //积分布局
    private CheckBox pointCheckBox;                            //是否使用积分
    private RelativeLayout balanceLayout;                            //余额布局
    private CheckBox balanceCheckBox;                            //是否使用余额
    private TextView balancePriceText;                              //余额
    private TextView balanceAlertText;                              //可用余额提示
    private TextView pointPriceText;                            //积分
    private TextView pointAlertText;
    private String totalAmountStr;
    /**
     * Set by refreshTotal only once pointInfo or balanceInfo is loaded; until then they stay null
     * and the display code reads null as "0".
     */
    private String pointDiscountStr;
    private String pointsUsedStr;
    private String balanceUsedStr;
    private TextView userNameText;
    private TextView userPhoneText;
    private RelativeLayout giftLayout; // 礼品支付方式
    private String payTypeStr;
    private String sendTypeStr;
    private LinearLayout giftPaymentLayout;
    /**
     * Total after coupon, freight, points and balance, clamped to at least 0 by refreshTotal. It
     * is compared with the cash-on-delivery limit and formatted as "paymoney" for the next screen.
     */
    private double payableAmount;
    private AlertDialog warnDialog;
    private TextView changePayText;
    private TextView continuePayText;
    /**
     * Both stay null until onBalanceLoaded / onPointLoaded receive a 200 response; while null,
     * ticking the matching checkbox starts a new query instead of applying a deduction.
     */
    private BalanceListInfo balanceInfo;
    private AmountPointInfo pointInfo;
    /**
     * Filled by setAddresses; onClick searches it for the entry whose id matches subOrder.rcvid.
     */
    public List<AddressListInfo.DataBean.AddressBean> addressList;

    /**
     * Returns the lower of the goods amount and amount + freight - coupon - points, rounded to 2
     * places. Example: amount 120.00, freight 0.00, payamt 20.00, upoints 500 gives 120 - 20 - 5 =
     * 95.00 with points and 100.00 when withoutPoints is true.
     */
    private double calcMaxAmount(boolean withoutPoints) {
        double totalAmt = Double.parseDouble(subOrder.amount); // 原总金额

        double tatolChargeAmt = TextUtils.isEmpty(subOrder.amount) ? 0.0 : Double.parseDouble(subOrder.amount);
        double chargeFreight = TextUtils.isEmpty(subOrder.freight) ? 0.0 : Double.parseDouble(subOrder.freight);
        double wxChargeAmt = TextUtils.isEmpty(subOrder.payamt) ? 0.0 : Double.parseDouble(subOrder.payamt);
        // Points convert at 100 per currency unit, so upoints "500" counts as 5.00.
        double pointsAmt = TextUtils.isEmpty(subOrder.upoints) ? 0.0 : Double.parseDouble(subOrder.upoints) / 100;
        if (!TextUtils.isEmpty(subOrder.uamount)) {
            Double.parseDouble(subOrder.uamount);
        }

        double chargePointsAmt;
        // calcPointsUsable passes true so the points already stored in upoints do not shrink their
        // own cap; the balance cap passes false so it sits on top of the points deduction.
        if (withoutPoints) {
            chargePointsAmt = 0.0;
        } else {
            chargePointsAmt = pointsAmt;
        }

        double maxAmount = new BigDecimal(0.0).add(new BigDecimal(tatolChargeAmt))
                //运费
                .add(new BigDecimal(chargeFreight))
                //优惠券
                .subtract(new BigDecimal(wxChargeAmt))
                //积分
                .subtract(new BigDecimal(chargePointsAmt))
                .subtract(new BigDecimal(0.0))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        // Freight is added above, but the result can never exceed the plain goods amount.
        if (totalAmt > maxAmount) {
            totalAmt = maxAmount;
        }
        L.logError("maxAmount=====>" + totalAmt);
        return totalAmt;
    }

    /**
     * Shows the chosen address and copies its id, name, contacts, street and area into subOrder,
     * which checkAndSubmit later validates.
     */
    private void fillAddress(AddressListInfo.DataBean.AddressBean bean) {
        receiverNameText.setText(bean.name);
        receiverAddressText.setText(bean.fullAddress + bean.address);
        // The mobile number is shown first; the landline is shown only when there is no mobile;
        // otherwise the field is cleared.
        if (!TextUtils.isEmpty(bean.phone)) {
            receiverPhoneText.setText(bean.phone);
        } else if (!TextUtils.isEmpty(bean.tel)) {
            receiverPhoneText.setText(bean.tel);
        } else {
            receiverPhoneText.setText("");
        }

        // 更新地址信息
        subOrder.rcvid = String.valueOf(bean.addressId);
        subOrder.rcvname = bean.name;
        subOrder.rcvmobile = bean.phone;
        subOrder.rcvtel = bean.tel;
        subOrder.rcvaddress = bean.address;
        subOrder.rcvzip = "";
        subOrder.areaid = String.valueOf(bean.areaId);
        showAddress();
    }

    /**
     * Called from a coupon-dialog item click. String.valueOf of the double value gives text such
     * as "20.0", which refreshTotal parses back as the coupon deduction.
     */
    private void applyCoupon(CouponsInfo.DataBean.CouponBean coupon) {
        // 填充优惠券信息
        subOrder.cpnid = StringUtils.defaultIfEmpty(coupon.cpId, "");
        subOrder.payamt = String.valueOf(coupon.value);

        couponStatusText.setText("已经使用" + coupon.value + "元优惠券");
        couponUsedText.setVisibility(View.VISIBLE);

        refreshTotal();
    }

    /**
     * Stores the payment code and the delivery mode derived from it. Because fillDeliveryInfo runs
     * first, info.delivery and info.dispatch are never empty when they are copied.
     */
    private void applyPayment(PaymentInfo info) {
        // 填充支付方式
        subOrder.payment = info.stmCode;
        // A label already on screen is kept, for example the one initData writes from
        // availPayType.
        if (TextUtils.isEmpty(paymentText.getText())) {
            paymentText.setText(info.stmName);
        }
        // 填充配送方式
        fillDeliveryInfo(info);
        subOrder.delivery = info.delivery;
        subOrder.selfcollect = info.selfcollect;
        deliveryText.setText(info.dispatch);
    }

    /**
     * Posts the whole subOrder as JSON with a progress dialog. A success goes to onOrderSubmitted
     * together with this same subOrder; a failure only shows a server-error toast.
     */
    private void submitOrder(SubOrderInfo subOrder) {
        // 提交订单
        RESTApiImpl.submitOrder(new Gson().toJson(subOrder), PBUtil.createProgressDialog(this))
                .subscribe(o -> onOrderSubmitted(subOrder, o), throwable -> T.show(R.string.error_server));
    }

    /**
     * Requests the coupons valid for the user and for the given carts value (the Base64 cart ids
     * from calcCartTotals) and passes a response to onCouponsLoaded; the only dialog it shows is
     * the progress indicator.
     */
    private void showDomainConfirmDialog(String cartId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", UserBusiness.getUserId());
        params.put("carts", cartId);

        RESTApiImpl.getCouponListB(params, PBUtil.createProgressDialog(this))
                .subscribe(o -> onCouponsLoaded(o), throwable -> T.show(R.string.error_server));
    }

    /**
     * Picks the first method flagged defFlg "Y", or the first element when none is flagged. A null
     * or empty list leaves the payment fields unchanged.
     */
    private void setPaymentMethods(ArrayList<PaymentInfo> infos) {
        paymentMethods = infos;

        if (null != infos && infos.size() > 0) {
            PaymentInfo defaultPayment = infos.get(0);
            for (PaymentInfo info : infos) {
                if ("Y".equals(info.defFlg)) {
                    defaultPayment = info;
                    break;
                }
            }
            
            // 填充支付信息
            applyPayment(defaultPayment);
        }
    }

    /**
     * With one address it is used directly. With several, the first one flagged def "Y" wins,
     * falling back to index 0. A null or empty list switches the view to the select-address
     * prompt.
     */
    private void setAddresses(List<AddressListInfo.DataBean.AddressBean> beans) {
        addressList = beans;

        if (null != beans && beans.size() > 0) {
            // 如果只有一个，直接使用
            if (beans.size() == 1) {
                fillAddress(beans.get(0));
            } else { // 如果有多个，优先使用默认地址
                // 没有默认地址时使用第一个
                AddressListInfo.DataBean.AddressBean defaultBean = beans.get(0);
                for (AddressListInfo.DataBean.AddressBean bean : beans) {
                    if ("Y".equals(bean.def)) {
                        defaultBean = bean;
                        break;
                    }
                }
                fillAddress(defaultBean);
            }
        } else {
            showNoAddress();
        }
    }

    /**
     * Shows how many points can be used and their value, e.g. 2300 points as "23.00". It returns
     * the same point count.
     */
    private int showPointAlert(AmountPointInfo pointInfo) {
        int maxPoint = calcPointsUsable(pointInfo);
        double integralPrice = BigDecimal.valueOf(maxPoint).divide(BigDecimal.valueOf(100)).doubleValue();
        DecimalFormat df = new DecimalFormat("#0.00");
        pointAlertText.setText(getString(R.string.integral_alert_format, String.valueOf(maxPoint), df.format(integralPrice)));
        return maxPoint;

    }

    /**
     * Fills delivery fields only when the server sent none: the self-collect payment code gets
     * delivery "S", every other code gets "L". It changes the passed object in place and returns
     * it.
     */
    private PaymentInfo fillDeliveryInfo(PaymentInfo info) {
        if (TextUtils.isEmpty(info.delivery)) { // 如果未填充配送方式，设置默认值
            if (PaymentInfo.STMCODE_SELF.equals(info.stmCode)) { // 如果为上门自提
                info.dispatch = "上门自提";
                info.delivery = "S";
            } else { // 其他支付方式全部为默认配送
                info.dispatch = "默认配送";
                info.delivery = "L";
            }
        }
        return info;
    }

    /**
     * Shows the usable balance, capped by calcBalanceUsable and formatted to two decimals.
     */
    private void showBalanceAlert(BalanceListInfo info) {
        double maxAmount = calcBalanceUsable(info);
        DecimalFormat df = new DecimalFormat("#0.00");
        balanceAlertText.setText(getString(R.string.balance_alert_format, String.valueOf(df.format(maxAmount))));
    }

    /**
     * Walks every vendor's cart lines to sum the goods amount and quantity and collect the package
     * numbers for the order. Example: two plain lines at 10.00 x 3 and 5.50 x 2 give gross 41.00,
     * qty 5 and ids ",A,B", which become "A,B" before encoding.
     */
    private void calcCartTotals(List<CartVendor> vendorList) {
        List<CartGoodsInfo> goodsList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        BigDecimal gross = new BigDecimal(0.0);
        int qty = 0;
        for (int i = 0; i < vendorList.size(); i++) {
            List<CartGoodsPromotion> goods = vendorList.get(i).getCartGoodsPromotions();
            for (int j = 0; j < goods.size(); j++) {
                CartGoodsPromotion good = goods.get(j);
                CartGoodsInfo info = good.getGoodsInfo();
                // A line without a promotion costs net price x quantity.
                if (null == good.getPromotionInfo()) {
                    gross = gross.add(new BigDecimal(info.getNetPrice()).multiply(new BigDecimal(info.getUomQty())));
                    qty += info.getUomQty();
                    sb.append(",").append(good.getGoodsInfo().getPkNo());
                    goodsList.add(good.getGoodsInfo());
                } else { // 如果存在活动信息
                    // For package promotions the price comes from the group header's package
                    // total, and the member lines add only quantity and ids.
                    if ("WEBPROMC".equals(good.getPromotionInfo().getMasCode())) { // 如果有套餐活动
                        if (good.isGroupHeader()) {
                            gross = gross.add(good.getPromotionInfo().getAllPrice());
                        } else {
                            int goodsQty = 0;
                            if (!TextUtils.isEmpty(good.getGoodsInfo().getBaseQty())) {
                                goodsQty = Integer.valueOf(good.getGoodsInfo().getBaseQty());
                            }
                            // A member's quantity is its base quantity times the kit quantity,
                            // e.g. baseQty "2" x kitUomQty 3 adds 6; an empty baseQty adds 0.
                            qty += goodsQty * good.getPromotionInfo().getKitUomQty();
                            sb.append(",").append(good.getGoodsInfo().getPkNo());
                            goodsList.add(good.getGoodsInfo());
                        }
                    } else { // 其他活动情况
                        // For all other promotions the group header carries no goods, so only
                        // member lines add price, quantity and ids.
                        if (!good.isGroupHeader()) { // 跳过活动组头
                            sb.append(",").append(good.getGoodsInfo().getPkNo());
                            goodsList.add(good.getGoodsInfo());

                            if ("WEBPROMHA".equals(good.getPromotionInfo().getMasCode())) { // 换购活动
                                // 从对应的组中取得所选的搭售品给商品做匹配
                                String masPkNo = good.getPromotionInfo().getMasPkNo();
                                // The trade-up price depends on the add-on items selected in the
                                // same promotion group, found by the promotion's masPkNo in
                                // cartVendorMap.
                                List<CartGoodsPromotion> groups = orderInfo.cartVendorMap.get(masPkNo).getByPromotionGroup();

                                String myPrice = good.getGoodsInfo().getMatchDiscountPrice(groups, good); // 获得匹配后的单价
                                gross = gross.add(new BigDecimal(myPrice).multiply(new BigDecimal(info.getUomQty())));
                            } else if ("WEBPROMDA".equals(good.getPromotionInfo().getMasCode())) { // 折扣活动
                                String myPrice = good.getGoodsInfo().getDiscountPrice(good.getPromotionInfo().getCartPomRules());
                                gross = gross.add(new BigDecimal(myPrice).multiply(new BigDecimal(info.getUomQty())));
                            } else { // 其他活动全部按原价处理
                                gross = gross.add(new BigDecimal(info.getNetPrice()).multiply(new BigDecimal(info.getUomQty())));
                            }

                            qty += info.getUomQty();
                        }
                    }
                }
            }
        }
        // 填充商品汇总信息
        shoppingAdapter.setGoodsList(goodsList);

        shopCountText.setText("共" + qty + "件");

        // substring(1) drops the leading comma added before each id; the joined ids are
        // Base64-encoded and later sent as the coupon query's carts value.
        subOrder.cartid = Base64Util.encode(sb.substring(1));
        subOrder.amount = String.format("%1$.2f", gross.doubleValue());
        // Freight always starts at 0.00, so refreshTotal adds nothing for it unless something else
        // changes subOrder.freight.
        subOrder.freight = String.valueOf("0.00");
        subOrder.qty = String.valueOf(qty);
        subOrder.ignoreFreeFlg = orderInfo.ignoreFreeFlg;

        refreshTotal();
    }

    /**
     * Caps the balance at the amount still due after coupon and points. Example: balance 200.00
     * with a cap of 95.00 returns 95.00. refreshTotal writes subOrder.upoints before calling this,
     * so the points just applied are already subtracted.
     */
    private double calcBalanceUsable(BalanceListInfo balanceInfo) {
        BigDecimal balanceAmount = new BigDecimal(balanceInfo.getData().allAmount);
        BigDecimal maxAmount = new BigDecimal(calcMaxAmount(false));
        return balanceAmount.doubleValue() <= maxAmount.doubleValue() ? balanceAmount.doubleValue() : maxAmount.doubleValue();
    }

    /**
     * Usable points are the lower of the user's points and 10% of the amount due (without points)
     * at 100 points per unit, then floored to a whole hundred. Example: 2350 points with 300.00
     * due gives a cap near 3000, takes 2350 and floors it to 2300.
     */
    private int calcPointsUsable(AmountPointInfo pointInfo) {
        BigDecimal pointAmount = new BigDecimal(pointInfo.getData().getPoints());

        BigDecimal ptr = new BigDecimal(0.1);
        BigDecimal precision = new BigDecimal(100);
        BigDecimal maxAmount = new BigDecimal(calcMaxAmount(true)).multiply(ptr).multiply(precision);

        int result = pointAmount.doubleValue() <= maxAmount.doubleValue() ? pointAmount.intValue() : maxAmount.intValue();

        // 强制以100为精度
        result = (result / 100) * 100;

        return result;
    }

    /**
     * Null and empty lists are handled alike. Otherwise the first coupon is preselected and its
     * value and id are written to payamt and cpnid, and refreshTotal recomputes the totals with it.
     */
    private void setCoupons(List<CouponsInfo.DataBean.CouponBean> coupons) {

        if (coupons == null) {
            couponStatusText.setText("没有可使用优惠券");
            couponUsedText.setVisibility(View.GONE);
        } else if (coupons != null && coupons.size() <= 0) {
            couponStatusText.setText("没有可使用优惠券");
            couponUsedText.setVisibility(View.GONE);
        } else {
            // The dialog is built once; later non-empty lists reuse it and are handed to its
            // existing adapter.
            initCouponDialog();
            couponAdapter.addCoupons(coupons);

            this.coupons=coupons;
            couponStatusText.setText("已经使用" + coupons.get(0).value + "元优惠券");
            couponPriceText.setText("-￥" + String.format("%1$.2f", coupons.get(0).value));
            double payAmountNum = Double.valueOf(subOrder.amount) - coupons.get(0).value;
            payAmountText.setText("实付款:￥" + String.format("%1$.2f", payAmountNum));

            subOrder.payamt = String.format("%1$.2f", coupons.get(0).value);
            subOrder.cpnid = StringUtils.defaultIfEmpty(coupons.get(0).cpId, "");
            refreshTotal();
        }
    }

    /**
     * Binds all view fields from activity_settlement. It must run before initData and
     * setListeners, which use every one of them.
     */
    private void initViews() {
        initTitleBar(true, "提交订单", false);
        receiverNameText = (TextView) findViewById(R.id.ac_settlement_recevier_name_tv);
        receiverPhoneText = (TextView) findViewById(R.id.ac_settlement_recevier_telnum_tv);
        receiverAddressText = (TextView) findViewById(R.id.ac_settlement_recevier_address_tv);
        selectAddressText = (TextView) findViewById(R.id.ac_settlement_selectaddress_tv);
        addressLayout = (LinearLayout) findViewById(R.id.ac_settlement_addresslayout_ly);
        giftLayout = (RelativeLayout) findViewById(R.id.gift_payment_layout);
        giftPaymentLayout = (LinearLayout) findViewById(R.id.gift_payment_linearlayout);
        shoppingListView = (RecyclerView) findViewById(R.id.ac_settlement_shoplist_rc);
        shopCountText = (TextView) findViewById(R.id.ac_settlement_shopconut_tv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The goods preview scrolls sideways; tapping a line or the count text opens
        // CommodityListActivity.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        shoppingListView.setLayoutManager(linearLayoutManager);
        shoppingAdapter = new ShoppingListAdapter(this);
        shoppingListView.setAdapter(shoppingAdapter);
        paymentText = (TextView) findViewById(R.id.ac_settlement_pay_ment);
        deliveryText = (TextView) findViewById(R.id.ac_seltlement_sendtype_tv);
        paySelectImage = (ImageView) findViewById(R.id.ic_pay_select);
        remarkEdit = (EditText) findViewById(R.id.ac_settlement_remark_ed);
        couponUsedText = (TextView) findViewById(R.id.ac_settlement_coupons_tv);
        couponStatusText = (TextView) findViewById(R.id.ac_settlement_no_coupons_tv);
        goodsPriceText = (TextView) findViewById(R.id.ac_settlenebt_googs_price_tv);
        couponPriceText = (TextView) findViewById(R.id.ac_settlenebt_coupons_price_tv);
        freightPriceText = (TextView) findViewById(R.id.ac_settlenebt_express_price_tv);
        submitButton = (Button) findViewById(R.id.ac_settlement_submit_bt);
        payAmountText = (TextView) findViewById(R.id.ac_settlement_price_tv);
        couponLayout = (RelativeLayout) findViewById(R.id.ac_settlement_coupons_layout);
        balanceCheckBox = (CheckBox) findViewById(R.id.ac_settlement_balance_check);
        balanceLayout = (RelativeLayout) findViewById(R.id.ac_settlement_balance_rl);
        balancePriceText = (TextView) findViewById(R.id.ac_settlenebt_balance_price_tv);
        balanceAlertText = (TextView) findViewById(R.id.balance_alert_format);
        pointCheckBox = (CheckBox) findViewById(R.id.ac_settlement_point_check);
        pointLayout = (RelativeLayout) findViewById(R.id.ac_settlement_point_rl);
        pointPriceText = (TextView) findViewById(R.id.ac_settlenebt_point_price_tv);
        pointAlertText= (TextView) findViewById(R.id.integral_alert_format);
        userNameText = (TextView) findViewById(R.id.activity_settle_360username);
        userPhoneText = (TextView) findViewById(R.id.activity_settle_360userphone);
    }

    /**
     * Loads the order from the intent and fills the screen. Cart totals come first because the
     * coupon query needs subOrder.cartid and setCoupons/refreshTotal parse subOrder.amount.
     */
    private void initData() {
        //获取外勤名字和电话
        LegworkInfo legworkInfo = ((App) getApplication()).getLegworkInfo();
        if (null != legworkInfo) {
            userNameText.setText(String.format("物恋外勤:%s", legworkInfo.getName()));
            userPhoneText.setText(legworkInfo.getPhone());
        } else {
            userNameText.setText("");
            userPhoneText.setText("");
        }

        // The order is read from the "info" extra as a Serializable.
        orderInfo = (ConfirmOrderInfo) getIntent().getSerializableExtra("info");
        subOrder = new SubOrderInfo();

        if (null != orderInfo && null != orderInfo.vendorList && orderInfo.vendorList.size() > 0) {
            calcCartTotals(orderInfo.convertData());
        }


        // Addresses sent with the order are used directly; otherwise they are fetched from the
        // server.
        if(orderInfo!= null && orderInfo.address!= null && orderInfo.address.size() > 0){
            setAddresses(orderInfo.address);
        } else {
            queryAddress();
        }

        // A null coupon list in the order means it was not preloaded, so it is queried. A non-null
        // list, even an empty one, is applied as given.
        if (orderInfo.coupons == null) {
            // 查询优惠券
            showDomainConfirmDialog(subOrder.cartid);
        } else {
            setCoupons(orderInfo.coupons);
        }

        //查询支付方式
        queryPaymentMethods();

        if (orderInfo.giftInfos.size() > 0) {
            giftPaymentLayout.setVisibility(View.VISIBLE);
        } else {
            giftPaymentLayout.setVisibility(View.GONE);
        }

        String payType = orderInfo.payType;
        Log.e("MAIN8080", "initData: SettlementActivity " + payType);

        // availPayType "0" lets the user pick a method (the chooser icon is shown and onClick
        // opens PayMentActivity); "1" fixes online payment and "2" fixes cash on delivery. Other
        // values leave the label to applyPayment.
        if ("0".equals(orderInfo.availPayType)) {
            paymentText.setText(payType);
            paySelectImage.setVisibility(View.VISIBLE);
        } else if ("1".equals(orderInfo.availPayType)) {
            paymentText.setText("在线支付");
            paySelectImage.setVisibility(View.GONE);
        } else if ("2".equals(orderInfo.availPayType)) {
            paymentText.setText("货到付款");
            paySelectImage.setVisibility(View.GONE);
        }
    }

    /**
     * showNoAddress and showAddress toggle the same two views in opposite ways; with no address
     * only the select-address prompt is visible and clickable.
     */
    private void showNoAddress() {
        addressLayout.setVisibility(View.GONE);
        selectAddressText.setVisibility(View.VISIBLE);
    }

    private void showAddress() {
        addressLayout.setVisibility(View.VISIBLE);
        selectAddressText.setVisibility(View.GONE);
    }

    /**
     * One onClick handles most views, keyed by view id. The adapter and the two checkboxes get
     * their own listeners.
     */
    private void setListeners() {
        couponLayout.setOnClickListener(this);
        selectAddressText.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        shoppingAdapter.setShoppingClickListener(new ShoppingListAdapter.ShoppingClickListener() {
            @Override
            public void onShoppingItemSelected(int position) {
                Intent intent=new Intent(SettlementActivity.this, CommodityListActivity.class);
                intent.putExtra("key",orderInfo);
                startActivity(intent);

            }
        });
        paymentText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        shopCountText.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);

        // Before the points summary has loaded, ticking the box starts a query and the box is
        // unchecked again; once loaded, every toggle recomputes the totals.
        pointCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null == pointInfo) {
                    queryPoints();
                    T.show("正在获取可用积分，请耐心等待几秒钟");
                    pointCheckBox.setChecked(false);
                } else {
                    refreshTotal();
                }
            }
        });

        // Same gating as the points checkbox, but driven by balanceInfo and queryBalance.
        balanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null == balanceInfo) {
                    queryBalance();
                    T.show("正在获取可用积分，请耐心等待几秒钟");
                    balanceCheckBox.setChecked(false);
                } else {
                    refreshTotal();
                }
            }
        });
    }

    /**
     * Validates the receiver, completes subOrder from the screen state and submits it, possibly
     * after a limit warning.
     */
    private void checkAndSubmit() {
        // 检查并提交订单
        if (TextUtils.isEmpty(subOrder.rcvname)) {
            T.show(R.string.ads_toast_name);
        } else if (TextUtils.isEmpty(subOrder.rcvaddress)) {
            T.show(R.string.ads_toast_address);
        } else if (TextUtils.isEmpty(subOrder.rcvmobile) && TextUtils.isEmpty(subOrder.rcvtel)) {
            T.show(R.string.ads_toast_phone);
        } else {
            subOrder.userid = UserBusiness.getUserId();
            subOrder.remark = remarkEdit.getText().toString();
            subOrder.spuserid = "";
            subOrder.spname = "";


            // Sends the clamped payable amount computed by the last refreshTotal.
            subOrder.realAmount = String.valueOf(payableAmount);

            subOrder.paychannelAreaId = orderInfo.payChannelAreaId;

            // The payment code is derived from the visible label, replacing any code set by
            // applyPayment or onActivityResult. Any label other than cash on delivery maps to the
            // second code.
            if ("货到付款".equals(paymentText.getText().toString())) {
                subOrder.payment = "4028b8814617694e0146176978250000";
            } else {
                subOrder.payment = "4028b88146176a290146176a8ebc0000";
            }

            // 提示超出限定金额
            if ("货到付款".equals(paymentText.getText()) &&
                    "Y".equals(orderInfo.isOpen) &&
                    0 != orderInfo.limitAmount &&
                    payableAmount > orderInfo.limitAmount) {

                // Shown only for cash on delivery when the order's limit switch is "Y", a non-zero
                // limit is set and the payable amount exceeds it; e.g. limit 500 with 620.00 due
                // opens this dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);

                View view = LayoutInflater.from(this).inflate(R.layout.activity_submitorder_warn, null, true);
                TextView tvWarn = (TextView) view.findViewById(R.id.tv_payConfirm_warn);
                tvWarn.setText(orderInfo.warnTxt);
                // Switching reopens the payment chooser with request code 1; its result comes back
                // through onActivityResult, and the user must press submit again.
                changePayText = (TextView) view.findViewById(R.id.btn_payWarn_change);
                changePayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        warnDialog.dismiss();
                        Intent intent = new Intent(SettlementActivity.this, PayMentActivity.class);
                        intent.putExtra("info",paymentText.getText());
                        startActivityForResult(intent, 1);
                    }
                });
                continuePayText = (TextView) view.findViewById(R.id.btn_payWarn_continue);
                // Continuing submits the order exactly as it was prepared above.
                continuePayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        warnDialog.dismiss();
                        submitOrder(subOrder);
                    }
                });

                dialog.setView(view);
                warnDialog = dialog.create();
                warnDialog.show();
            } else {
                // 提交订单
                submitOrder(subOrder);
            }
        }
    }

    /**
     * Builds the coupon picker once. Close only dismisses it; the second button clears the coupon,
     * and tapping a coupon applies it and dismisses.
     */
    private void initCouponDialog() {
        //判断不为空就不新建对象
        if (couponDialog == null) {
            couponDialog = new Dialog(this, R.style.CouponsDialogTheme);
            couponDialog.setCancelable(true);
            couponDialog.setCanceledOnTouchOutside(false);

            View view = LayoutInflater.from(this).inflate(R.layout.layout_selfcollects_dialog, null);
            couponListView = (RecyclerView) view.findViewById(R.id.dialog_selfconllects_collects);
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_selfconllects_dialog_title);
            Button btCoupons_cose = (Button) view.findViewById(R.id.coupons_dialog_close_btn);
            Button btharve_coupons = (Button) view.findViewById(R.id.btn_dialog_selfconllects);
            dialogTitle.setText("选择优惠券");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
            couponListView.setLayoutManager(linearLayoutManager);
            couponListView.setHasFixedSize(true);
            couponListView.setItemAnimator(new DefaultItemAnimator());
            couponAdapter = new OrderCouponsAdapter(this);
            btCoupons_cose.setOnClickListener(v -> cancelCouponDialog(v));
            btharve_coupons.setOnClickListener(v -> clearCoupon(v));
            couponAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<CouponsInfo.DataBean.CouponBean>() {
                @Override
                public void onItemClick(View view, CouponsInfo.DataBean.CouponBean couponBean) {
                    applyCoupon(couponBean);
                    couponDialog.dismiss();
                }
            });

            couponListView.setAdapter(couponAdapter);
            couponDialog.setContentView(view);
        }

    }

    /**
     * Re-derives every shown amount from subOrder plus the checked points and balance. Example:
     * 120.00 - 20.00 coupon + 0.00 freight - 5.00 points - 95.00 balance = 0.00 to pay.
     */
    private void refreshTotal() {
        BigDecimal grossAmt = new BigDecimal(0.0);
        BigDecimal couponAmt = new BigDecimal(0.0);
        BigDecimal freight = new BigDecimal(0.0);

        BigDecimal gross = !TextUtils.isEmpty(subOrder.amount) ? BigDecimal.valueOf(Double.parseDouble(subOrder.amount)) : grossAmt;
        BigDecimal express = !TextUtils.isEmpty(subOrder.freight) ? BigDecimal.valueOf(Double.parseDouble(subOrder.freight)) : freight;
        BigDecimal coupon = !TextUtils.isEmpty(subOrder.payamt) ? BigDecimal.valueOf(Double.parseDouble(subOrder.payamt)) : couponAmt;
        // These three lines parse subOrder.amount, freight and payamt directly, so all three must
        // already hold numbers; calcCartTotals and setCoupons/applyCoupon/clearCoupon set them.
        goodsPriceText.setText("￥" + String.format("%1$.2f", Double.parseDouble(subOrder.amount)));
        freightPriceText.setText("￥" + String.format("%1$.2f", Double.parseDouble(subOrder.freight)));
        couponPriceText.setText("-￥" + String.format("%1$.2f", Double.parseDouble(subOrder.payamt)));

        BigDecimal totalAmount = gross.subtract(coupon).add(express);

        //可用积分不足100时禁止使用积分
        if(pointInfo!= null) {
            // If the usable points have dropped under 100, for instance after a larger coupon, the
            // box is unchecked and locked before any deduction.
            if (pointCheckBox.isChecked() && calcPointsUsable(pointInfo) < 100) {
                pointCheckBox.setButtonDrawable(R.mipmap.no_check);
                pointCheckBox.setClickable(false);
                pointCheckBox.setChecked(false);
            }
            if (pointCheckBox.isChecked()) {
                int maxPoint = calcPointsUsable(pointInfo);
                double integralPrice = BigDecimal.valueOf(maxPoint).divide(BigDecimal.valueOf(100)).doubleValue();

                DecimalFormat df = new DecimalFormat("#0.00");
                totalAmount = totalAmount.subtract(BigDecimal.valueOf(integralPrice));
                pointDiscountStr = df.format(integralPrice);
                pointsUsedStr = String.valueOf(maxPoint);
            } else {
                pointDiscountStr = "0";
                pointsUsedStr = "0";
            }

            // Written even when unchecked ("0"), so a later submit never carries an earlier points
            // value.
            subOrder.upoints = pointsUsedStr;
            showPointAlert(pointInfo);
        }

        if (balanceInfo != null) {
            // A balance cap of 0 or less, e.g. when coupon and points already cover the order,
            // locks and unchecks the balance box.
            if (balanceCheckBox.isChecked() && (calcBalanceUsable(balanceInfo)) <= 0.0) {
                balanceCheckBox.setButtonDrawable(R.mipmap.no_check);
                balanceCheckBox.setClickable(false);
                balanceCheckBox.setChecked(false);
            }

            if (balanceCheckBox.isChecked()) {
                double maxBalance = calcBalanceUsable(balanceInfo);
                DecimalFormat df = new DecimalFormat("#0.00");
                totalAmount = totalAmount.subtract(BigDecimal.valueOf(maxBalance));
                balanceUsedStr = df.format(maxBalance);
            } else {
                balanceUsedStr = "0";
            }
            subOrder.uamount = balanceUsedStr;
            showBalanceAlert(balanceInfo);
        }
            // totalAmountStr keeps the value before the clamp below. onOrderSubmitted formats it
            // as the amount passed on to the pay screen.
            totalAmountStr = totalAmount.toString();

        balancePriceText.setText(String.format("￥%1$.2f",
                Double.parseDouble(balanceUsedStr == null ? "0" : balanceUsedStr)));
        pointPriceText.setText(String.format("￥%1$.2f",
                Double.parseDouble(pointDiscountStr == null ? "0" : pointDiscountStr)));

        // Parsed back from totalAmountStr, then floored at 0, so a negative total shows and is
        // sent as 0.00.
        payableAmount = Double.parseDouble(totalAmountStr);
        if (payableAmount < 0) {
            payableAmount = 0.0;
        }

        payAmountText.setText("实付款:￥" + String.format("%1$.2f", payableAmount));
    }

    /**
     * Fetches the balance summary with a progress dialog; the type and subaccountType values are
     * sent as given, and a response reaches onBalanceLoaded.
     */
    private void queryBalance() {
        Map<String, String> otherParams = new HashMap<>();
        otherParams.put("username", UserBusiness.getAccountNum());
        otherParams.put("type", "1");
        otherParams.put("subaccountType", "9001");
        RESTApiImpl.getAmountPointsSummary(null, otherParams, PBUtil.createProgressDialog(this))
                .subscribe(o -> onBalanceLoaded(o), throwable -> T.show(R.string.error_server));
    }

    /**
     * Reloads the user's addresses without a progress dialog; it is also called after the address
     * screens return result code 2.
     */
    public void queryAddress() {
        HashMap<String, String> otherParams = new HashMap<>();
        otherParams.put("userid", UserBusiness.getUserId());
        RESTApiImpl.getAddressList(otherParams, null)
                .subscribe(o -> onAddressLoaded(o), throwable -> T.show(R.string.error_server));
    }

    /**
     * Resets the coupon to none: payamt "0.00" and an empty cpnid. Totals are recomputed before
     * the dialog closes.
     */
    void clearCoupon(View v) {
        couponStatusText.setText("不使用优惠券");
        couponUsedText.setVisibility(View.GONE);
        subOrder.payamt = "0.00";
        subOrder.cpnid = "";
        refreshTotal();
        couponDialog.dismiss();
    }

    /**
     * Non-200 responses are ignored, so the address view keeps its current state.
     */
    void onAddressLoaded(AddressListInfo response) {
        if (response.getCode() == 200) {
            setAddresses(response.getData().getAddress());
        }
    }

    /**
     * Stores the points data and locks the checkbox when fewer than 100 points are usable under
     * the current amount, or unlocks it otherwise.
     */
    void onPointLoaded(AmountPointInfo response) {
        if (response.getCode() == 200) {
            pointInfo = response;
            showPointAlert(pointInfo);

            if(calcPointsUsable(pointInfo) < 100){
                pointCheckBox.setButtonDrawable(R.mipmap.no_check);//积分不足禁止选择积分
                pointCheckBox.setClickable(false);
            }else {
                pointCheckBox.setButtonDrawable(R.drawable.checked_shopping_cart);
                pointCheckBox.setClickable(true);
            }
        }
    }

    /**
     * Stores the balance data and locks the checkbox when the capped usable balance is 0 or less,
     * or unlocks it otherwise.
     */
    void onBalanceLoaded(BalanceListInfo response) {
        if (response.getCode() == 200) {
            balanceInfo = response;
            showBalanceAlert(balanceInfo);

            if (calcBalanceUsable(balanceInfo)<=0.0){//余额为0,禁止选择余额
                balanceCheckBox.setButtonDrawable(R.mipmap.no_check);
                balanceCheckBox.setClickable(false);
            }else{
                balanceCheckBox.setButtonDrawable(R.drawable.checked_shopping_cart);
                balanceCheckBox.setClickable(true);
            }

        }
    }

    /**
     * The methods come as a JSON array string under "settlementmethod". A JSONException is only
     * printed, leaving the payment unchanged.
     */
    void onPaymentMethodsLoaded(CommonResult response) {
        if (response.getCode() == 200) {
            // 填充支付方式，优先使用默认支付方式
            try {
                setPaymentMethods((ArrayList) JSONUtils.fromJsonList(
                        response.getData().getString("settlementmethod"), new TypeToken<List<PaymentInfo>>() {
                        }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A 200 response applies the returned list; null and empty lists end in the "no coupon" state
     * inside setCoupons.
     */
    void onCouponsLoaded(CouponsInfo response) {
        if (response.getCode() == 200) {
            setCoupons(response.getData().getCoupons());
        }
    }

    /**
     * On code 200 the data is parsed into OrderSuccInfo and the next screen is chosen. Any other
     * code shows the server message, and confirming it closes this screen.
     */
    void onOrderSubmitted(SubOrderInfo subOrder, CommonResult response) {
        if (response.getCode() == 200) {
            Gson gson = new Gson();
            OrderSuccInfo order = gson.fromJson(response.getData().toString(), OrderSuccInfo.class);
            if (order != null) {
                // Cash on delivery goes straight to the success page, passing the payable amount,
                // then records the chosen payment channel; that save's result is ignored and
                // failures are only logged.
                if (paymentText.getText().equals("货到付款")) {
                    Intent intent = new Intent(SettlementActivity.this, PaySuccessActivity.class);
                    intent.putExtra("info", order);
                    intent.putExtra("payType", paymentText.getText());
                    intent.putExtra("remark", subOrder.remark);
                    intent.putExtra("jumpType", "cartsell");
                    intent.putExtra("paymoney", String.format("%1$.2f", payableAmount));
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                    //保存支付方式
                    HashMap<String, String> params = new HashMap<>();
                    params.put("CHANNEL_ID", orderInfo.CHANNEL_ID);
                    params.put("PAYCHANNEL_NO", orderInfo.PAYCHANNEL_NO);
                    params.put("username", UserBusiness.getLoginName());
                    RESTApiImpl.savePayType(params, null).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handleResult((JSONObject) o);
                        }
                        public void handleResult(JSONObject response) {

                        }


                    }, throwable -> L.logError("savePayType error"));
                } else {
                    // A payable amount that formats as "0.00", e.g. 0.004, counts as fully paid
                    // and goes to the success page; the return skips the shared finish below.
                    if (!TextUtils.isEmpty(String.format("%1$.2f", payableAmount)) && String.format("%1$.2f", payableAmount).equals("0.00")) {
                        Intent intent = new Intent(SettlementActivity.this, PaySuccessActivity.class);
                        intent.putExtra("info", order);
                        intent.putExtra("payType", paymentText.getText());
                        intent.putExtra("remark", subOrder.remark);
                        intent.putExtra("jumpType", "cartsell");
                        intent.putExtra("paymoney", String.format("%1$.2f", payableAmount));
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                        return;
                    } else {
                        // Reached only when the payable amount formats above 0.00, so the total
                        // was not clamped and totalAmountStr holds the same positive value used
                        // for "paymoney".
                        Intent intent = new Intent(SettlementActivity.this, PayActivity.class);
                        // Marked as online-only payment only when the order allows nothing else.
                        if ("1".equals(orderInfo.availPayType)) {
                            order.isOnLinePay = "1";
                        }
                        intent.putExtra("info", order);
                        intent.putExtra("cId", orderInfo.CHANNEL_ID);
                        intent.putExtra("cNo", orderInfo.PAYCHANNEL_NO);
                        intent.putExtra("payType", paymentText.getText());
                        intent.putExtra("remark", subOrder.remark);
                        intent.putExtra("jumpType", "cartsell");
                        intent.putExtra("paysuccess", "unsend");
                        intent.putExtra("paymoney", String.format("%1$.2f", Double.parseDouble(totalAmountStr)));
                        startActivity(intent);
                    }

                }
            }
            // Runs after the cash-on-delivery and PayActivity branches and when the data parses to
            // null, closing this screen with RESULT_OK.
            setResult(RESULT_OK);
            finish();
        } else {
            CommonAlertDialogFragment fragment = new CommonAlertDialogFragment(SettlementActivity.this);
            fragment.setTitle("温馨提示").setContent(response.getMsg()).setCancelVisible(false)
                    .setCallback(new CommonAlertDialogFragment.DialogCallBack() {

                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show(getFragmentManager(), "dialog");
        }
    }

    /**
     * Requests the available settlement methods with no extra parameters and no progress dialog;
     * the response reaches onPaymentMethodsLoaded.
     */
    public void queryPaymentMethods() {
        HashMap<String, String> otherParams = new HashMap<>();
        RESTApiImpl.getSettlement(otherParams, null)
                .subscribe(o -> onPaymentMethodsLoaded(o), throwable -> T.show(R.string.error_server));
    }

    void cancelCouponDialog(View v) {
        couponDialog.dismiss();
    }

    /**
     * Fetches the points detail with a progress dialog; the response reaches onPointLoaded.
     */
    public void queryPoints() {
        Map<String, String> otherParams = new HashMap<>();
        otherParams.put("username", UserBusiness.getAccountNum());
        otherParams.put("type", "2");

        RESTApiImpl.getAmountPointsDetail(null, otherParams, PBUtil.createProgressDialog(this))
                .subscribe(o -> onPointLoaded(o), throwable -> T.show(R.string.error_server));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the address and payment screens, so the result code tells
        // them apart: 2 means the addresses changed and are reloaded.
        if (requestCode == 1 && resultCode == 2) {
            queryAddress();
        }
        // Result 5 carries a payment code in "data", which is stored and shown as its label. The
        // two codes are the same constants checkAndSubmit writes for each label; other codes
        // change no label.
        if (requestCode == 1 && resultCode == 5 && data != null) {
            String paymentStmCode = data.getStringExtra("data");
            subOrder.payment = paymentStmCode;
            if (paymentStmCode.equals("4028b8814617694e0146176978250000")) {
                paymentText.setText("货到付款");
            } else if (paymentStmCode.equals("4028b88146176a290146176a8ebc0000")) {
                paymentText.setText("在线支付");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        switch (v.getId()) {

            // The title-bar back button closes the screen without setting a result.
            case R.id.title_left_bt:
                finish();
                break;

            // Opens the address editor with request code 1, passing the address currently used for
            // the order when one is loaded.
            case R.id.ac_settlement_addresslayout_ly: { //收货地址
                Intent i = new Intent(SettlementActivity.this, EditAddressActivity.class);
                if(addressList != null && addressList.size() > 0) {
                    // Passes the entry of addressList that is shown and used for the order.
                    AddressListInfo.DataBean.AddressBean shown = addressList.get(0);
                    for (AddressListInfo.DataBean.AddressBean bean : addressList) {
                        if (String.valueOf(bean.addressId).equals(subOrder.rcvid)) {
                            shown = bean;
                            break;
                        }
                    }
                    i.putExtra("data", shown);
                }
                startActivityForResult(i, 1);
            }
            break;

            // Shown only when no address is set; it opens the address list with the same request
            // code 1.
            case R.id.ac_settlement_selectaddress_tv://选择收货地址
                startActivityForResult(new Intent(SettlementActivity.this, AddressListActivity.class), 1);
                break;

            case R.id.ac_settlement_shopconut_tv:
                Intent intent=new Intent(this, CommodityListActivity.class);
                intent.putExtra("key",orderInfo);
                startActivity(intent);
                break;

            // Opens the gift list carried in the order; this screen expects no result from it.
            case R.id.gift_payment_layout:
                ArrayList<ConfirmOrderInfo.GiftInfo> giftInfos = orderInfo.giftInfos;
                Intent intent1 = new Intent(this, GiftPaymentActivity.class);
                intent1.putExtra("GIFT_LIST", (Serializable) giftInfos);
                startActivity(intent1);
                break;
            // The chooser opens only when availPayType is "0"; with a fixed method the tap does
            // nothing.
            case R.id.ac_settlement_pay_ment: //支付方式
                if ("0".equals(orderInfo.availPayType)) {
                    Intent intentPayment = new Intent(SettlementActivity.this, PayMentActivity.class);
                    intentPayment.putExtra("info", paymentText.getText());
                    startActivityForResult(intentPayment, 1);
                }
                break;
            case R.id.ac_settlement_coupons_layout:
            { //优惠券
            // Shows the picker only once it exists and holds coupons, stretched to the display
            // width and docked at the bottom.
            if (null != couponDialog&&couponAdapter.getItemCount()>0) {
                couponDialog.show();

                Display d = getWindowManager().getDefaultDisplay();

                WindowManager.LayoutParams layoutParams = couponDialog.getWindow().getAttributes();
                layoutParams.width = d.getWidth();
                layoutParams.gravity = Gravity.BOTTOM;
                couponDialog.getWindow().setAttributes(layoutParams);
            }
        }
            break;
            // Records an analytics event for every tap, before any validation.
            case R.id.ac_settlement_submit_bt: //提交订单
                MobclickAgent.onEvent(this, "tijiaodingdan");
                checkAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: views are bound before initData fills them, and the balance and points
     * queries start after initData so their caps read the cart amount already in subOrder.
     * Listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settlement);

        initViews();
        initData();
        queryBalance();
        queryPoints();
        setListeners();

    }
}
