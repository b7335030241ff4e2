// Stand-in for the shop's backend: the cart calls, answered from the store's carts and catalogue.
// cart/addCart changes a line by buyNum (the lists send +1/-1 or the count typed), refusing what
// the stock can't cover; the counts feed the badges and the lists' quantity fields.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
}
