// Stand-in for the shop's backend: a shop's orders and their reviews, answered from the store's
// "orders" table (seeded from stubserver/orders.json) and kept in its "reviews" table. The lists
// by state with paging, the detail with its lines and delivery, cancelling (setStates CLOSE),
// confirming receipt (updateDisasmStatus), the check before paying (checkOrderEffective), and the
// review form (getreview / savereviewNew), shaped as OrdersInfo, OrderDetailInfo, OrderAssess and
// GoodsAssess read them.
//
// An order record: orderNo, pkNo (the number the screens send as orderid), userNo, state
// (WAIT_PAY unpaid online order; DOING being delivered; DONE delivered; CLOSED cancelled),
// payType (ONLINE or COD), paid, total (sum of the lines), couponAmount and pointsAmount (yuan
// taken off the total), freight, createTime, vendorCode, vendorName, addressId, couponId, points,
// receiverName, receiverMobile, receiverAddress, remark, lines [{stkC, name, price, qty, unit}],
// and as the order goes on: picked (the warehouse has picked it), shipped, receiptConfirmed,
// reviewed, logistics [{time, text}].
package stubserver;

import static stubserver.Records.now;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

final class OrderEndpoints {

    static final int BAD_REQUEST = 400;
    /** The lists' answer when a state holds no order: the screens then show their empty view. */
    static final int NO_ORDERS = 4;

    static final String ONLINE_PAY_ID = "4028b88146176a290146176a8ebc0000";
    static final String COD_PAY_ID = "4028b8814617694e0146176978250000";

    private final Store store;

