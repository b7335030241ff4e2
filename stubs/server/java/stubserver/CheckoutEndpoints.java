// Stand-in for the shop's backend: checking out. The confirm-order answer (order/confirmOrder)
// for the ticked cart lines, the shop's delivery addresses ("addresses" table: address/getList,
// address/save), the settlement methods (common/getSettlement), the coupons the lines qualify for
// (coupon/getListB, from the "userCoupons" table), the shop's points and balance
// (account/getAmountPoints, from "points" and "subaccounts"), the gifts the lines' promotions bring
// ("donation"), and order/submitOrder, which writes the order (gifts as lines at 0.00) into the
// "orders" table, spends the coupon and points, lowers the stock and takes the bought lines out of
// the cart. Cash on delivery and fully covered orders go straight to
// delivery (DOING); other online orders wait for payment (WAIT_PAY).
package stubserver;

import static stubserver.Records.isEmpty;
import static stubserver.Records.now;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class CheckoutEndpoints {

    static final int BAD_REQUEST = 400;
    /** The cart changed since the shop ticked it: the cart shows the message and reloads. */
    static final int CART_CHANGED = 301;
    /** Some ticked goods have less stock than asked: the cart lists them. */
    static final int LOW_STOCK = 401;

    static final String ONLINE_PAY_ID = "4028b88146176a290146176a8ebc0000";
    static final String COD_PAY_ID = "4028b8814617694e0146176978250000";

    private final Store store;

    private CheckoutEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        CheckoutEndpoints checkout = new CheckoutEndpoints(store);
        endpoints.action("order", "confirmOrder", checkout::confirm);
        endpoints.action("address", "getList", checkout::addresses);
        endpoints.action("address", "save", checkout::saveAddress);
        endpoints.action("common", "getSettlement", checkout::settlement);
        endpoints.action("coupon", "getListB", checkout::coupons);
        endpoints.action("order", "submitOrder", checkout::submit);
        endpoints.action("order", "savePayType", checkout::savePayType);
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    static double number(JsonObject record, String field) {
        return record == null || !record.has(field) || record.get(field).isJsonNull() ? 0 : record.get(field).getAsDouble();
    }

    static boolean flag(JsonObject record, String field) {
        return record != null && record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsBoolean();
    }

    /**
     * The user's lines named in cartIds, in cart order; null when one of them is gone.
     */
    private List<Carts.Line> lines(String userNo, List<String> pkNos) {
        List<Carts.Line> lines = new ArrayList<>();
        for (String pkNo : pkNos) {
            Carts.Line line = store.carts().byPkNo(userNo, pkNo);
            if (line == null) {
                return null;
            }
            lines.add(line);
        }
        return lines;
    }

    private double goodsTotal(List<Carts.Line> lines) {
        double total = 0;
        for (Carts.Line line : lines) {
            total += number(store.catalog().goods(line.stkC), "price") * line.qty;
        }
        return round(total);
    }

    /**
     * The lines asking for more than is in stock, as CartCommodityStocks reads them; empty when
     * all can be had.
     */
    private JsonArray lowStock(List<Carts.Line> lines) {
        JsonArray list = new JsonArray();
        for (Carts.Line line : lines) {
            int stock = store.catalog().stock(line.stkC);
            if (line.qty > stock) {
                JsonObject goods = store.catalog().goods(line.stkC);
                JsonObject item = new JsonObject();
                item.addProperty("STK_NAME", text(goods, "name"));
                item.addProperty("PRODUCT_THUMBNAIL", text(goods, "image"));
                item.addProperty("QTY", String.valueOf(stock));
                JsonObject row = new JsonObject();
                row.add("STK_LIST", CartEndpoints.goodsRow(store, line));
                JsonArray rows = new JsonArray();
                rows.add(row);
                item.add("STOCK_LIST", rows);
                list.add(item);
            }
        }
        return list;
    }

    // ---- order/confirmOrder ----

    /**
     * The order to confirm (ConfirmOrderInfo): the ticked lines by vendor, the shop's addresses,
     * the gifts, the pay types and the points it may use.
     */
    JsonObject confirm(Request request) {
        String userNo = request.param("userid");
        User user = store.findUser(userNo);
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        List<String> pkNos = CartEndpoints.ids(request.param("cartIds"));
        if (pkNos.isEmpty()) {
            return Replies.fail(BAD_REQUEST, "请选择要结算的商品");
        }
        JsonObject data = new JsonObject();
        List<Carts.Line> lines;
        synchronized (store.carts()) {
            lines = lines(userNo, pkNos);
            if (lines == null) {
                return Replies.fail(CART_CHANGED, "购物车商品已变化，请重新选择");
            }
            JsonArray low = lowStock(lines);
            if (low.size() > 0) {
                JsonObject stocks = new JsonObject();
                stocks.add("STOCK_LOW_STK_LIST", low);
                return Replies.fail(LOW_STOCK, "部分商品库存不足", stocks);
            }
            data.add("carts", CartEndpoints.vendorGroups(store, userNo, lines));
        }
        data.add("address", addressList(userNo));
        JsonArray donation = new JsonArray();
        synchronized (store.carts()) {
            for (JsonObject gift : gifts(userNo, lines)) {
                JsonObject goods = store.catalog().goods(text(gift, "stkC"));
                JsonObject item = new JsonObject();
                item.addProperty("MAS_PK_NO", text(gift, "masPkNo"));
                item.addProperty("PK_NO", text(gift, "masPkNo") + "-" + text(gift, "stkC"));
                item.addProperty("STK_C", text(gift, "stkC"));
                item.addProperty("OLD_CODE", text(gift, "stkC"));
                item.addProperty("NAME", text(goods, "name"));
                item.addProperty("STK_QTY", text(gift, "qty"));
                item.addProperty("UOM", text(goods, "unit"));
                item.addProperty("URL_ADDR", text(goods, "image"));
                donation.add(item);
            }
        }
        data.add("donation", donation);
        data.addProperty("payType", "在线支付");
        data.addProperty("availPayType", "0");
        data.addProperty("maxpoints", points(userNo));
        data.addProperty("isOpen", "N");
        data.addProperty("warnTxt", "");
        data.addProperty("limitAmount", 0);
        data.addProperty("payChannelAreaId", String.valueOf(user.areaId));
        data.addProperty("CHANNEL_ID", "");
        data.addProperty("PAYCHANNEL_NO", "");
        return Replies.ok("查询成功", data);
    }

    /**
     * The gifts the lines bring: for each line bought under a gift promotion, the gifts chosen,
     * no more in all than the line earns ({masPkNo, stkC, qty}).
     */
    private List<JsonObject> gifts(String userNo, List<Carts.Line> lines) {
        List<JsonObject> gifts = new ArrayList<>();
        for (Carts.Line line : lines) {
            JsonObject promotion = CartEndpoints.promotion(store, line.masPkNo);
            if (promotion == null) {
                continue;
            }
            int left = CartEndpoints.earned(promotion, line);
            for (java.util.Map.Entry<String, Integer> chosen : CartEndpoints.chosenGifts(store, userNo, line.masPkNo).entrySet()) {
                int qty = Math.min(left, Math.min(chosen.getValue(), store.catalog().stock(chosen.getKey())));
                if (qty > 0) {
                    JsonObject gift = new JsonObject();
                    gift.addProperty("masPkNo", line.masPkNo);
                    gift.addProperty("stkC", chosen.getKey());
                    gift.addProperty("qty", qty);
                    gifts.add(gift);
                    left -= qty;
                }
            }
        }
        return gifts;
    }

    // ---- addresses ----

    private JsonArray addressList(String userNo) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("addresses")) {
                JsonObject address = element.getAsJsonObject();
                if (userNo.equals(text(address, "userNo"))) {
                    list.add(addressRow(address));
                }
            }
        }
        return list;
    }

    /**
     * One address as AddressListInfo.AddressBean reads it.
     */
    private static JsonObject addressRow(JsonObject address) {
        JsonObject row = new JsonObject();
        row.addProperty("PK_NO", address.get("id").getAsInt());
        row.addProperty("ADDRESS1", text(address, "address"));
        row.addProperty("FULLADDRESS", text(address, "areaName"));
        row.addProperty("USER_NO", text(address, "userNo"));
        row.addProperty("PIC", text(address, "name"));
        row.addProperty("MOBILE", text(address, "mobile"));
        row.addProperty("TEL", text(address, "tel"));
        row.addProperty("DEF_FLG", flag(address, "isDefault") ? "Y" : "N");
        row.addProperty("AREA_ID", text(address, "areaId"));
        return row;
    }

    JsonObject addresses(Request request) {
        String userNo = request.first("userid", "userNo");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonObject data = new JsonObject();
        data.add("address", addressList(userNo));
        return Replies.ok("查询成功", data);
    }

    /**
     * The name of an area with its parents, e.g. "浙江省杭州市西湖区", from the "areas" table;
     * null for an unknown area.
     */
    private String areaName(String areaId) {
        StringBuilder name = new StringBuilder();
        String id = areaId;
        synchronized (store) {
            for (int depth = 0; depth < 3 && !isEmpty(id) && !"0".equals(id); depth++) {
                JsonObject area = null;
                for (JsonElement element : store.table("areas")) {
                    if (id.equals(text(element.getAsJsonObject(), "id"))) {
                        area = element.getAsJsonObject();
                    }
                }
                if (area == null) {
                    break;
                }
                name.insert(0, text(area, "name"));
                id = text(area, "parentId");
            }
        }
        return name.length() == 0 ? null : name.toString();
    }

    /**
     * Adds (no rcvid) or changes one of the shop's addresses (SubAddressInfo); "defflg" Y makes
     * it the default.
     */
    JsonObject saveAddress(Request request) {
        String userNo = request.param("userid");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String name = request.param("rcvname");
        String mobile = request.param("rcvmobile");
        String tel = request.param("rcvtel");
        String detail = request.param("rcvaddress");
        if (isEmpty(name)) {
            return Replies.fail(BAD_REQUEST, "请填写收货人姓名");
        }
        if (isEmpty(mobile) && isEmpty(tel)) {
            return Replies.fail(BAD_REQUEST, "请填写联系电话");
        }
        if (!isEmpty(mobile) && !mobile.trim().matches("1\\d{10}")) {
            return Replies.fail(BAD_REQUEST, "手机号码格式不正确");
        }
        if (isEmpty(detail)) {
            return Replies.fail(BAD_REQUEST, "请填写详细地址");
        }
        String areaName = areaName(request.param("areaid"));
        if (areaName == null) {
            return Replies.fail(BAD_REQUEST, "请选择所在地区");
        }
        boolean isDefault = "Y".equals(request.param("defflg"));
        String rcvid = request.param("rcvid");
        synchronized (store) {
            JsonArray table = store.table("addresses");
            JsonObject address = null;
            int lastId = 0;
            for (JsonElement element : table) {
                JsonObject record = element.getAsJsonObject();
                lastId = Math.max(lastId, record.get("id").getAsInt());
                if (!isEmpty(rcvid) && rcvid.equals(text(record, "id"))
                        && userNo.equals(text(record, "userNo"))) {
                    address = record;
                }
            }
            if (address == null) {
                if (!isEmpty(rcvid)) {
                    return Replies.fail(BAD_REQUEST, "收货地址不存在");
                }
                address = new JsonObject();
                address.addProperty("id", lastId + 1);
                address.addProperty("userNo", userNo);
                table.add(address);
            }
            if (isDefault) {
                for (JsonElement element : table) {
                    JsonObject record = element.getAsJsonObject();
                    if (userNo.equals(text(record, "userNo"))) {
                        record.addProperty("isDefault", false);
                    }
                }
            }
            address.addProperty("name", name.trim());
            address.addProperty("mobile", mobile == null ? "" : mobile.trim());
            address.addProperty("tel", tel == null ? "" : tel.trim());
            address.addProperty("areaId", Integer.parseInt(request.param("areaid").trim()));
            address.addProperty("areaName", areaName);
            address.addProperty("address", detail.trim());
            address.addProperty("isDefault", isDefault || !address.has("isDefault") ? isDefault : flag(address, "isDefault"));
            JsonObject data = new JsonObject();
            data.addProperty("rcvid", address.get("id").getAsInt());
            return Replies.ok("保存成功", data);
        }
    }

    // ---- settlement methods, coupons, points and balance ----

    JsonObject settlement(Request request) {
        JsonArray methods = new JsonArray();
        String[][] list = {{ONLINE_PAY_ID, "在线支付", "Y", "1"}, {COD_PAY_ID, "货到付款", "N", "2"}};
        for (String[] method : list) {
            JsonObject item = new JsonObject();
            item.addProperty("stmCode", method[0]);
            item.addProperty("stmName", method[1]);
            item.addProperty("defFlg", method[2]);
            item.addProperty("sortNo", Integer.parseInt(method[3]));
            item.addProperty("activeFlg", "Y");
            methods.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("settlementmethod", methods);
        return Replies.ok("查询成功", data);
    }

    private static boolean expired(JsonObject coupon) {
        String end = text(coupon, "endDate");
        return !end.isEmpty() && end.compareTo(now()) < 0;
    }

    /**
     * Whether the user's coupon may be used on these lines: unused, not expired, the order
     * reaching its minimum, and for a vendor's coupon, that vendor's goods.
     */
    private boolean usable(JsonObject coupon, List<Carts.Line> lines) {
        if (!"UNUSED".equals(text(coupon, "state")) || expired(coupon)) {
            return false;
        }
        String vendor = text(coupon, "vendorCode");
        List<Carts.Line> counted = new ArrayList<>();
        for (Carts.Line line : lines) {
            if (vendor.isEmpty() || vendor.equals(text(store.catalog().goods(line.stkC), "vendorCode"))) {
                counted.add(line);
            }
        }
        return !counted.isEmpty() && goodsTotal(counted) >= number(coupon, "minAmount");
    }

    private static List<String> decodedIds(String cartid) {
        if (isEmpty(cartid)) {
            return new ArrayList<>();
        }
        try {
            return CartEndpoints.ids(new String(Base64.getDecoder().decode(cartid.trim()), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            return CartEndpoints.ids(cartid);
        }
    }

    /**
     * The user's coupons usable on the cart lines named by "carts" (the Base64 of their cart
     * numbers), the largest first.
     */
    JsonObject coupons(Request request) {
        String userNo = request.param("userid");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (store.carts()) {
            List<Carts.Line> lines = lines(userNo, decodedIds(request.param("carts")));
            if (lines == null) {
                return Replies.fail(CART_CHANGED, "购物车商品已变化，请重新选择");
            }
            synchronized (store) {
                for (JsonElement element : store.table("userCoupons")) {
                    JsonObject coupon = element.getAsJsonObject();
                    if (userNo.equals(text(coupon, "userNo")) && usable(coupon, lines)) {
                        found.add(coupon);
                    }
                }
            }
        }
        found.sort((a, b) -> Double.compare(number(b, "amount"), number(a, "amount")));
        JsonArray list = new JsonArray();
        for (JsonObject coupon : found) {
            JsonObject item = new JsonObject();
            item.addProperty("CP_ID", text(coupon, "id"));
            item.addProperty("CP_CODE", text(coupon, "couponId"));
            item.addProperty("CP_NAME", text(coupon, "name"));
            item.addProperty("CP_VALUE", number(coupon, "amount"));
            item.addProperty("MIN_AMT_NEED", text(coupon, "minAmount"));
            item.addProperty("CM_DATE_FROM", text(coupon, "startDate"));
            item.addProperty("CM_DATE_TO", text(coupon, "endDate"));
            item.addProperty("STATUS_FLG", "N");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("coupons", list);
        return Replies.ok("查询成功", data);
    }

    /** The user's points: the sum of the "points" table's records. */
    int points(String userNo) {
        double total = 0;
        synchronized (store) {
            for (JsonElement element : store.table("points")) {
                JsonObject record = element.getAsJsonObject();
                if (userNo.equals(text(record, "userNo"))) {
                    total += number(record, "amount");
                }
            }
        }
        return (int) total;
    }

    /** The user's balance account ("subaccounts" table), or null. */
    JsonObject subaccount(String userNo) {
        synchronized (store) {
            for (JsonElement element : store.table("subaccounts")) {
                if (userNo.equals(text(element.getAsJsonObject(), "userNo"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- order/submitOrder ----

    private JsonObject findRecord(String table, String field, String value, String userNo) {
        for (JsonElement element : store.table(table)) {
            JsonObject record = element.getAsJsonObject();
            if (value.equals(text(record, field)) && userNo.equals(text(record, "userNo"))) {
                return record;
            }
        }
        return null;
    }

    /**
     * Places the order for the cart lines named by "cartid" (SubOrderInfo): checks stock,
     * address, coupon, points and balance against the store, then writes the order.
     */
    JsonObject submit(Request request) {
        String userNo = request.param("userid");
        User user = store.findUser(userNo);
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        if (isEmpty(request.param("rcvname")) || isEmpty(request.param("rcvaddress"))) {
            return Replies.fail(BAD_REQUEST, "请选择收货地址");
        }
        boolean cod = COD_PAY_ID.equals(request.param("payment"));
        int usedPoints = isEmpty(request.param("upoints")) ? 0 : (int) Double.parseDouble(request.param("upoints"));
        double balance = isEmpty(request.param("uamount")) ? 0 : round(Double.parseDouble(request.param("uamount")));
        synchronized (store.carts()) {
            synchronized (store) {
                List<Carts.Line> lines = lines(userNo, decodedIds(request.param("cartid")));
                if (lines == null || lines.isEmpty()) {
                    return Replies.fail(BAD_REQUEST, "购物车商品已变化，请重新结算");
                }
                if (lowStock(lines).size() > 0) {
                    return Replies.fail(BAD_REQUEST, "部分商品库存不足，请返回购物车修改");
                }
                double total = goodsTotal(lines);
                JsonObject coupon = null;
                String couponId = request.param("cpnid");
                if (!isEmpty(couponId)) {
                    coupon = findRecord("userCoupons", "id", couponId, userNo);
                    if (coupon == null || !usable(coupon, lines)) {
                        return Replies.fail(BAD_REQUEST, "优惠券不可用");
                    }
                }
                if (usedPoints < 0 || usedPoints > points(userNo)) {
                    return Replies.fail(BAD_REQUEST, "积分不足");
                }
                JsonObject account = subaccount(userNo);
                if (balance < 0 || balance > number(account, "balance")) {
                    return Replies.fail(BAD_REQUEST, "余额不足");
                }
                double couponAmount = coupon == null ? 0 : number(coupon, "amount");
                double pointsAmount = round(usedPoints / 100.0);
                double toPay = round(total - couponAmount - pointsAmount - balance);
                if (toPay < 0) {
                    return Replies.fail(BAD_REQUEST, "抵扣金额超过订单金额");
                }

                List<JsonObject> gifts = gifts(userNo, lines);
                JsonObject order = newOrder(userNo, lines, total);
                for (JsonObject gift : gifts) {
                    JsonObject goods = store.catalog().goods(text(gift, "stkC"));
                    JsonObject item = new JsonObject();
                    item.addProperty("stkC", text(gift, "stkC"));
                    item.addProperty("name", text(goods, "name"));
                    item.addProperty("price", 0);
                    item.addProperty("qty", gift.get("qty").getAsInt());
                    item.addProperty("unit", text(goods, "unit"));
                    item.addProperty("gift", true);
                    order.getAsJsonArray("lines").add(item);
                    goods.addProperty("stock", store.catalog().stock(text(gift, "stkC")) - gift.get("qty").getAsInt());
                }
                order.addProperty("payType", cod ? "COD" : "ONLINE");
                boolean paid = !cod && toPay == 0;
                order.addProperty("paid", paid);
                order.addProperty("state", cod || paid ? "DOING" : "WAIT_PAY");
                order.addProperty("couponId", coupon == null ? null : text(coupon, "id"));
                order.addProperty("couponAmount", couponAmount);
                order.addProperty("points", usedPoints);
                order.addProperty("pointsAmount", pointsAmount);
                order.addProperty("balanceAmount", balance);
                order.addProperty("addressId", isEmpty(request.param("rcvid")) ? 0 : Integer.parseInt(request.param("rcvid")));
                order.addProperty("receiverName", request.param("rcvname"));
                order.addProperty("receiverMobile", isEmpty(request.param("rcvmobile")) ? request.param("rcvtel") : request.param("rcvmobile"));
                order.addProperty("receiverAddress", request.param("rcvaddress"));
                order.addProperty("remark", request.param("remark") == null ? "" : request.param("remark"));
                store.table("orders").add(order);

                if (coupon != null) {
                    coupon.addProperty("state", "USED");
                }
                if (usedPoints > 0) {
                    JsonObject spent = new JsonObject();
                    spent.addProperty("userNo", userNo);
                    spent.addProperty("amount", -usedPoints);
                    spent.addProperty("reason", "积分抵扣订单" + text(order, "orderNo"));
                    spent.addProperty("time", now());
                    store.table("points").add(spent);
                }
                if (balance > 0) {
                    account.addProperty("balance", round(number(account, "balance") - balance));
                }
                List<String> bought = new ArrayList<>();
                for (Carts.Line line : lines) {
                    JsonObject goods = store.catalog().goods(line.stkC);
                    goods.addProperty("stock", store.catalog().stock(line.stkC) - line.qty);
                    bought.add(line.pkNo);
                }
                store.carts().remove(bought);
                JsonArray chosenGifts = store.table("cartGifts");
                for (int i = chosenGifts.size() - 1; i >= 0; i--) {
                    JsonObject chosen = chosenGifts.get(i).getAsJsonObject();
                    for (Carts.Line line : lines) {
                        if (userNo.equals(text(chosen, "userNo")) && line.masPkNo.equals(text(chosen, "masPkNo"))) {
                            chosenGifts.remove(i);
                            break;
                        }
                    }
                }
                return Replies.ok("下单成功", PayEndpoints.orderAnswer(store, order));
            }
        }
    }

    /**
     * A new order record for the lines: the next order number, the lines with their prices, the
     * vendor of the goods (vendors joined when the lines come from several).
     */
    private JsonObject newOrder(String userNo, List<Carts.Line> lines, double total) {
        int lastPkNo = 0;
        for (JsonElement element : store.table("orders")) {
            lastPkNo = Math.max(lastPkNo, (int) number(element.getAsJsonObject(), "pkNo"));
        }
        int pkNo = Math.max(lastPkNo, 30000) + 1;
        Set<String> vendorCodes = new LinkedHashSet<>();
        Set<String> vendorNames = new LinkedHashSet<>();
        JsonArray orderLines = new JsonArray();
        for (Carts.Line line : lines) {
            JsonObject goods = store.catalog().goods(line.stkC);
            vendorCodes.add(text(goods, "vendorCode"));
            vendorNames.add(text(goods, "vendorName"));
            JsonObject item = new JsonObject();
            item.addProperty("stkC", line.stkC);
            item.addProperty("name", text(goods, "name"));
            item.addProperty("price", number(goods, "price"));
            item.addProperty("qty", line.qty);
            item.addProperty("unit", text(goods, "unit"));
            orderLines.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "SO" + pkNo);
        order.addProperty("pkNo", pkNo);
        order.addProperty("userNo", userNo);
        order.addProperty("total", total);
        order.addProperty("freight", 0);
        order.addProperty("createTime", now());
        order.addProperty("vendorCode", String.join(",", vendorCodes));
        order.addProperty("vendorName", String.join("、", vendorNames));
        order.addProperty("reviewed", false);
        order.add("lines", orderLines);
        return order;
    }

    /**
     * Remembers the pay channel the shop last chose (CHANNEL_ID, PAYCHANNEL_NO) on its account.
     */
    JsonObject savePayType(Request request) {
        User user = store.findUser(request.first("username", "userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            JsonArray table = store.table("payChannels");
            JsonObject record = findRecord("payChannels", "userNo", user.userNo, user.userNo);
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userNo", user.userNo);
                table.add(record);
            }
            record.addProperty("channelId", request.param("CHANNEL_ID"));
            record.addProperty("channelNo", request.param("PAYCHANNEL_NO"));
        }
        return Replies.ok("保存成功", null);
    }
}
