// Stand-in for the shop's backend: the calls of the screens from other versions of the app,
// answered from the store like the live ones. Delivery points (O2O) are the
// "lmpoints" table, searched by name and distance; the shop's requests to deliver through them are
// the records of the "lmreqs" table; the old wallet reads "subaccounts" and "points"; the old lists
// show the catalogue's goods, the coupons of "coupons" / "userCoupons", the promotions of
// "webproms" and the flash sale of "snapping"; the old review writes "reviews" and the order;
// the old chat names the vendor, and the chat service's stand-in ("/chat/conversations?user=")
// lists a shop's conversations from "chats"; the old avatar upload gets a one-time upload token
// (kept in "upTokens" for the image storage to check).
package stubserver;

import static stubserver.Records.isEmpty;
import static stubserver.Records.now;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class OldScreenEndpoints {

    static final int BAD_REQUEST = 400;

    private final Store store;

    private OldScreenEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store, HttpServer server) {
        OldScreenEndpoints old = new OldScreenEndpoints(store);
        server.createContext("/chat/conversations", old::conversations);
        // delivery points
        endpoints.action("shopreg", "upUserPosition", old::updatePosition);
        endpoints.action("shopreg", "getB2cappLmReqList", old::deliveryPoints);
        endpoints.action("shopreg", "addB2cappLmReq", old::addDeliveryPoint);
        endpoints.action("shopreg", "delB2cappLmReq", old::removeDeliveryPoint);
        endpoints.action("shopreg", "updateLmShop", old::updateDeliveryShop);
        endpoints.action("shopreg", "searchLmMas", old::searchDeliveryPoints);
        // old wallet
        endpoints.action("order", "getsubaccount", old::purse);
        // old lists and promotion pages
        endpoints.action("product", "getList", old::searchGoods);
        endpoints.action("product", "getUsuallyBuy", old::usuallyBought);
        endpoints.action("webprom", "prommasindex", old::promotionIndex);
        endpoints.action("webprom", "savecouponcam", old::claimCoupon);
        endpoints.action("webprom", "snappingindex", old::flashSale);
        endpoints.action("cart", "save", old::saveCart);
        // old review
        endpoints.action("order", "savereview", old::saveReview);
        endpoints.action("order", "savelogisticsreview", old::saveDeliveryScores);
        // old chat, old avatar upload (account/saveHeadImg is the live avatar's call,
        // served with the account calls)
        endpoints.action("account", "getHXInfoById", old::chatUser);
        endpoints.action("account", "getUpToken", old::uploadToken);
    }

    private static long secondsSince(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static double number(JsonObject record, String name) {
        JsonElement value = record.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static int intOf(JsonObject json, String name, int otherwise) {
        try {
            return json.has(name) ? Integer.parseInt(json.get(name).getAsString()) : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * The records of one page, as "pagination" ({pageno, pagesize}) asks.
     */
    private static JsonArray page(Request request, JsonArray all) {
        return page(request.json("pagination"), all);
    }

    private static JsonArray page(JsonObject pagination, JsonArray all) {
        int size = Math.max(1, intOf(pagination, "pagesize", 10));
        int from = (Math.max(1, intOf(pagination, "pageno", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject pageData(Request request, String key, JsonArray all) {
        JsonObject data = new JsonObject();
        data.add(key, page(request, all));
        data.addProperty("totalcount", all.size());
        return data;
    }

    // delivery points --------------------------------------------------------------------------

    JsonObject updatePosition(Request request) {
        User user = store.findUser(request.param("userno"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        try {
            double latitude = Double.parseDouble(request.param("latitude"));
            double longitude = Double.parseDouble(request.param("longitude"));
            synchronized (store) {
                user.latitude = latitude;
                user.longitude = longitude;
            }
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "请选择店铺位置");
        }
        return Replies.ok("店铺位置已更新", null);
    }

    private static String statusOf(String param) {
        switch (param == null ? "" : param) {
            case "1":
                return "Y";
            case "2":
                return "N";
            case "3":
                return "R";
            default:
                return null;
        }
    }

    /**
     * A delivery point as DistributionInfo reads it.
     */
    private static JsonObject deliveryPoint(JsonObject record) {
        JsonObject out = new JsonObject();
        out.addProperty("PK_NO", text(record, "pkNo"));
        out.addProperty("NAME", text(record, "name"));
        out.addProperty("STATUS_FLG", text(record, "status"));
        out.addProperty("LM_NAME", text(record, "lmName"));
        out.addProperty("LM_CODE", text(record, "lmCode"));
        out.addProperty("LONGITUDE", text(record, "longitude"));
        out.addProperty("LATITUDE", text(record, "latitude"));
        out.addProperty("DELIVERY_NOTE", text(record, "deliveryNote"));
        out.addProperty("UUID", text(record, "uuid"));
        out.addProperty("START_TIME", text(record, "startTime"));
        out.addProperty("END_TIME", text(record, "endTime"));
        out.addProperty("SHOP_STATUS_FLG", text(record, "shopStatus"));
        return out;
    }

    JsonObject deliveryPoints(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String status = statusOf(request.param("status"));
        JsonArray all = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("lmreqs")) {
                JsonObject record = element.getAsJsonObject();
                if (user.userNo.equals(text(record, "userNo"))
                        && (status == null || status.equals(text(record, "status")))) {
                    all.add(deliveryPoint(record));
                }
            }
        }
        if (all.size() == 0) {
            return Replies.fail(BAD_REQUEST, "暂无配送点");
        }
        return Replies.ok("查询成功", pageData(request, "List", all));
    }

    /** Metres between two points given in degrees (haversine, on a sphere of the earth's mean radius). */
    private static double metres(double lon1, double lat1, double lon2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * The delivery points ("lmpoints") within range metres of longitude/latitude whose name holds
     * lmname, nearest first; one page, as "query" ({pageno, pagesize}) asks.
     */
    JsonObject searchDeliveryPoints(Request request) {
        double lon;
        double lat;
        double range;
        try {
            lon = Double.parseDouble(request.param("longitude"));
            lat = Double.parseDouble(request.param("latitude"));
            range = isEmpty(request.param("range")) ? 5000 : Double.parseDouble(request.param("range"));
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "定位信息有误");
        }
        String name = request.param("lmname") == null ? "" : request.param("lmname");
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement element : store.table("lmpoints")) {
                JsonObject point = element.getAsJsonObject();
                double distance = metres(lon, lat, Double.parseDouble(text(point, "longitude")),
                        Double.parseDouble(text(point, "latitude")));
                if (distance <= range && text(point, "lmName").contains(name)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("CODE", text(point, "lmCode"));
                    row.addProperty("LM_NAME", text(point, "lmName"));
                    row.addProperty("USER_NAME", text(point, "contact"));
                    row.addProperty("AREA_ID", text(point, "areaId"));
                    row.addProperty("AREA_NAME1", text(point, "areaName1"));
                    row.addProperty("AREA_NAME2", text(point, "areaName2"));
                    row.addProperty("CRM_ADDRESS1", text(point, "address"));
                    row.addProperty("LONGITUDE", text(point, "longitude"));
                    row.addProperty("LATITUDE", text(point, "latitude"));
                    row.addProperty("DISTANCE", String.valueOf(Math.round(distance)));
                    found.add(row);
                }
            }
        }
        if (found.isEmpty()) {
            return Replies.fail(BAD_REQUEST, "附近暂无配送点");
        }
        found.sort(Comparator.comparingLong(row -> Long.parseLong(text(row, "DISTANCE"))));
        JsonArray all = new JsonArray();
        found.forEach(all::add);
        JsonObject data = new JsonObject();
        data.add("List", page(request.json("query"), all));
        data.addProperty("totalcount", all.size());
        return Replies.ok("查询成功", data);
    }

    /**
     * A request to deliver through a point: it waits for review ("N") until the point accepts.
     */
    JsonObject addDeliveryPoint(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        if (isEmpty(request.param("lmcode"))) {
            return Replies.fail(BAD_REQUEST, "请选择配送点");
        }
        synchronized (store) {
            JsonArray points = store.table("lmreqs");
            for (JsonElement element : points) {
                JsonObject record = element.getAsJsonObject();
                if (user.userNo.equals(text(record, "userNo"))
                        && request.param("lmcode").equals(text(record, "lmCode"))
                        && !"R".equals(text(record, "status"))) {
                    return Replies.fail(BAD_REQUEST, "已申请过该配送点");
                }
            }
            // "name" is the applying shop's name; the point's own name comes from "lmpoints"
            JsonObject known = findRecord("lmpoints", "lmCode", request.param("lmcode"));
            JsonObject record = new JsonObject();
            record.addProperty("pkNo", "LM" + (System.nanoTime() % 100000000L));
            record.addProperty("userNo", user.userNo);
            record.addProperty("name", isEmpty(request.param("name")) ? user.name : request.param("name"));
            record.addProperty("lmName", known == null ? request.param("lmcode") : text(known, "lmName"));
            record.addProperty("lmCode", request.param("lmcode"));
            record.addProperty("longitude", known == null ? "" : text(known, "longitude"));
            record.addProperty("latitude", known == null ? "" : text(known, "latitude"));
            record.addProperty("deliveryNote", request.param("deliverynote"));
            record.addProperty("startTime", request.param("starttime"));
            record.addProperty("endTime", request.param("endtime"));
            record.addProperty("uuid", UUID.randomUUID().toString());
            record.addProperty("status", "N");
            record.addProperty("shopStatus", "N");
            record.addProperty("time", now());
            points.add(record);
        }
        return Replies.ok("申请已提交", null);
    }

    private JsonObject findPoint(String field, String value) {
        return findRecord("lmreqs", field, value);
    }

    private JsonObject findRecord(String table, String field, String value) {
        for (JsonElement element : store.table(table)) {
            if (value != null && value.equals(text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject removeDeliveryPoint(Request request) {
        synchronized (store) {
            JsonObject record = findPoint("pkNo", request.param("pkno"));
            if (record == null) {
                return Replies.fail(BAD_REQUEST, "配送点不存在");
            }
            store.table("lmreqs").remove(record);
        }
        return Replies.ok("删除成功", null);
    }

    /**
     * Y enables and N disables delivery through an accepted point; X unbinds it.
     */
    JsonObject updateDeliveryShop(Request request) {
        String status = request.param("status");
        if (!"Y".equals(status) && !"N".equals(status) && !"X".equals(status)) {
            return Replies.fail(BAD_REQUEST, "状态不正确");
        }
        synchronized (store) {
            JsonObject record = findPoint("uuid", request.param("uuid"));
            if (record == null) {
                return Replies.fail(BAD_REQUEST, "配送点不存在");
            }
            if (!"Y".equals(text(record, "status"))) {
                return Replies.fail(BAD_REQUEST, "配送点尚未审核通过");
            }
            if ("X".equals(status)) {
                store.table("lmreqs").remove(record);
            } else {
                record.addProperty("shopStatus", status);
            }
        }
        return Replies.ok("操作成功", null);
    }

    // old wallet -------------------------------------------------------------------------------

    /**
     * The purse of the user: the balance of its sub-account and the sum of its points.
     */
    JsonObject purse(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        double balance = 0;
        double points = 0;
        synchronized (store) {
            for (JsonElement element : store.table("subaccounts")) {
                if (user.userNo.equals(text(element.getAsJsonObject(), "userNo"))) {
                    balance += number(element.getAsJsonObject(), "balance");
                }
            }
            for (JsonElement element : store.table("points")) {
                if (user.userNo.equals(text(element.getAsJsonObject(), "userNo"))) {
                    points += number(element.getAsJsonObject(), "amount");
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("AMOUNT", balance);
        data.addProperty("POINTS", (int) points);
        return Replies.ok("查询成功", data);
    }

    // old lists and promotion pages ------------------------------------------------------------

    /**
     * A goods record as the old lists' beans (SearchShopInfo, IndexShopInfo) read it.
     */
    private JsonObject listGoods(JsonObject goods, String userNo) {
        JsonObject out = new JsonObject();
        String stkC = text(goods, "stkC");
        out.addProperty("STK_C", stkC);
        out.addProperty("NAME", text(goods, "name"));
        out.addProperty("STK_NAME", text(goods, "name"));
        out.addProperty("STK_NAME_EXT", text(goods, "spec"));
        out.addProperty("MODLE", text(goods, "spec"));
        out.addProperty("NET_PRICE", number(goods, "price"));
        out.addProperty("LIST_PRICE", number(goods, "price"));
        out.addProperty("USER_NAME", text(goods, "vendorName"));
        out.addProperty("CAT_ID", text(goods, "catId"));
        out.addProperty("UOM", text(goods, "unit"));
        out.addProperty("ATP_QTY", text(goods, "stock"));
        out.addProperty("ATP", number(goods, "stock"));
        out.addProperty("URL_ADDR", text(goods, "image"));
        if (userNo != null) {
            out.addProperty("CARTPKNO", store.carts().qty(userNo, stkC) > 0 ? stkC : "");
        }
        return out;
    }

    /**
     * Goods whose name, brand or code holds the keyword (or of the category catid), code 4 when
     * none does.
     */
    JsonObject searchGoods(Request request) {
        String keyword = request.param("keyword");
        String catId = request.param("catid");
        JsonArray found = new JsonArray();
        for (JsonObject goods : store.catalog().allGoods()) {
            boolean match = !isEmpty(keyword)
                    ? text(goods, "name").contains(keyword.trim()) || text(goods, "brand").contains(keyword.trim())
                    || text(goods, "stkC").equalsIgnoreCase(keyword.trim())
                    : isEmpty(catId) || catId.equals(text(goods, "catId"));
            if (match) {
                found.add(listGoods(goods, null));
            }
        }
        if (found.size() == 0) {
            return Replies.fail(4, "没有找到相关商品");
        }
        return Replies.ok("查询成功", pageData(request, "product", found));
    }

    /**
     * The goods of the user's orders, the most recent first, each once.
     */
    JsonObject usuallyBought(Request request) {
        User user = store.findUser(request.param("userno"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonArray found = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        synchronized (store) {
            JsonArray orders = store.table("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (!user.userNo.equals(text(order, "userNo")) || !order.has("lines")) {
                    continue;
                }
                for (JsonElement line : order.getAsJsonArray("lines")) {
                    JsonObject goods = store.catalog().goods(text(line.getAsJsonObject(), "stkC"));
                    if (goods != null && seen.add(text(goods, "stkC"))) {
                        found.add(listGoods(goods, user.userNo));
                    }
                }
            }
        }
        return Replies.ok("查询成功", pageData(request, "product", found));
    }

    private String vendorName(String vendorCode) {
        for (JsonObject goods : store.catalog().allGoods()) {
            if (text(goods, "vendorCode").equals(vendorCode)) {
                return text(goods, "vendorName");
            }
        }
        return "";
    }

    private int claims(String couponId, String userNo) {
        int count = 0;
        for (JsonElement element : store.table("userCoupons")) {
            JsonObject claim = element.getAsJsonObject();
            if (couponId.equals(text(claim, "couponId")) && (userNo == null || userNo.equals(text(claim, "userNo")))) {
                count++;
            }
        }
        return count;
    }

    private static boolean current(JsonObject record, String today) {
        String end = text(record, "endDate");
        return end.isEmpty() || end.compareTo(today) >= 0;
    }

    /**
     * The promotion page: the coupons still running (with what the user, when known, and everyone
     * have claimed), then the discount (type "A") and buy-gift (type "B") promotions of "webproms".
     */
    JsonObject promotionIndex(Request request) {
        User user = store.findUser(request.param("username"));
        String today = now();
        JsonArray coupons = new JsonArray();
        JsonArray discounts = new JsonArray();
        JsonArray gifts = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!current(coupon, today)) {
                    continue;
                }
                String id = text(coupon, "couponId");
                JsonObject out = new JsonObject();
                out.addProperty("CC_NAME", text(coupon, "name"));
                out.addProperty("CC_CODE", id);
                out.addProperty("MIN_AMT_NEED", number(coupon, "minAmount"));
                out.addProperty("CP_VALUE", number(coupon, "amount"));
                out.addProperty("CP_QTY", user == null ? 0 : claims(id, user.userNo));
                out.addProperty("SINGLE_CUST_MAX_QTY", (int) number(coupon, "perUser"));
                out.addProperty("LEFT_QTY", (int) number(coupon, "total") - claims(id, null));
                // "P" coupons hold for every vendor, the others for the named vendor's goods only
                out.addProperty("CP_PROP", text(coupon, "vendorCode").isEmpty() ? "P" : "V");
                out.addProperty("NAME", vendorName(text(coupon, "vendorCode")));
                out.addProperty("USER_NAME", text(coupon, "vendorCode"));
                coupons.add(out);
            }
            for (JsonElement element : store.table("webproms")) {
                JsonObject prom = element.getAsJsonObject();
                if (!current(prom, today)) {
                    continue;
                }
                JsonObject out = new JsonObject();
                out.addProperty("PK_NO", text(prom, "pkNo"));
                out.addProperty("NAME", text(prom, "name"));
                out.addProperty("VENDOR_CODE", text(prom, "vendorCode"));
                out.addProperty("USER_NAME", text(prom, "vendorName"));
                out.addProperty("LOW_PRICE", number(prom, "lowPrice"));
                out.addProperty("END_TIME", text(prom, "endDate"));
                out.addProperty("REF_NO", text(prom, "rule"));
                ("B".equals(text(prom, "type")) ? gifts : discounts).add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add("COUPONLIST", coupons);
        data.add("PROMALIST", discounts);
        data.add("PROMBLIST", gifts);
        return Replies.ok("查询成功", data);
    }

    JsonObject claimCoupon(Request request) {
        User user = store.findUser(request.param("userno"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String id = request.param("code");
        synchronized (store) {
            JsonObject coupon = null;
            for (JsonElement element : store.table("coupons")) {
                if (text(element.getAsJsonObject(), "couponId").equals(id)) {
                    coupon = element.getAsJsonObject();
                }
            }
            if (coupon == null || !current(coupon, now())) {
                return Replies.fail(BAD_REQUEST, "优惠券不存在或已过期");
            }
            if (claims(id, null) >= number(coupon, "total")) {
                return Replies.fail(BAD_REQUEST, "已领完");
            }
            if (claims(id, user.userNo) >= number(coupon, "perUser")) {
                return Replies.fail(BAD_REQUEST, "已领取");
            }
            JsonObject claim = new JsonObject();
            claim.addProperty("id", "UC" + System.nanoTime());
            claim.addProperty("userNo", user.userNo);
            claim.addProperty("couponId", id);
            claim.addProperty("name", text(coupon, "name"));
            claim.addProperty("amount", number(coupon, "amount"));
            claim.addProperty("minAmount", number(coupon, "minAmount"));
            claim.addProperty("endDate", text(coupon, "endDate"));
            claim.addProperty("state", "UNUSED");
            store.table("userCoupons").add(claim);
        }
        return Replies.ok("领取成功", null);
    }

    /** The time a sale of "snapping" reaches the hour in field on its day ("day" days from today). */
    private static String saleTime(JsonObject sale, String field) {
        return LocalDate.now().plusDays((long) number(sale, "day")).atStartOfDay()
                .plusHours((long) number(sale, field)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * The flash sale of "snapping" (stkC, masPkNo, itemPkNo, promPrice, maxQty, perUser,
     * minAmount, day, and the hours timeFrom and timeTo), with each goods' name, unit and list price
     * from the catalogue; tab "type" 0 lists the sales running now, 1 those still to start today,
     * 2 those of tomorrow.
     */
    JsonObject flashSale(Request request) {
        String type = isEmpty(request.param("type")) ? "0" : request.param("type").trim();
        String now = now();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("snapping")) {
                JsonObject sale = element.getAsJsonObject();
                JsonObject goods = store.catalog().goods(text(sale, "stkC"));
                String start = saleTime(sale, "timeFrom");
                String end = saleTime(sale, "timeTo");
                String tab = start.compareTo(now) <= 0 && now.compareTo(end) < 0 ? "0"
                        : start.compareTo(now) > 0 && start.startsWith(now.substring(0, 10)) ? "1"
                        : start.startsWith(tomorrow) ? "2" : "";
                if (goods == null || !tab.equals(type)) {
                    continue;
                }
                JsonObject out = new JsonObject();
                out.addProperty("STK_C", text(goods, "stkC"));
                out.addProperty("STK_NAME", text(goods, "name"));
                out.addProperty("STK_NAME_EXT", text(goods, "spec"));
                out.addProperty("MODEL", text(goods, "spec"));
                out.addProperty("UOM", text(goods, "unit"));
                out.addProperty("URL_ADDR", text(goods, "image"));
                out.addProperty("LIST_PRICE", text(goods, "price"));
                out.addProperty("PROM_PRICE", text(sale, "promPrice"));
                out.addProperty("MAS_PK_NO", text(sale, "masPkNo"));
                out.addProperty("ITEM_PK_NO", text(sale, "itemPkNo"));
                out.addProperty("LEFT_MAX_QTY", text(sale, "maxQty"));
                out.addProperty("SINGLE_CUST_QTY", text(sale, "perUser"));
                out.addProperty("MIN_AMT_NEED", text(sale, "minAmount"));
                // seconds since the start (negative before it) and since the end (negative before it)
                out.addProperty("START_S", String.valueOf(secondsSince(start)));
                out.addProperty("END_S", String.valueOf(secondsSince(end)));
                out.addProperty("TIME_FROM", start);
                out.addProperty("TIME_TO", end);
                list.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("SYSDATE", now());
        data.add("PROMDLIST", list);
        return Replies.ok("查询成功", data);
    }

    /** The flash sale of "snapping" with the master and item numbers, or null. */
    private JsonObject snapping(String masPkNo, String itemPkNo) {
        synchronized (store) {
            for (JsonElement element : store.table("snapping")) {
                JsonObject sale = element.getAsJsonObject();
                if (text(sale, "masPkNo").equals(masPkNo) && text(sale, "itemPkNo").equals(itemPkNo)) {
                    return sale;
                }
            }
        }
        return null;
    }

    /**
     * The old lists' add to cart (userid, stkc, buynum, maspkno, itempkno); a flash sale's line
     * stays within the sale's per-shop limit and what is left of it.
     */
    JsonObject saveCart(Request request) {
        User user = store.findUser(request.param("userid"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String stkC = request.param("stkc");
        if (store.catalog().goods(stkC) == null) {
            return Replies.fail(BAD_REQUEST, "商品不存在或已下架");
        }
        int qty;
        try {
            qty = Integer.parseInt(request.param("buynum").trim());
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "请输入购买数量");
        }
        if (qty <= 0) {
            return Replies.fail(BAD_REQUEST, "请输入购买数量");
        }
        String masPkNo = request.param("maspkno");
        String itemPkNo = request.param("itempkno");
        JsonObject sale = snapping(masPkNo, itemPkNo);
        Carts carts = store.carts();
        synchronized (carts) {
            if (carts.qty(user.userNo, stkC) + qty > store.catalog().stock(stkC)) {
                return Replies.fail(BAD_REQUEST, "库存不足");
            }
            Carts.Line line = carts.line(user.userNo, stkC, masPkNo, itemPkNo);
            int saleQty = (line == null ? 0 : line.qty) + qty;
            if (sale != null && saleQty > number(sale, "perUser")) {
                return Replies.fail(BAD_REQUEST, "每人限购" + text(sale, "perUser") + text(store.catalog().goods(stkC), "unit"));
            }
            if (sale != null && saleQty > number(sale, "maxQty")) {
                return Replies.fail(BAD_REQUEST, "抢购剩余数量不足");
            }
            carts.add(user.userNo, stkC, qty, masPkNo, itemPkNo);
            JsonObject data = new JsonObject();
            data.addProperty("count", carts.count(user.userNo));
            return Replies.ok("加入购物车成功", data);
        }
    }

    // old review -------------------------------------------------------------------------------

    private JsonObject doneOrder(User user, String pkNo) {
        for (JsonElement element : store.table("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (user.userNo.equals(text(order, "userNo")) && text(order, "pkNo").equals(pkNo)) {
                return "DONE".equals(text(order, "state")) ? order : null;
            }
        }
        return null;
    }

    /**
     * One goods' score and text for a done order, kept in "reviews" as the live review keeps it;
     * with no goods (stkc), the whole order's score and text, once an order.
     */
    JsonObject saveReview(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String score = request.param("score");
        if (score == null || !score.matches("[1-5](\\.0)?")) {
            return Replies.fail(BAD_REQUEST, "请为商品评分");
        }
        synchronized (store) {
            JsonObject order = doneOrder(user, request.param("orderpkno"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单未完成，不能评价");
            }
            if (isEmpty(request.param("stkc"))) {
                return addReview(request, user, order, "", "该订单已评价");
            }
            JsonArray lines = order.has("lines") ? order.getAsJsonArray("lines") : new JsonArray();
            String item = request.param("orderitempkno");
            for (int i = 0; i < lines.size(); i++) {
                String itemNo = text(order, "pkNo") + String.format("%02d", i + 1);
                if (!text(lines.get(i).getAsJsonObject(), "stkC").equals(request.param("stkc"))
                        || !isEmpty(item) && !item.equals(itemNo)) {
                    continue;
                }
                return addReview(request, user, order, itemNo, "该商品已评价");
            }
        }
        return Replies.fail(BAD_REQUEST, "订单中没有该商品");
    }

    /** Stores the review of the order's item (an empty itemNo: the whole order), unless it has one. */
    private JsonObject addReview(Request request, User user, JsonObject order, String itemNo, String reviewed) {
        for (JsonElement element : store.table("reviews")) {
            JsonObject saved = element.getAsJsonObject();
            if (text(order, "pkNo").equals(text(saved, "pkNo")) && itemNo.equals(text(saved, "itemNo"))) {
                return Replies.fail(BAD_REQUEST, reviewed);
            }
        }
        JsonObject review = new JsonObject();
        review.addProperty("pkNo", text(order, "pkNo"));
        review.addProperty("itemNo", itemNo);
        review.addProperty("userNo", user.userNo);
        review.addProperty("userName", user.userName);
        review.addProperty("stkC", request.param("stkc"));
        review.addProperty("score", request.param("score").substring(0, 1));
        review.addProperty("content", request.param("content"));
        review.addProperty("anonymous", "N");
        review.addProperty("time", now());
        store.table("reviews").add(review);
        return Replies.ok("评价成功", null);
    }

    JsonObject saveDeliveryScores(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        for (String name : new String[]{"pscore", "dscore", "lscore"}) {
            String score = request.param(name);
            if (score == null || !score.matches("[1-5](\\.0)?")) {
                return Replies.fail(BAD_REQUEST, "请为配送服务评分");
            }
        }
        synchronized (store) {
            JsonObject order = doneOrder(user, request.param("orderpkno"));
            if (order == null) {
                return Replies.fail(BAD_REQUEST, "订单未完成，不能评价");
            }
            if (order.has("packageScore")) {
                return Replies.fail(BAD_REQUEST, "该订单已评价");
            }
            order.addProperty("packageScore", request.param("pscore").substring(0, 1));
            order.addProperty("speedScore", request.param("dscore").substring(0, 1));
            order.addProperty("serviceScore", request.param("lscore").substring(0, 1));
            order.addProperty("reviewed", true);
        }
        return Replies.ok("评价成功", null);
    }

    // old chat, old avatar upload --------------------------------------------------------------

    /**
     * The vendor behind a chat: its name from the catalogue's goods.
     */
    JsonObject chatUser(Request request) {
        String vendor = request.param("vendorUserNo");
        for (JsonObject goods : store.catalog().allGoods()) {
            if (text(goods, "vendorCode").equals(vendor)) {
                JsonObject data = new JsonObject();
                data.addProperty("userNo", vendor);
                data.addProperty("name", text(goods, "vendorName"));
                return Replies.ok("查询成功", data);
            }
        }
        return Replies.fail(BAD_REQUEST, "用户不存在");
    }

    /**
     * The chat service: the conversations of the account "user" (a shop's user number), newest
     * first, each with the other side's id, the last message and its time.
     */
    private void conversations(HttpExchange exchange) throws IOException {
        String user = Request.read(exchange).param("user");
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement element : store.table("chats")) {
                if (element.getAsJsonObject().get("userNo").getAsString().equals(user)) {
                    found.add(element.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        JsonArray list = new JsonArray();
        for (JsonObject chat : found) {
            JsonObject out = new JsonObject();
            out.addProperty("id", text(chat, "with"));
            out.addProperty("lastMessage", text(chat, "lastMessage"));
            out.addProperty("time", text(chat, "time"));
            list.add(out);
        }
        Exchanges.send(exchange, Replies.ok("查询成功", list));
    }

    /**
     * A new token for each upload to the image storage, kept unused in "upTokens".
     */
    JsonObject uploadToken(Request request) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject issued = new JsonObject();
        issued.addProperty("token", token);
        issued.addProperty("used", false);
        synchronized (store) {
            store.table("upTokens").add(issued);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return Replies.ok("查询成功", data);
    }
}
