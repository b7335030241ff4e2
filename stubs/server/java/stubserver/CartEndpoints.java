// Stand-in for the shop's backend: the cart calls, answered from the store's carts and catalogue.
// cart/addCart changes a line by buyNum (the lists send +1/-1 or the count typed), refusing what
// the stock can't cover; the counts feed the badges and the lists' quantity fields. The cart list
// (cart/getCartList) groups the lines by vendor as CartResult reads them, goods out of stock or
// gone apart as invalid goods; cart/updateWebCartsCheckFlg ticks lines for checkout and
// cart/remove takes them out.
package stubserver;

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
            JsonObject data = new JsonObject();
            data.addProperty("qty", qty);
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
        data.add("carts", vendorGroups(store, valid));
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
    static JsonArray vendorGroups(Store store, List<Carts.Line> lines) {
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

    static String text(JsonObject record, String field) {
        return record == null || !record.has(field) || record.get(field).isJsonNull() ? "" : record.get(field).getAsString();
    }
}
