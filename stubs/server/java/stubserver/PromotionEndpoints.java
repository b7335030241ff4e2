// Stand-in for the shop's backend: promotions (table "promotions": hot activities, buy-gift and
// discount offers over goods of the catalogue, lotteries), the daily flash-sale slots (table
// "flashSales"), new arrivals (table "newGoods") and the goods a shop orders often (from its
// orders), shaped as HotActiveActivity, the active/* screens, FlashSaleActivity,
// IndexNewGoodsActivity and OftenOrderGoodsActivity read them. Quantities in the cart come from
// the store's carts; a promotion's goods are bought under masPkNo (the promotion) and itemPkNo.
package stubserver;

import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PromotionEndpoints {

    static final int BAD_REQUEST = 400;
    static final int PAGE_SIZE = 20;

    /** The action each promotion screen asks its goods with, by the promotion's code. */
    private static final Map<String, String> GOODS_ACTIONS = new LinkedHashMap<>();

    static {
        GOODS_ACTIONS.put("getSinglePromotionsGoods", "WEBPROMDA");
        GOODS_ACTIONS.put("getSingleDiscountPromotionsGoods", "WEBPROMDB");
        GOODS_ACTIONS.put("getMixDiscountPromotionsGoods", "WEBPROMHA");
        GOODS_ACTIONS.put("getMixPromotionsGoods", "WEBPROMHB");
    }

    private final Store store;

    private PromotionEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        PromotionEndpoints promotions = new PromotionEndpoints(store);
        endpoints.rest("getHotActives", promotions::hotActives);
        endpoints.rest("getHotActiveVendors", promotions::hotActiveVendors);
        for (String action : GOODS_ACTIONS.keySet()) {
            endpoints.action("marketingPromotion", action, request -> promotions.promotionGoods(action, request));
        }
        endpoints.action("marketingPromotion", "getLimitTimeSalesSlot", promotions::flashSlots);
        endpoints.action("marketingPromotion", "getLimitTimeSalesList", promotions::flashGoods);
        endpoints.rest("getIndexNewGoods", promotions::newGoods);
        endpoints.rest("getOftenOrderGoods", promotions::oftenOrdered);
    }

    // ---- shared helpers ----

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static boolean current(JsonObject record) {
        long now = System.currentTimeMillis();
        return CouponEndpoints.millis(text(record, "startDate")) <= now
                && now <= CouponEndpoints.millis(text(record, "endDate"));
    }

    /** The comma list as a list of its non-empty items. */
    static List<String> items(String list) {
        List<String> items = new ArrayList<>();
        if (list != null) {
            for (String item : list.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    static List<JsonObject> records(JsonArray table) {
        List<JsonObject> records = new ArrayList<>();
        table.forEach(element -> records.add(element.getAsJsonObject()));
        return records;
    }

    /** The items of one page (pageNo from 1). */
    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** The names of the current promotions and flash sales that hold the goods. */
    static JsonArray promotionNames(Store store, String stkC) {
        JsonArray names = new JsonArray();
        for (JsonObject promotion : records(store.table("promotions"))) {
            if (current(promotion) && promotion.has("goods")) {
                for (JsonElement item : promotion.getAsJsonArray("goods")) {
                    if (stkC.equals(text(item.getAsJsonObject(), "stkC"))) {
                        names.add(text(promotion, "name"));
                        break;
                    }
                }
            }
        }
        for (JsonObject sale : records(store.table("flashSales"))) {
            for (JsonElement item : sale.getAsJsonArray("goods")) {
                if (stkC.equals(text(item.getAsJsonObject(), "stkC"))) {
                    names.add("限时抢购");
                    break;
                }
            }
        }
        return names;
    }

    /**
     * A goods row as the home, new-goods and often-ordered lists read it: the catalogue's data, the
     * user's quantity in the cart and the promotions it is in.
     */
    static JsonObject goodsRow(Store store, JsonObject goods, String userNo) {
        String stkC = text(goods, "stkC");
        int inCart = userNo == null ? 0 : store.carts().qty(userNo, stkC);
        JsonArray promotions = promotionNames(store, stkC);
        JsonObject row = new JsonObject();
        row.addProperty("stkC", stkC);
        row.addProperty("id", stkC);
        row.addProperty("name", text(goods, "name"));
        row.addProperty("goodsNameExtend", text(goods, "brand"));
        row.addProperty("uom", text(goods, "unit"));
        row.addProperty("model", text(goods, "spec"));
        row.addProperty("imgUrl", text(goods, "image"));
        row.addProperty("urlAddr", text(goods, "image"));
        row.add("netPrice", goods.get("price"));
        row.add("listPrice", goods.get("price"));
        row.addProperty("purchaseQty", 1);
        row.addProperty("actualQty", goods.get("stock").getAsInt());
        row.addProperty("cartQty", inCart);
        row.addProperty("cartId", "");
        row.addProperty("resalableFlg", "Y");
        row.add("promotionNames", promotions);
        row.add("promotionDescs", promotions);
        row.add("promotionTypes", new JsonArray());
        return row;
    }

    // ---- hot activities and promotion goods ----

    /** The current promotions, of the types ("type", a comma list of codes) and vendors ("vendor") asked for. */
    JsonObject hotActives(Request request) {
        if (store.findUser(request.param("userNo")) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        List<String> types = items(request.param("type"));
        List<String> vendors = items(request.param("vendor"));
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject promotion : records(store.table("promotions"))) {
                if (!current(promotion)
                        || !types.isEmpty() && !types.contains(text(promotion, "code"))
                        || !vendors.isEmpty() && !vendors.contains(text(promotion, "vendorCode"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String field : Arrays.asList("id", "code", "name", "picUrl", "vendorName")) {
                    item.addProperty(field, text(promotion, field));
                }
                // An offer that is no lottery has no free draws.
                item.addProperty("freePrizeTime", promotion.has("freePrizeTime") ? text(promotion, "freePrizeTime") : "0");
                item.addProperty("startDate", String.valueOf(CouponEndpoints.millis(text(promotion, "startDate"))));
                item.addProperty("endDate", String.valueOf(CouponEndpoints.millis(text(promotion, "endDate"))));
                list.add(item);
            }
        }
        return Replies.ok("查询成功", list);
    }

    /** The vendors that current promotions come from, for the filter. */
    JsonObject hotActiveVendors(Request request) {
        Map<String, String> vendors = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject promotion : records(store.table("promotions"))) {
                if (current(promotion) && !text(promotion, "vendorCode").isEmpty()) {
                    vendors.put(text(promotion, "vendorCode"), text(promotion, "vendorName"));
                }
            }
        }
        JsonArray list = new JsonArray();
        vendors.forEach((id, name) -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("name", name);
            list.add(item);
        });
        return Replies.ok("查询成功", list);
    }

    private JsonObject promotion(String id) {
        for (JsonObject promotion : records(store.table("promotions"))) {
            if (text(promotion, "id").equals(id)) {
                return promotion;
            }
        }
        return null;
    }

    private String categoryName(String catId) {
        JsonObject category = store.catalog().category(catId);
        return category == null || text(category, "name").isEmpty() ? catId : text(category, "name");
    }

    /**
     * The goods of a promotion ("promotionId") of the kind the action names, in the categories
     * ("catC") and brands ("brandC") asked for, with its rules and the categories to filter by.
     */
    JsonObject promotionGoods(String action, Request request) {
        String userNo = request.param("userNo");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        List<String> categories = items(request.param("catC"));
        List<String> brands = items(request.param("brandC"));
        synchronized (store) {
            JsonObject promotion = promotion(request.param("promotionId"));
            if (promotion == null || !GOODS_ACTIONS.get(action).equals(text(promotion, "code"))) {
                return Replies.fail(BAD_REQUEST, "活动不存在");
            }
            if (!current(promotion)) {
                return Replies.fail(BAD_REQUEST, "活动已结束");
            }
            JsonArray goodses = new JsonArray();
            Map<String, String> navigation = new LinkedHashMap<>();
            for (JsonElement element : promotion.getAsJsonArray("goods")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject goods = store.catalog().goods(text(item, "stkC"));
                if (goods == null) {
                    continue;
                }
                navigation.put(text(goods, "catId"), categoryName(text(goods, "catId")));
                if (!categories.isEmpty() && !categories.contains(text(goods, "catId"))
                        || !brands.isEmpty() && !brands.contains(text(goods, "brand"))) {
                    continue;
                }
                goodses.add(promotionRow(promotion, item, goods, userNo));
            }
            // The offer screens reverse the tiers they get: they are sent largest first.
            List<JsonObject> rules = records(promotion.getAsJsonArray("rules"));
            rules.sort((a, b) -> b.get("baseQty").getAsInt() - a.get("baseQty").getAsInt());
            JsonArray promsubs = new JsonArray();
            for (JsonObject element : rules) {
                JsonObject rule = element.deepCopy();
                rule.addProperty("masPkNo", text(promotion, "id"));
                promsubs.add(rule);
            }
            JsonArray categoryNavigation = new JsonArray();
            navigation.forEach((id, name) -> {
                JsonObject category = new JsonObject();
                category.addProperty("id", id);
                category.addProperty("name", name);
                categoryNavigation.add(category);
            });
            JsonObject data = new JsonObject();
            data.add("goodses", goodses);
            data.add("promsubs", promsubs);
            data.add("categoryNavigationObjects", categoryNavigation);
            data.addProperty("isSystem", text(promotion, "isSystem"));
            return Replies.ok("查询成功", data);
        }
    }

    private JsonObject promotionRow(JsonObject promotion, JsonObject item, JsonObject goods, String userNo) {
        String masPkNo = text(promotion, "id");
        String pkNo = text(item, "pkNo");
        Carts.Line line = store.carts().line(userNo, text(goods, "stkC"), masPkNo, pkNo);
        int stock = goods.get("stock").getAsInt();
        int left = item.get("maxQty").getAsInt() - item.get("sold").getAsInt();
        JsonObject row = new JsonObject();
        row.addProperty("stkC", text(goods, "stkC"));
        row.addProperty("stkName", text(goods, "name"));
        row.addProperty("stkNameExt", text(goods, "brand"));
        row.addProperty("model", text(goods, "spec"));
        row.addProperty("uom", text(goods, "unit"));
        row.add("promPrice", item.get("promPrice"));
        row.add("listPrice", goods.get("price"));
        row.addProperty("baseQty", 1);
        row.add("maxQty", item.get("maxQty"));
        row.addProperty("inCartNum", line == null ? 0 : line.qty);
        row.addProperty("inCartQty", line == null ? 0 : line.qty);
        row.addProperty("aptQty", stock);
        row.addProperty("leftMaxQty", Math.max(0, left));
        row.addProperty("showStatus", stock <= 0 || left <= 0 ? "soldOut" : "inProcess");
        row.addProperty("statusFlg", "20");
        row.addProperty("buyFlg", "N");
        row.addProperty("salesFlg", "Y");
        row.addProperty("buyQty", 0);
        row.addProperty("urlAddr", text(goods, "image"));
        row.addProperty("vendorCode", text(goods, "vendorCode"));
        row.addProperty("masPkNo", masPkNo);
        row.addProperty("pkNo", pkNo);
        return row;
    }

    // ---- flash sale ----

    private static final String[] DAYS = {"today", "tomorrow", "after"};

    /** Whether the slot runs on the day (0 today, 1 tomorrow, 2 the day after): "days" lists them, else every day. */
    private static boolean onDay(JsonObject sale, int day) {
        if (!sale.has("days")) {
            return true;
        }
        for (JsonElement element : sale.getAsJsonArray("days")) {
            if (element.getAsInt() == day) {
                return true;
            }
        }
        return false;
    }

    /** A slot's state on the day (0 today, 1 tomorrow, 2 the day after) at this hour. */
    private static String slotStatus(JsonObject sale, int day) {
        int hour = LocalDateTime.now().getHour();
        if (day > 0 || hour < sale.get("timeFrom").getAsInt()) {
            return "未开始";
        }
        return hour < sale.get("timeTo").getAsInt() ? "进行中" : "已结束";
    }

    /** The flash-sale slots of today, tomorrow and the day after (each slot recurs daily). */
    JsonObject flashSlots(Request request) {
        JsonObject data = new JsonObject();
        synchronized (store) {
            for (int day = 0; day < DAYS.length; day++) {
                JsonArray slots = new JsonArray();
                LocalDate date = LocalDate.now().plusDays(day);
                for (JsonObject sale : records(store.table("flashSales"))) {
                    if (!onDay(sale, day)) {
                        continue;
                    }
                    int from = sale.get("timeFrom").getAsInt();
                    JsonObject slot = new JsonObject();
                    slot.addProperty("timeFrom", from);
                    slot.addProperty("timeFromStr", String.format("%02d:00", from));
                    slot.addProperty("status", slotStatus(sale, day));
                    slot.addProperty("type", DAYS[day]);
                    slot.addProperty("date", date.toString());
                    slots.add(slot);
                }
                data.add(DAYS[day], slots);
            }
        }
        return Replies.ok("查询成功", data);
    }

    /**
     * The goods of the slot starting at "timeFrom" on the day "type" names, one page of them
     * ("pagination" pageno/pagesize), with what the user ("userNo") has of each in the cart.
     */
    JsonObject flashGoods(Request request) {
        int day = Arrays.asList(DAYS).indexOf(request.param("type"));
        if (day < 0) {
            return Replies.fail(BAD_REQUEST, "参数错误");
        }
        String userNo = request.param("userNo");
        String timeFrom = request.param("timeFrom");
        JsonObject pagination = request.json("pagination");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject sale : records(store.table("flashSales"))) {
                if (!onDay(sale, day) || !String.valueOf(sale.get("timeFrom").getAsInt()).equals(timeFrom)) {
                    continue;
                }
                String status = slotStatus(sale, day);
                for (JsonElement element : sale.getAsJsonArray("goods")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject goods = store.catalog().goods(text(item, "stkC"));
                    if (goods != null) {
                        rows.add(flashRow(sale, item, goods, status, userNo));
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        page(rows, pagination.has("pageno") ? pagination.get("pageno").getAsInt() : 1,
                pagination.has("pagesize") ? pagination.get("pagesize").getAsInt() : PAGE_SIZE).forEach(list::add);
        return Replies.ok("查询成功", list);
    }

    private JsonObject flashRow(JsonObject sale, JsonObject item, JsonObject goods, String status, String userNo) {
        String masPkNo = text(sale, "masPkNo");
        String pkNo = text(item, "pkNo");
        Carts.Line line = userNo == null ? null : store.carts().line(userNo, text(goods, "stkC"), masPkNo, pkNo);
        int left = Math.max(0, item.get("maxQty").getAsInt() - item.get("sold").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("stkC", text(goods, "stkC"));
        row.addProperty("stkName", text(goods, "name"));
        row.addProperty("stkNameExt", text(goods, "brand"));
        row.addProperty("modle", text(goods, "spec"));
        row.addProperty("uom", text(goods, "unit"));
        row.addProperty("urlAddr", text(goods, "image"));
        row.add("listPrice", goods.get("price"));
        row.add("promPrice", item.get("promPrice"));
        row.add("maxQty", item.get("maxQty"));
        row.addProperty("leftMaxQty", left);
        row.add("singleCustQty", item.get("singleCustQty"));
        row.addProperty("actualQty", Math.min(left, goods.get("stock").getAsInt()));
        row.addProperty("inCartQty", line == null ? 0 : line.qty);
        row.addProperty("vendorCode", text(goods, "vendorCode"));
        row.addProperty("masPkNo", masPkNo);
        row.addProperty("pkNo", pkNo);
        row.add("timeFrom", sale.get("timeFrom"));
        row.add("timeTo", sale.get("timeTo"));
        String showStatus = "进行中".equals(status) ? (left <= 0 ? "soldOut" : "inProcess")
                : "未开始".equals(status) ? "pending" : "end";
        row.addProperty("showStatus", showStatus);
        row.addProperty("statusFlg", "进行中".equals(status) ? "20" : "未开始".equals(status) ? "10" : "30");
        return row;
    }

    // ---- new arrivals and often-ordered goods ----

    /** The new arrivals, newest first, one page ("pageNo", "pageSize"), with the user's ("id") cart quantities. */
    JsonObject newGoods(Request request) {
        User user = store.findUser(request.first("id", "userName"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            List<JsonObject> arrivals = records(store.table("newGoods"));
            arrivals.sort((a, b) -> text(b, "onShelfDate").compareTo(text(a, "onShelfDate")));
            for (JsonObject arrival : arrivals) {
                JsonObject goods = store.catalog().goods(text(arrival, "stkC"));
                if (goods != null) {
                    rows.add(goodsRow(store, goods, user == null ? null : user.userNo));
                }
            }
        }
        JsonArray list = new JsonArray();
        page(rows, number(request.param("pageNo"), 1), number(request.param("pageSize"), PAGE_SIZE)).forEach(list::add);
        return Replies.ok("查询成功", list);
    }

    /**
     * The goods the user has ordered, most often first, one page of 20, with the brands and
     * categories to filter by. OftenOrderPresenter passes the page as "businessArea", the user
     * number as "keyw", the keyword as "userno", the chosen brands as "areaId" and the chosen
     * categories as "useTypeCode".
     */
    JsonObject oftenOrdered(Request request) {
        User user = store.findUser(request.param("keyw"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        String keyword = request.param("userno");
        List<String> brands = items(request.param("areaId"));
        List<String> categories = items(request.param("useTypeCode"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray goodses = new JsonArray();
        Map<String, String> brandNav = new LinkedHashMap<>();
        Map<String, String> categoryNav = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject order : records(store.table("orders"))) {
                if (!user.userNo.equals(text(order, "userNo")) || !order.has("lines")) {
                    continue;
                }
                for (JsonElement line : order.getAsJsonArray("lines")) {
                    counts.merge(text(line.getAsJsonObject(), "stkC"), 1, Integer::sum);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            counts.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(entry -> {
                        JsonObject goods = store.catalog().goods(entry.getKey());
                        if (goods == null) {
                            return;
                        }
                        brandNav.put(text(goods, "brand"), text(goods, "brand"));
                        categoryNav.put(text(goods, "catId"), categoryName(text(goods, "catId")));
                        if (keyword != null && !keyword.isEmpty() && !text(goods, "name").contains(keyword)
                                || !brands.isEmpty() && !brands.contains(text(goods, "brand"))
                                || !categories.isEmpty() && !categories.contains(text(goods, "catId"))) {
                            return;
                        }
                        rows.add(goodsRow(store, goods, user.userNo));
                    });
            page(rows, number(request.param("businessArea"), 1), PAGE_SIZE).forEach(goodses::add);
        }
        JsonObject data = new JsonObject();
        data.add("goodses", goodses);
        data.add("brands", navigation(brandNav));
        data.add("categoryNavigationObjects", navigation(categoryNav));
        return Replies.ok("查询成功", data);
    }

    private static JsonArray navigation(Map<String, String> entries) {
        JsonArray list = new JsonArray();
        entries.forEach((id, name) -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("name", name);
            list.add(item);
        });
        return list;
    }
}
