// Stand-in for the shop's backend: paying for an order ("orders" table). The answer to a placed
// order with the pay channels it offers (PayActivity's OrderSuccInfo); the WL card
// (subaccountCard/dlmdetrnOperate) paying from the shop's "wlaccounts" record after checking its
// pay password and balance; the pay strings and bank orders the other channels hand to their SDKs
// and bank pages (UnionPay tn, Alipay order string, WeChat pay request, ABC token and batch, CSII
// paygate form), each kept as a charge of the order ("payCharges"); the checks after paying:
// order/verifyPaymentsuccess (the UnionPay answer's data must name a tn issued for the order) and
// order/paymentsuccess (by order number), which mark the order paid once its gateway has taken the
// charge; the change to cash on delivery (order/updatePayMethod) and the coupons a paid order may
// claim (order/couponCount, from the "coupons" table).
//
// The WL card's bank leaves a payment unpaid unless a test calls letWlCardPay(true); then it pays,
// takes the amount off the card's balance and puts the order into delivery. Likewise the SDK
// channels' gateways (UnionPay, Alipay, WeChat) take no charge unless a test calls
// letGatewaysPay(true).
package stubserver;

import static stubserver.Records.now;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PayEndpoints {

    static final int BAD_REQUEST = 400;

    /** WL card answers: paid, wrong pay password, balance too low, pay password not set, no card, unpaid. */
    static final String WL_PAID = "0000";
    static final String WL_WRONG_PASSWORD = "1002";
    static final String WL_SHORT_BALANCE = "1003";
    static final String WL_UNPAID = "1004";
    static final String WL_NO_CARD = "1005";
    static final String WL_NO_PASSWORD = "1006";

    private static volatile boolean wlCardPays;
    private static volatile boolean gatewaysPay;

    private final Store store;

    private PayEndpoints(Store store) {
        this.store = store;
    }

    /**
     * Whether the WL card's bank completes the payments it is asked for (false at first: they stay
     * unpaid).
     */
    public static void letWlCardPay(boolean pays) {
        wlCardPays = pays;
    }

    /**
     * Whether the pay gateways of the SDK channels take the charges they were handed (false at
     * first: the orders stay unpaid whatever the app is told).
     */
    public static void letGatewaysPay(boolean pays) {
        gatewaysPay = pays;
    }

    static void register(Endpoints endpoints, Store store) {
        PayEndpoints pay = new PayEndpoints(store);
        endpoints.action("subaccountCard", "dlmdetrnOperate", pay::wlCardPay);
        endpoints.action("order", "couponCount", pay::couponCount);
        endpoints.action("order", "updatePayMethod", pay::toCashOnDelivery);
        endpoints.action("order", "getunionpaystr", pay::unionPay);
        endpoints.action("order", "getalipaystr", pay::alipay);
        endpoints.action("order", "getwxpaystr", pay::wxPay);
        endpoints.action("order", "abcPay", pay::abcPay);
        endpoints.action("order", "abcPayRefresh", pay::abcPayRefresh);
        endpoints.action("order", "csiiPay", pay::csiiPay);
        endpoints.action("order", "verifyPaymentsuccess", pay::verifyUnionPay);
        endpoints.action("order", "paymentsuccess", pay::confirmPaid);
        endpoints.action("order", "paymentsubmit", pay::paymentSubmit);
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** What is still to pay: goods less coupon, points and balance, plus freight; 0 once paid. */
    static double toPay(JsonObject order) {
        if (CheckoutEndpoints.flag(order, "paid")) {
            return 0;
        }
        return CheckoutEndpoints.round(CheckoutEndpoints.number(order, "total") - CheckoutEndpoints.number(order, "couponAmount")
                - CheckoutEndpoints.number(order, "pointsAmount") - CheckoutEndpoints.number(order, "balanceAmount")
                + CheckoutEndpoints.number(order, "freight"));
    }

    /** The user's open WL card ("wlaccounts" table), or null. */
    static JsonObject wlAccount(Store store, String userNo) {
        synchronized (store) {
            for (JsonElement element : store.table("wlaccounts")) {
                JsonObject account = element.getAsJsonObject();
                if (userNo.equals(text(account, "userNo")) && "OPEN".equals(text(account, "state"))) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * The pay channels of an online order still to be paid, as PayTypeListBean reads them; the
     * CHANNEL_NAMEs are the ones PayActivity looks channels up by.
     */
    static JsonArray payTypes() {
        String[][] channels = {{"300100000", "物恋卡", "wlcard"}, {"300101000", "银联", "unionpay"},
                {"300102000", "微信", "wxpay"}, {"300103000", "支付宝", "alipay"},
                {"100101083", "邯郸农行", "abc"}, {"300102083", "商e付微信", "abcwx"},
                {"100201012", "玉环农商行", "csii"}};
        JsonArray list = new JsonArray();
        for (int i = 0; i < channels.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("CHANNEL_ID", channels[i][0]);
            type.addProperty("CHANNEL_NAME", channels[i][1]);
            type.addProperty("PAYCHANNEL_NO", "P" + channels[i][0]);
            type.addProperty("ROAD_NUM", channels[i][2]);
            type.addProperty("SORT_NO", i + 1);
            type.addProperty("IS_ENABLE", "Y");
            type.addProperty("IS_GREY", "N");
            type.addProperty("PLATFORM", "APP");
            list.add(type);
        }
        return list;
    }

    /**
     * A placed order as PayActivity reads it (OrderSuccInfo).
     */
    static JsonObject orderAnswer(Store store, JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("orderno", text(order, "orderNo"));
        data.addProperty("PK_NO", order.get("pkNo").getAsInt());
        data.addProperty("R_PK_NO", order.get("pkNo").getAsInt());
        data.addProperty("payment", "COD".equals(text(order, "payType"))
                ? CheckoutEndpoints.COD_PAY_ID : CheckoutEndpoints.ONLINE_PAY_ID);
        data.addProperty("isOnLinePay", "0");
        JsonObject card = wlAccount(store, text(order, "userNo"));
        data.addProperty("hasWlCard", card == null ? "N" : "Y");
        data.addProperty("wlBalance", card == null ? "0.00" : money(CheckoutEndpoints.number(card, "balance")));
        data.addProperty("payAble", "暂无可用的支付方式，请选择其他支付方式或联系客服");
        if (!CheckoutEndpoints.flag(order, "paid") && "ONLINE".equals(text(order, "payType"))) {
            data.add("payTypeList", payTypes());
        }
        return data;
    }

    /** The user's order by its number (orderNo) or key (pkNo), or null. */
    private JsonObject order(String key) {
        if (key == null) {
            return null;
        }
        synchronized (store) {
            for (JsonElement element : store.table("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (key.equals(text(order, "orderNo")) || key.equals(text(order, "pkNo"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** An order that may still be paid online, or the refusal. */
    private JsonObject payable(JsonObject order) {
        if (order == null) {
            return Replies.fail(BAD_REQUEST, "订单不存在");
        }
        if (CheckoutEndpoints.flag(order, "paid")) {
            return Replies.fail(BAD_REQUEST, "订单已支付");
        }
        if (!"WAIT_PAY".equals(text(order, "state"))) {
            return Replies.fail(BAD_REQUEST, "订单状态已变化，无法支付");
        }
        return null;
    }

    private static JsonObject wlAnswer(String status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        data.addProperty("message", message);
        return Replies.ok(message, data);
    }

    // ---- the WL card ----

    /**
     * Pays an order (orderId = its number) from the shop's WL card: refuses a wrong pay password
     * and a balance below what the order still costs; otherwise the bank's answer decides.
     */
    JsonObject wlCardPay(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            JsonObject order = order(request.param("orderId"));
            if (order != null && !user.userNo.equals(text(order, "userNo"))) {
                order = null;
            }
            JsonObject refusal = payable(order);
            if (refusal != null) {
                return refusal;
            }
            JsonObject card = wlAccount(store, user.userNo);
            if (card == null) {
                return wlAnswer(WL_NO_CARD, "请先开通物恋卡");
            }
            String password = text(card, "payPassword");
            if (password.isEmpty()) {
                return wlAnswer(WL_NO_PASSWORD, "支付密码未设置");
            }
            if (!password.equals(request.param("payPassword"))) {
                return wlAnswer(WL_WRONG_PASSWORD, "支付密码错误");
            }
            double amount = toPay(order);
            double balance = CheckoutEndpoints.number(card, "balance");
            if (balance < amount) {
                return wlAnswer(WL_SHORT_BALANCE, "物恋卡余额不足，当前余额" + money(balance) + "元");
            }
            if (!wlCardPays) {
                return wlAnswer(WL_UNPAID, "银行未完成扣款，订单未支付，请稍后再试");
            }
            card.addProperty("balance", CheckoutEndpoints.round(balance - amount));
            markPaid(order, "WLCARD");
            return wlAnswer(WL_PAID, "支付成功");
        }
    }

    // ---- after paying ----

    /**
     * The coupons the paid order lets the shop claim: current ones of the "coupons" table whose
     * minimum the order reaches and that the shop has not yet claimed.
     */
    JsonObject couponCount(Request request) {
        JsonObject order = order(request.param("orderId"));
        if (order == null) {
            return Replies.fail(BAD_REQUEST, "订单不存在");
        }
        String userNo = text(order, "userNo");
        double amount = CheckoutEndpoints.number(order, "total");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                String end = text(coupon, "endDate");
                boolean current = end.isEmpty() || end.compareTo(now()) >= 0;
                boolean claimed = false;
                for (JsonElement owned : store.table("userCoupons")) {
                    JsonObject mine = owned.getAsJsonObject();
                    claimed |= userNo.equals(text(mine, "userNo")) && text(coupon, "couponId").equals(text(mine, "couponId"));
                }
                if (current && !claimed && amount >= CheckoutEndpoints.number(coupon, "minAmount")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("CP_CODE", text(coupon, "couponId"));
                    item.addProperty("CP_NAME", text(coupon, "name"));
                    item.addProperty("ORG_NO", text(coupon, "vendorCode"));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("couponCount", list);
        return Replies.ok("查询成功", data);
    }

    /** Turns an unpaid online order (orderId = its key) into cash on delivery. */
    JsonObject toCashOnDelivery(Request request) {
        synchronized (store) {
            JsonObject order = order(request.param("orderId"));
            JsonObject refusal = payable(order);
            if (refusal != null) {
                return refusal;
            }
            order.addProperty("payType", "COD");
            order.addProperty("state", "DOING");
            return Replies.ok("已更换为货到付款", null);
        }
    }

    private static void markPaid(JsonObject order, String channel) {
        order.addProperty("paid", true);
        order.addProperty("state", "DOING");
        order.addProperty("payChannel", channel);
        order.addProperty("payTime", now());
    }

    /** Keeps a charge handed to a gateway for the order; its number is returned. */
    private String charge(JsonObject order, String channel, String chargeNo) {
        synchronized (store) {
            JsonObject charge = new JsonObject();
            charge.addProperty("orderNo", text(order, "orderNo"));
            charge.addProperty("channel", channel);
            charge.addProperty("chargeNo", chargeNo);
            store.table("payCharges").add(charge);
        }
        return chargeNo;
    }

    /** The channel of the order's charge of that number (any number when null), or null. */
    private String chargedChannel(JsonObject order, String chargeNo) {
        String channel = null;
        for (JsonElement element : store.table("payCharges")) {
            JsonObject charge = element.getAsJsonObject();
            if (text(order, "orderNo").equals(text(charge, "orderNo"))
                    && (chargeNo == null || chargeNo.equals(text(charge, "chargeNo")))) {
                channel = text(charge, "channel");
            }
        }
        return channel;
    }

    /**
     * 200 once the order is paid: an unpaid one becomes paid when its gateway took the charge
     * (chargeNo, or any charge of the order when null).
     */
    private JsonObject settle(JsonObject order, String chargeNo) {
        if (order == null) {
            return Replies.fail(BAD_REQUEST, "订单不存在");
        }
        synchronized (store) {
            String channel = chargedChannel(order, chargeNo);
            if (!CheckoutEndpoints.flag(order, "paid") && gatewaysPay && channel != null) {
                markPaid(order, channel);
            }
            if (!CheckoutEndpoints.flag(order, "paid")) {
                return Replies.fail(BAD_REQUEST, "订单尚未支付");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("masno", text(order, "orderNo"));
        return Replies.ok("支付成功", data);
    }

    /** Confirms the payment of an order by its number (masno). */
    JsonObject confirmPaid(Request request) {
        return settle(order(request.param("masno")), null);
    }

    /** Verifies UnionPay's answer: its data ("pay_result=success&tn=…") must name a tn of the order. */
    JsonObject verifyUnionPay(Request request) {
        String data = request.param("data") == null ? "" : request.param("data");
        Matcher tn = Pattern.compile("(?:^|&)tn=([^&]*)").matcher(data);
        if (!data.contains("pay_result=success") || !tn.find() || request.param("sign") == null) {
            return Replies.fail(BAD_REQUEST, "验签失败");
        }
        return settle(order(request.param("orderId")), tn.group(1));
    }

    // ---- the pay strings of the SDK and bank channels ----

    private static String serial(JsonObject order) {
        return text(order, "orderNo") + Long.toString(System.nanoTime() % 1000000000L, 36).toUpperCase();
    }

    /** A UnionPay transaction number (tn) for the order. */
    JsonObject unionPay(Request request) {
        JsonObject order = order(request.first("orderId", "masno"));
        JsonObject refusal = payable(order);
        if (refusal != null) {
            return refusal;
        }
        JsonObject data = new JsonObject();
        data.addProperty("tn", charge(order, "UNIONPAY", "TN" + serial(order)));
        data.addProperty("txnTime", now().replaceAll("\\D", ""));
        data.addProperty("orderAmt", money(toPay(order)));
        return Replies.ok("查询成功", data);
    }

    /** The same tn, asked for by order number (masno). */
    JsonObject paymentSubmit(Request request) {
        return unionPay(request);
    }

    /** The Alipay order string (payInfo) and the Paymax charge body (respBody) for the order. */
    JsonObject alipay(Request request) {
        JsonObject order = order(request.param("masno"));
        JsonObject refusal = payable(order);
        if (refusal != null) {
            return refusal;
        }
        String tradeNo = charge(order, "ALIPAY", serial(order));
        String amount = money(toPay(order));
        JsonObject data = new JsonObject();
        data.addProperty("payInfo", "out_trade_no=\"" + tradeNo + "\"&subject=\"订单" + text(order, "orderNo")
                + "\"&total_fee=\"" + amount + "\"");
        JsonObject body = new JsonObject();
        body.addProperty("orderNo", tradeNo);
        body.addProperty("amount", amount);
        body.addProperty("channel", "alipay_app");
        data.add("respBody", body);
        return Replies.ok("查询成功", data);
    }

    /** A WeChat pay request (WxPayInfo) for a prepay id. */
    private static JsonObject wxPayRequest(String prepayId) {
        JsonObject request = new JsonObject();
        request.addProperty("appid", "wx-standin");
        request.addProperty("partnerid", "1900000109");
        request.addProperty("prepayid", "WX" + prepayId);
        request.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        request.addProperty("package", "Sign=WXPay");
        request.addProperty("sign", Integer.toHexString(prepayId.hashCode()));
        return request;
    }

    /** The WeChat pay request for the order (masno). */
    JsonObject wxPay(Request request) {
        JsonObject order = order(request.param("masno"));
        JsonObject refusal = payable(order);
        if (refusal != null) {
            return refusal;
        }
        return Replies.ok("查询成功", wxPayRequest(charge(order, "WXPAY", serial(order))));
    }

    /** The order by its key (orderIds, the R_PK_NO the screens send). */
    private JsonObject orderByIds(Request request) {
        return order(request.param("orderIds"));
    }

    /**
     * An ABC bank order: payType APP_GATEWAY gives the token for the ABC app and a batch to poll;
     * WX_APP gives the WeChat pay request (attach).
     */
    JsonObject abcPay(Request request) {
        JsonObject order = orderByIds(request);
        JsonObject refusal = payable(order);
        if (refusal != null) {
            return refusal;
        }
        String batchId = "B" + serial(order);
        synchronized (store) {
            JsonObject batch = new JsonObject();
            batch.addProperty("batchId", batchId);
            batch.addProperty("orderNo", text(order, "orderNo"));
            store.table("bankBatches").add(batch);
        }
        JsonObject data = new JsonObject();
        if ("WX_APP".equals(request.param("payType"))) {
            data.add("attach", wxPayRequest(charge(order, "ABCWX", batchId)));
        } else {
            data.addProperty("qrCode", "token=" + batchId + ",amount=" + money(toPay(order)));
            data.addProperty("batchId", batchId);
        }
        return Replies.ok("查询成功", data);
    }

    /** The state of a bank batch: SUCCESS once its order is paid, else INPAYMENT. */
    JsonObject abcPayRefresh(Request request) {
        String orderNo = null;
        synchronized (store) {
            for (JsonElement element : store.table("bankBatches")) {
                if (text(element.getAsJsonObject(), "batchId").equals(request.param("batchId"))) {
                    orderNo = text(element.getAsJsonObject(), "orderNo");
                }
            }
        }
        JsonObject order = order(orderNo);
        if (order == null) {
            return Replies.fail(BAD_REQUEST, "支付批次不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", CheckoutEndpoints.flag(order, "paid") ? "SUCCESS" : "INPAYMENT");
        return Replies.ok("查询成功", data);
    }

    /** The CSII paygate form (TransId, Plain, Signature) for the order. */
    JsonObject csiiPay(Request request) {
        JsonObject order = orderByIds(request);
        JsonObject refusal = payable(order);
        if (refusal != null) {
            return refusal;
        }
        String plain = "MerSeqNo=" + serial(order) + "|TransAmt=" + money(toPay(order)) + "|OrderNo=" + text(order, "orderNo");
        JsonObject data = new JsonObject();
        data.addProperty("transId", "IPER");
        data.addProperty("plain", plain);
        data.addProperty("signature", Integer.toHexString(plain.hashCode()));
        return Replies.ok("查询成功", data);
    }
}