    private OrderEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        OrderEndpoints orders = new OrderEndpoints(store);
        endpoints.action("order", "getList", orders::list);
        endpoints.action("order", "getWaitPaylist", orders::waitPayList);
        endpoints.action("order", "getDetail", orders::detail);
        endpoints.action("order", "setStates", orders::setState);
        endpoints.action("order", "updateDisasmStatus", orders::confirmReceipt);
        endpoints.action("order", "checkOrderEffective", orders::checkEffective);
        endpoints.action("order", "getreview", orders::review);
        endpoints.action("order", "savereviewNew", orders::saveReview);
    }

    private static boolean flag(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static double number(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    /** The order amount the screens show: the lines less coupon and points. */
    static double amount(JsonObject order) {
        return number(order, "total") - number(order, "couponAmount") - number(order, "pointsAmount");
    }

    private static int quantity(JsonObject order) {
        int qty = 0;
        for (JsonElement line : order.getAsJsonArray("lines")) {
            qty += line.getAsJsonObject().get("qty").getAsInt();
        }
        return qty;
    }

    /** The app's order status (OrderUtils): STATUS_FLG. */
    static String statusFlag(JsonObject order) {
        switch (text(order, "state")) {
            case "WAIT_PAY":
                return "COD".equals(text(order, "payType")) ? "WAITDELIVER" : "WAITPAYMENT";
            case "DOING":
                return flag(order, "shipped") ? "DELIVERED" : "WAITDELIVER";
            case "DONE":
                return "SUCCESS";
            default:
                return "CLOSE";
        }
    }

    static String payStatus(JsonObject order) {
        if (flag(order, "paid")) {
            return "CLOSED".equals(text(order, "state")) ? "REFUNDMENT" : "PAID";
        }
        return "WAITPAYMENT";
    }

    /** "W" while a delivered and paid order waits for the shop to confirm receipt. */
    private static String disasmState(JsonObject order) {
        if (!"DONE".equals(text(order, "state"))) {
            return "";
        }
        return flag(order, "receiptConfirmed") ? "Y" : "W";
    }

    private static boolean isOnline(JsonObject order) {
        return !"COD".equals(text(order, "payType"));
    }

    /** Days since the order was finished (receipt confirmed here); reviews are open for 90. */
    private static long daysSinceDone(JsonObject order) {
        String done = text(order, "doneTime");
        if (done.isEmpty()) {
            return 0;
        }
        try {
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(done);
            return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time.getTime());
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private String thumbnail(String stkC) {
        JsonObject goods = store.catalog().goods(stkC);
        return goods == null || !goods.has("image") ? "" : goods.get("image").getAsString();
    }

    /** The fields the list row (OrdersInfo.OrderBean) and the detail (OrderDetailInfo.OrderBean) share. */
    private JsonObject head(JsonObject order, User user) {
        JsonObject out = new JsonObject();
        out.addProperty("PK_NO", order.get("pkNo").getAsInt());
        out.addProperty("MAS_NO", text(order, "orderNo"));
        out.addProperty("CUST_CODE", text(order, "userNo"));
        out.addProperty("CUST_NAME", user == null ? "" : user.name);
        out.addProperty("STATUS_FLG", statusFlag(order));
        out.addProperty("PAY_STATUS", payStatus(order));
        out.addProperty("DISASM_STATE", disasmState(order));
        out.addProperty("PAYMENT_TYPE", isOnline(order) ? ONLINE_PAY_ID : COD_PAY_ID);
        out.addProperty("STM_NAME", isOnline(order) ? "在线支付" : "货到付款");
        out.addProperty("AMOUNT", amount(order));
        out.addProperty("FREIGHT", number(order, "freight"));
        out.addProperty("MISC_PAY_AMT", "0");
        out.addProperty("DIFF_MISC_AMT", 0);
        out.addProperty("OM_CREATE_DAT", text(order, "createTime"));
        out.addProperty("ORDER_TYPE", "B2B");
        out.addProperty("DELIVERY_TYPE", "送货上门");
        out.addProperty("SP_USER_NO", text(order, "vendorCode"));
        out.addProperty("SP_NAME", text(order, "vendorName"));
        out.addProperty("RECEIVER_NAME", text(order, "receiverName"));
        out.addProperty("RECEIVER_MOBILE", text(order, "receiverMobile"));
        out.addProperty("RECEIVER_ADDRESS", text(order, "receiverAddress"));
        out.addProperty("REMARK", text(order, "remark"));
        out.addProperty("PAY_NOTE1", "");
        return out;
    }

    private JsonObject listRow(JsonObject order, User user) {
        JsonObject row = head(order, user);
        String reviewed = flag(order, "reviewed") ? "Y" : "N";
        row.addProperty("QTY", String.valueOf(quantity(order)));
        row.addProperty("COMMENT_FLG", reviewed);
        row.addProperty("LOGISTICS_COMMENT_FLG", reviewed);
        row.addProperty("DIF_DAY", daysSinceDone(order));
        row.addProperty("isOnLinePay", isOnline(order) ? "1" : "0");
        row.addProperty("payAble", money(PayEndpoints.toPay(order)));
        if (!flag(order, "paid")) {
            row.add("payTypeList", PayEndpoints.payTypes());
        }
        JsonObject card = wlAccount(text(order, "userNo"));
        row.addProperty("hasWlCard", card == null ? "N" : "Y");
        row.addProperty("wlBalance", card == null ? "0" : money(number(card, "balance")));
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("stkC", text(line, "stkC"));
            item.addProperty("stkName", text(line, "name"));
            item.addProperty("uomQty", text(line, "qty"));
            item.addProperty("netPrice", money(number(line, "price")));
            item.addProperty("productThumbnail", thumbnail(text(line, "stkC")));
            item.addProperty("commentFlg", reviewed);
            items.add(item);
        }
        row.add("orderItem", items);
        return row;
    }

    /** The user's open WL card account (the "wlaccounts" table), or null. */
    private JsonObject wlAccount(String userNo) {
        for (JsonElement element : store.table("wlaccounts")) {
            JsonObject account = element.getAsJsonObject();
            if (userNo.equals(text(account, "userNo")) && "OPEN".equals(text(account, "state"))) {
                return account;
            }
        }
        return null;
    }

    /** The user's orders that pass the test, newest first. */
    private List<JsonObject> ordersOf(String userNo, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (userNo.equals(text(order, "userNo")) && test.test(order)) {
                found.add(order);
            }
        }
        found.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return found;
    }

    /** The order with the number, if it is the user's. */
    private JsonObject findOrder(String userNo, String pkNo) {
        for (JsonElement element : store.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (text(order, "pkNo").equals(pkNo) && text(order, "userNo").equals(userNo)) {
                return order;
            }
        }
        return null;
    }

    private static int intParam(JsonObject json, String name, int otherwise) {
        try {
            return json.has(name) ? Integer.parseInt(json.get(name).getAsString()) : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** One page of the orders, with the counts by status and the pagination the lists page by. */
    private JsonObject page(Request request, User user, Predicate<JsonObject> test) {
        JsonObject pagination = request.json("pagination");
        int pageNo = Math.max(1, intParam(pagination, "pageno", 1));
        int pageSize = Math.max(1, intParam(pagination, "pagesize", 20));
        JsonObject reply;
        synchronized (store) {
            List<JsonObject> all = ordersOf(user.userNo, order -> true);
            List<JsonObject> found = ordersOf(user.userNo, test);
            JsonArray rows = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
                rows.add(listRow(found.get(i), user));
            }
            if (rows.size() == 0) {
                return Replies.fail(NO_ORDERS, "暂无订单");
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("TOTAL", all.size());
            for (JsonObject order : all) {
                String status = statusFlag(order);
                counts.addProperty(status, counts.has(status) ? counts.get(status).getAsInt() + 1 : 1);
            }
            JsonObject data = new JsonObject();
            data.add("order", rows);
            data.add("ordercount", counts);
            reply = Replies.ok("查询成功", data);
            JsonObject paging = new JsonObject();
            paging.addProperty("pageNo", pageNo);
            paging.addProperty("pageSize", pageSize);
            paging.addProperty("totalCount", found.size());
            reply.add("pagination", paging);
        }
        return reply;
    }

    /** The lists' tabs send status DOING (being delivered), "" (all) or SUCCESS (finished: done or closed). */
    JsonObject list(Request request) {
        User user = store.findUser(request.param("userid"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String status = request.param("status");
        Predicate<JsonObject> test;
        if ("DOING".equals(status)) {
            test = order -> "DOING".equals(text(order, "state"));
        } else if ("SUCCESS".equals(status)) {
            test = order -> "DONE".equals(text(order, "state")) || "CLOSED".equals(text(order, "state"));
        } else {
            test = order -> true;
        }
        return page(request, user, test);
    }

    /** Orders the shop can pay now: unpaid online orders, and cash-on-delivery orders delivered unpaid. */
    JsonObject waitPayList(Request request) {
        User user = store.findUser(request.param("userid"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        return page(request, user, order -> !flag(order, "paid")
                && ("WAIT_PAY".equals(text(order, "state")) || "DONE".equals(text(order, "state"))));
    }

    JsonObject detail(Request request) {
        User user = store.findUser(request.param("userid"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            JsonObject order = findOrder(user.userNo, request.param("orderid"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单不存在");
            }
            JsonObject out = head(order, user);
            boolean paid = flag(order, "paid");
            out.addProperty("QTY", quantity(order));
            out.addProperty("O_AMOUNT", paid ? amount(order) + number(order, "freight") : 0);
            out.addProperty("B_AMOUNT", 0);
            out.addProperty("COUPON_AMOUNT", money(number(order, "couponAmount")));
            out.addProperty("POINTS_AMOUNT", money(number(order, "pointsAmount")));
            JsonArray items = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("lines")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("STK_C", text(line, "stkC"));
                item.addProperty("STK_NAME", text(line, "name"));
                item.addProperty("UOM_QTY", text(line, "qty"));
                item.addProperty("NET_PRICE", money(number(line, "price")));
                item.addProperty("PRODUCT_THUMBNAIL", thumbnail(text(line, "stkC")));
                item.addProperty("UOM", text(line, "unit"));
                items.add(item);
            }
            out.add("orderItem", items);
            JsonArray logistics = new JsonArray();
            if (order.has("logistics")) {
                for (JsonElement element : order.getAsJsonArray("logistics")) {
                    JsonObject step = new JsonObject();
                    step.addProperty("DESCRIPTION", text(element.getAsJsonObject(), "text"));
                    step.addProperty("ACTION_DATE", text(element.getAsJsonObject(), "time"));
                    logistics.add(step);
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", out);
            data.add("logistics", logistics);
            if (number(order, "couponAmount") > 0) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("cpName", "优惠券");
                coupon.addProperty("cpValue", number(order, "couponAmount"));
                data.add("coupon", coupon);
            }
            return Replies.ok("查询成功", data);
        }
    }

    /**
     * Cancelling (status CLOSE): an unpaid online order, or a cash-on-delivery order the
     * warehouse has not yet picked; anything further along is refused.
     */
    JsonObject setState(Request request) {
        User user = store.findUser(request.param("userid"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        if (!"CLOSE".equals(request.param("status"))) {
            return Replies.fail(BAD_REQUEST, "不支持的订单操作");
        }
        synchronized (store) {
            JsonObject order = findOrder(user.userNo, request.param("orderid"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单不存在");
            }
            String state = text(order, "state");
            if ("CLOSED".equals(state)) {
                return Replies.fail(BAD_REQUEST, "订单已关闭");
            }
            if ("DONE".equals(state)) {
                return Replies.fail(BAD_REQUEST, "订单已完成，不能取消");
            }
            if (flag(order, "paid")) {
                return Replies.fail(BAD_REQUEST, "订单已支付，不能取消");
            }
            if (flag(order, "picked") || flag(order, "shipped")) {
                return Replies.fail(BAD_REQUEST, "订单已出库，不能取消");
            }
            order.addProperty("state", "CLOSED");
            order.addProperty("closeTime", now());
            return Replies.ok("订单已取消", null);
        }
    }

    /** Confirming receipt of a delivered, paid order; it is then open for review. */
    JsonObject confirmReceipt(Request request) {
        User user = store.findUser(request.param("userid"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            JsonObject order = findOrder(user.userNo, request.param("orderId"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单不存在");
            }
            if (!"DONE".equals(text(order, "state")) || !flag(order, "paid")
                    || flag(order, "receiptConfirmed")) {
                return Replies.fail(BAD_REQUEST, "该订单不能确认收货");
            }
            order.addProperty("receiptConfirmed", true);
            order.addProperty("doneTime", now());
            return Replies.ok("确认收货成功", null);
        }
    }

    /** Before paying: the order must still be open and unpaid, and its goods still on sale. */
    JsonObject checkEffective(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            JsonObject order = findOrder(user.userNo, request.param("pkno"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单不存在");
            }
            if ("CLOSED".equals(text(order, "state"))) {
                return Replies.fail(BAD_REQUEST, "订单已作废，请重新下单");
            }
            if (flag(order, "paid")) {
                return Replies.fail(BAD_REQUEST, "订单已支付");
            }
            for (JsonElement line : order.getAsJsonArray("lines")) {
                if (store.catalog().goods(text(line.getAsJsonObject(), "stkC")) == null) {
                    return Replies.fail(BAD_REQUEST, "订单中有商品已下架，订单已失效");
                }
            }
            return Replies.ok("订单有效", null);
        }
    }

    private static boolean reviewable(JsonObject order) {
        return "DONE".equals(text(order, "state")) && flag(order, "paid");
    }

    /** The review form: the delivery scores (lreview) and one entry per line (review). */
    JsonObject review(Request request) {
        User user = store.findUser(request.param("userName"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            JsonObject order = findOrder(user.userNo, request.param("orderpkno"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单不存在");
            }
            if (!reviewable(order)) {
                return Replies.fail(BAD_REQUEST, "订单未完成，不能评价");
            }
            String pkNo = text(order, "pkNo");
            JsonObject scores = new JsonObject();
            scores.addProperty("ORDER_PK_NO", pkNo);
            scores.addProperty("LOGISTICS_COMMENT_FLG", flag(order, "reviewed") ? "Y" : "");
            if (order.has("packageScore")) {
                scores.addProperty("PACKAGING_SCORE", text(order, "packageScore"));
                scores.addProperty("DELIVERY_SPEED_SCORE", text(order, "speedScore"));
                scores.addProperty("LOGISTICS_SERVICE_SCORE", text(order, "serviceScore"));
            }
            JsonArray items = new JsonArray();
            JsonArray lines = order.getAsJsonArray("lines");
            for (int i = 0; i < lines.size(); i++) {
                JsonObject line = lines.get(i).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("ORDER_PK_NO", pkNo);
                item.addProperty("ORDER_ITEM_PK_NO", itemNo(order, i));
                item.addProperty("STK_C", text(line, "stkC"));
                item.addProperty("STK_NAME", text(line, "name"));
                item.addProperty("PRODUCT_THUMBNAIL", thumbnail(text(line, "stkC")));
                JsonObject saved = savedReview(pkNo, itemNo(order, i));
                if (saved != null) {
                    item.addProperty("SCORE", text(saved, "score"));
                    item.addProperty("CONTENT", text(saved, "content"));
                    item.addProperty("USER_NAME", text(saved, "userName"));
                    item.addProperty("CREATE_DATE", text(saved, "time"));
                    item.addProperty("ANONYMOUS_FLG", text(saved, "anonymous"));
                }
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("lreview", scores);
            data.add("review", items);
            return Replies.ok("查询成功", data);
        }
    }

    private static String itemNo(JsonObject order, int index) {
        return text(order, "pkNo") + String.format("%02d", index + 1);
    }

    private JsonObject savedReview(String pkNo, String itemNo) {
        for (JsonElement element : store.table("reviews")) {
            JsonObject review = element.getAsJsonObject();
            if (pkNo.equals(text(review, "pkNo")) && itemNo.equals(text(review, "itemNo"))) {
                return review;
            }
        }
        return null;
    }

    private static boolean isScore(String score) {
        return score != null && score.matches("[1-5]");
    }

    /**
     * Saves the delivery scores and a score (and optional text) for every line of a done order
     * not yet reviewed; an item without a score refuses the whole review.
     */
    JsonObject saveReview(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        if (!isScore(request.param("pscore")) || !isScore(request.param("dscore"))
                || !isScore(request.param("lscore"))) {
            return Replies.fail(BAD_REQUEST, "请为配送服务评分");
        }
        JsonArray sent;
        try {
            sent = new JsonParser().parse(request.param("items")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "请为商品评分");
        }
        synchronized (store) {
            JsonObject order = findOrder(user.userNo, request.param("orderpkno"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单不存在");
            }
            if (!reviewable(order)) {
                return Replies.fail(BAD_REQUEST, "订单未完成，不能评价");
            }
            if (flag(order, "reviewed")) {
                return Replies.fail(BAD_REQUEST, "该订单已评价");
            }
            JsonArray lines = order.getAsJsonArray("lines");
            JsonArray reviews = new JsonArray();
            for (int i = 0; i < lines.size(); i++) {
                JsonObject found = null;
                for (JsonElement element : sent) {
                    if (itemNo(order, i).equals(text(element.getAsJsonObject(), "orderitempkno"))) {
                        found = element.getAsJsonObject();
                    }
                }
                if (found == null || !isScore(text(found, "score"))) {
                    return Replies.fail(BAD_REQUEST, "请为商品评分");
                }
                JsonObject review = new JsonObject();
                review.addProperty("pkNo", text(order, "pkNo"));
                review.addProperty("itemNo", itemNo(order, i));
                review.addProperty("userNo", user.userNo);
                review.addProperty("userName", user.userName);
                review.addProperty("stkC", text(lines.get(i).getAsJsonObject(), "stkC"));
                review.addProperty("score", text(found, "score"));
                review.addProperty("content", text(found, "content"));
                review.addProperty("anonymous", "Y".equals(text(found, "anonymousFlg")) ? "Y" : "N");
                review.addProperty("time", now());
                reviews.add(review);
            }
            store.table("reviews").addAll(reviews);
            order.addProperty("packageScore", request.param("pscore"));
            order.addProperty("speedScore", request.param("dscore"));
            order.addProperty("serviceScore", request.param("lscore"));
            order.addProperty("reviewed", true);
            return Replies.ok("评价成功", null);
        }
    }
}
