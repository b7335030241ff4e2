// Stand-in for the shop's backend: the cart calls, answered from the store's carts and catalogue.
// cart/addCart changes a line by buyNum (the lists send +1/-1 or the count typed), refusing what
// the stock can't cover; the counts feed the badges and the lists' quantity fields. The cart list
// (cart/getCartList) groups the lines by vendor as CartResult reads them, goods out of stock or
// gone apart as invalid goods; cart/updateWebCartsCheckFlg ticks lines for checkout and
// cart/remove takes them out.
package stubserver;

import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartEndpoints {

    static final int BAD_REQUEST = 400;

    private final Store store;

    private CartEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        CartEndpoints carts = new CartEndpoints(store);
        endpoints.action("cart", "addCart", carts::addCart);
        endpoints.action("cart", "getCartGoodsCount", carts::count);
        endpoints.action("cart", "getUserCartGoodsQty", carts::quantities);
        endpoints.action("cart", "getCartList", carts::list);
        endpoints.action("cart", "updateWebCartsCheckFlg", carts::check);
        endpoints.action("cart", "remove", carts::remove);
        endpoints.action("cart", "getCartPromSelectedGift", carts::gifts);
        endpoints.action("cart", "saveCartPromGift", carts::saveGifts);
    }

    JsonObject addCart(Request request) {
        String userNo = request.param("userNo");
        String stkC = request.param("stkC");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        if (store.catalog().goods(stkC) == null) {
            return Replies.fail(BAD_REQUEST, "商品不存在或已下架");
        }
        int change;
        try {
            change = Integer.parseInt(request.param("buyNum").trim());
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "请输入购买数量");
        }
        Carts carts = store.carts();
        synchronized (carts) {
            if (carts.qty(userNo, stkC) + change > store.catalog().stock(stkC)) {
                return Replies.fail(BAD_REQUEST, "库存不足");
            }
            int qty = carts.add(userNo, stkC, change, request.param("masPkNo"), request.param("itemPkNo"));
            Carts.Line line = carts.line(userNo, stkC, request.param("masPkNo"), request.param("itemPkNo"));
            JsonObject data = new JsonObject();
            data.addProperty("qty", qty);
            data.addProperty("CARTPKNO", line == null ? "" : line.pkNo);
            data.addProperty("count", carts.count(userNo));
            return Replies.ok("加入购物车成功", data);
        }
    }

    JsonObject count(Request request) {
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(store.carts().count(request.param("userNo"))));
        return Replies.ok("查询成功", data);
    }

    /**
     * Each goods in the user's cart with its quantity, as GetUserCartNumsBean reads it.
     */
    JsonObject quantities(Request request) {
        String userNo = request.param("userNo");
        Carts carts = store.carts();
        JsonArray list = new JsonArray();
        synchronized (carts) {
            carts.lines(userNo).stream().map(line -> line.stkC).distinct().forEach(stkC -> {
                JsonObject item = new JsonObject();
                item.addProperty("goodsId", stkC);
                item.addProperty("qty", carts.qty(userNo, stkC));
                list.add(item);
            });
        }
        return Replies.ok("查询成功", list);
    }

    /**
     * The user's cart: the lines of goods in stock grouped by vendor ("carts"), the others as
     * invalid goods ("invalidCarts").
     */
    JsonObject list(Request request) {
        String userNo = request.param("userNo");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        Carts carts = store.carts();
        List<Carts.Line> valid = new ArrayList<>();
        JsonArray invalid = new JsonArray();
        synchronized (carts) {
            for (Carts.Line line : carts.lines(userNo)) {
                JsonObject goods = store.catalog().goods(line.stkC);
                if (goods != null && store.catalog().stock(line.stkC) > 0) {
                    valid.add(line);
                } else {
                    JsonObject row = goodsRow(store, line);
                    row.addProperty("TYPE", goods == null ? "W" : "F");
                    invalid.add(row);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("carts", vendorGroups(store, userNo, valid));
        if (invalid.size() > 0) {
            JsonObject lost = new JsonObject();
            lost.add("STK_LIST", invalid);
            lost.addProperty("TOTAL_QTY", String.valueOf(invalid.size()));
            data.add("invalidCarts", lost);
        }
        return Replies.ok("查询成功", data);
    }

    /**
     * Ticks (checkFlg "Y") or unticks the user's lines named in cartIds.
     */
    JsonObject check(Request request) {
        String userNo = request.param("userNo");
        List<String> pkNos = ids(request.param("cartIds"));
        if (pkNos.isEmpty()) {
            return Replies.fail(BAD_REQUEST, "请选择商品");
        }
        Carts carts = store.carts();
        synchronized (carts) {
            for (String pkNo : pkNos) {
                if (carts.byPkNo(userNo, pkNo) == null) {
                    return Replies.fail(BAD_REQUEST, "购物车商品已变化，请刷新");
                }
            }
            for (String pkNo : pkNos) {
                carts.byPkNo(userNo, pkNo).checked = "Y".equals(request.param("checkFlg"));
            }
        }
        return Replies.ok("操作成功", null);
    }

    /**
     * Takes the lines named in cartids out of the cart.
     */
    JsonObject remove(Request request) {
        List<String> pkNos = ids(request.param("cartids"));
        if (pkNos.isEmpty() || store.carts().remove(pkNos) == 0) {
            return Replies.fail(BAD_REQUEST, "购物车商品不存在");
        }
        return Replies.ok("删除成功", null);
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : Arrays.asList(joined.split(","))) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /**
     * The lines grouped by vendor in catalogue order of first appearance, as CartVendor reads them
     * (VENDOR_MAP, CART_LIST of {STK_LIST}).
     */
    static JsonArray vendorGroups(Store store, String userNo, List<Carts.Line> lines) {
        Map<String, JsonObject> vendors = new LinkedHashMap<>();
        for (Carts.Line line : lines) {
            JsonObject goods = store.catalog().goods(line.stkC);
            String vendorCode = text(goods, "vendorCode");
            JsonObject vendor = vendors.get(vendorCode);
            if (vendor == null) {
                vendor = new JsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("VENDOR_NAME", text(goods, "vendorName"));
                info.addProperty("VENDOR_USER_NO", vendorCode);
                info.addProperty("VENDOR_USER_NAME", text(goods, "vendorName"));
                info.addProperty("IS_ONLINE_PAY", "");
                vendor.add("VENDOR_MAP", info);
                vendor.add("CART_LIST", new JsonArray());
                vendors.put(vendorCode, vendor);
            }
            JsonObject item = new JsonObject();
            item.add("STK_LIST", goodsRow(store, line));
            JsonObject promotion = promotion(store, line.masPkNo);
            if (promotion != null) {
                item.add("PROM_MAP", promotionRow(store, userNo, promotion, line));
            }
            vendor.getAsJsonArray("CART_LIST").add(item);
        }
        JsonArray list = new JsonArray();
        vendors.values().forEach(list::add);
        return list;
    }

    /**
     * One cart line as CartGoodsInfo reads it.
     */
    static JsonObject goodsRow(Store store, Carts.Line line) {
        JsonObject goods = store.catalog().goods(line.stkC);
        double price = goods == null ? 0 : goods.get("price").getAsDouble();
        JsonObject row = new JsonObject();
        row.addProperty("PK_NO", line.pkNo);
        row.addProperty("STK_C", line.stkC);
        row.addProperty("STK_NAME", text(goods, "name"));
        row.addProperty("UOM_QTY", line.qty);
        row.addProperty("ATP_QTY", store.catalog().stock(line.stkC));
        row.addProperty("UOM", text(goods, "unit"));
        row.addProperty("MODLE", text(goods, "spec"));
        row.addProperty("NAME_EXTEND", text(goods, "spec"));
        row.addProperty("LIST_PRICE", price);
        row.addProperty("NET_PRICE", price);
        row.addProperty("PRODUCT_THUMBNAIL", text(goods, "image"));
        row.addProperty("MAS_PK_NO", line.masPkNo);
        row.addProperty("ITEM_PK_NO", line.itemPkNo);
        row.addProperty("SUBTOTAL", String.format("%.2f", price * line.qty));
        row.addProperty("CHECKED", line.checked ? "Y" : "N");
        row.addProperty("BASE_QTY", "1");
        row.addProperty("BUY_FLG", "N");
        row.addProperty("PURCHASE_QTY", 1);
        return row;
    }

    // ---- gift promotions ----

    /**
     * The buy-gift offer numbered masPkNo (an offer of the promotions table with gifts to choose),
     * with its masPkNo, masCode and its rule's baseQty and freeQty beside the offer's fields; or null.
     */
    static JsonObject promotion(Store store, String masPkNo) {
        if (masPkNo == null || masPkNo.isEmpty()) {
            return null;
        }
        synchronized (store) {
            for (JsonObject offer : PromotionEndpoints.records(store.table("promotions"))) {
                if (masPkNo.equals(text(offer, "id")) && offer.has("gifts")) {
                    JsonObject rule = offer.getAsJsonArray("rules").get(0).getAsJsonObject();
                    JsonObject promotion = offer.deepCopy();
                    promotion.addProperty("masPkNo", masPkNo);
                    promotion.addProperty("masCode", text(offer, "code"));
                    promotion.addProperty("baseQty", rule.get("baseQty").getAsInt());
                    promotion.addProperty("freeQty", rule.get("freeQty").getAsInt());
                    return promotion;
                }
            }
        }
        return null;
    }

    /** How many gifts the line earns: freeQty for each full baseQty, when it is ticked. */
    static int earned(JsonObject promotion, Carts.Line line) {
        if (line == null || !line.checked) {
            return 0;
        }
        int times = line.qty / promotion.get("baseQty").getAsInt();
        if (!"Y".equals(text(promotion, "isSystem"))) {
            times = Math.min(times, 1);
        }
        return times * promotion.get("freeQty").getAsInt();
    }

    /** The user's cart line bought under the promotion, or null. */
    static Carts.Line promotionLine(Store store, String userNo, String masPkNo) {
        synchronized (store.carts()) {
            for (Carts.Line line : store.carts().lines(userNo)) {
                if (masPkNo != null && masPkNo.equals(line.masPkNo)) {
                    return line;
                }
            }
        }
        return null;
    }

    /** The gifts the user chose for the promotion: goods code to quantity. */
    static Map<String, Integer> chosenGifts(Store store, String userNo, String masPkNo) {
        Map<String, Integer> chosen = new LinkedHashMap<>();
        synchronized (store) {
            for (com.google.gson.JsonElement element : store.table("cartGifts")) {
                JsonObject gift = element.getAsJsonObject();
                if (userNo.equals(text(gift, "userNo")) && masPkNo.equals(text(gift, "masPkNo"))) {
                    chosen.put(text(gift, "stkC"), gift.get("qty").getAsInt());
                }
            }
        }
        return chosen;
    }

    private static JsonObject giftRow(Store store, String stkC, int chosen, int earned) {
        JsonObject goods = store.catalog().goods(stkC);
        JsonObject row = new JsonObject();
        row.addProperty("STK", stkC);
        row.addProperty("STK_NAME", text(goods, "name"));
        row.addProperty("URL_ADDR", text(goods, "image"));
        row.addProperty("CHECKED", chosen > 0 ? "Y" : "N");
        row.addProperty("ATP", store.catalog().stock(stkC));
        row.addProperty("MAX_QTY", earned);
        row.addProperty("STK_QTY", chosen);
        return row;
    }

    /** The promotion of a cart line as CartPromotionInfo reads it, with the gifts chosen so far. */
    static JsonObject promotionRow(Store store, String userNo, JsonObject promotion, Carts.Line line) {
        JsonObject row = new JsonObject();
        row.addProperty("STK_C", line.stkC);
        row.addProperty("REF_NO", text(promotion, "name"));
        row.addProperty("MAS_PK_NO", text(promotion, "masPkNo"));
        row.addProperty("ITEM_PK_NO", line.itemPkNo);
        row.addProperty("MAS_CODE", text(promotion, "masCode"));
        row.addProperty("IS_SYSTEM", text(promotion, "isSystem"));
        for (JsonObject item : PromotionEndpoints.records(promotion.getAsJsonArray("goods"))) {
            if (text(item, "pkNo").equals(line.itemPkNo)) {
                row.addProperty("LEFT_MAX_QTY", item.get("maxQty").getAsInt());
            }
        }
        row.addProperty("ATP_QTY", store.catalog().stock(line.stkC));
        row.addProperty("CART_ID", line.pkNo);
        row.addProperty("FREE_FLG", "N");
        JsonObject rule = new JsonObject();
        rule.addProperty("BASE_QTY", promotion.get("baseQty").getAsInt());
        rule.addProperty("FREE_QTY", promotion.get("freeQty").getAsInt());
        rule.addProperty("DESCRIPTION", "买" + promotion.get("baseQty").getAsInt() + "赠" + promotion.get("freeQty").getAsInt());
        JsonArray rules = new JsonArray();
        rules.add(rule);
        row.add("WEBPROM_RULE", rules);
        JsonArray gifts = new JsonArray();
        int earned = earned(promotion, line);
        chosenGifts(store, userNo, text(promotion, "masPkNo")).forEach((stkC, qty) -> gifts.add(giftRow(store, stkC, qty, earned)));
        row.add("WEB_CART_GIFT_LIST", gifts);
        return row;
    }

    /**
     * The gifts of the promotion (promPkNo) with the quantity the user chose and the number the
     * ticked line earns.
     */
    JsonObject gifts(Request request) {
        String userNo = request.param("userNo");
        JsonObject promotion = promotion(store, request.param("promPkNo"));
        if (promotion == null) {
            return Replies.fail(BAD_REQUEST, "促销活动不存在或已结束");
        }
        int earned = earned(promotion, promotionLine(store, userNo, request.param("promPkNo")));
        Map<String, Integer> chosen = chosenGifts(store, userNo, request.param("promPkNo"));
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement gift : promotion.getAsJsonArray("gifts")) {
            String stkC = gift.getAsString();
            list.add(giftRow(store, stkC, chosen.getOrDefault(stkC, 0), earned));
        }
        JsonObject data = new JsonObject();
        data.add("cartProms", list);
        return Replies.ok("查询成功", data);
    }

    /**
     * Keeps the gifts chosen for the promotion ("goods": [{goodsId, stkQty}]): only its own
     * gifts, in stock, no more in all than the ticked line earns.
     */
    JsonObject saveGifts(Request request) {
        String userNo = request.param("userNo");
        String masPkNo = request.param("promPkNo");
        JsonObject promotion = promotion(store, masPkNo);
        if (promotion == null) {
            return Replies.fail(BAD_REQUEST, "促销活动不存在或已结束");
        }
        int earned = earned(promotion, promotionLine(store, userNo, masPkNo));
        JsonArray goods;
        try {
            goods = new com.google.gson.JsonParser().parse(request.param("goods")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Replies.fail(BAD_REQUEST, "赠品数据有误");
        }
        int total = 0;
        for (com.google.gson.JsonElement element : goods) {
            JsonObject gift = element.getAsJsonObject();
            String stkC = text(gift, "goodsId");
            int qty = Integer.parseInt(text(gift, "stkQty"));
            if (!promotion.getAsJsonArray("gifts").contains(new com.google.gson.JsonPrimitive(stkC))) {
                return Replies.fail(BAD_REQUEST, "所选商品不是本活动的赠品");
            }
            if (qty > store.catalog().stock(stkC)) {
                return Replies.fail(BAD_REQUEST, "赠品库存不足");
            }
            total += qty;
        }
        if (total > earned) {
            return Replies.fail(BAD_REQUEST, "所选赠品超过可选数量" + earned);
        }
        synchronized (store) {
            JsonArray table = store.table("cartGifts");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject old = table.get(i).getAsJsonObject();
                if (userNo.equals(text(old, "userNo")) && masPkNo.equals(text(old, "masPkNo"))) {
                    table.remove(i);
                }
            }
            for (com.google.gson.JsonElement element : goods) {
                JsonObject gift = element.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("userNo", userNo);
                record.addProperty("masPkNo", masPkNo);
                record.addProperty("stkC", text(gift, "goodsId"));
                record.addProperty("qty", Integer.parseInt(text(gift, "stkQty")));
                table.add(record);
            }
        }
        return Replies.ok("保存成功", null);
    }
}
