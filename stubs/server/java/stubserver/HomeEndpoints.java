// Stand-in for the shop's backend: the home page (banners, guide icons, hot categories from table
// "homeIndex"; hot products from the catalogue with the user's cart quantities), the JPush
// registration id a user's device sends (table "jpushIds"), and the daily sign-in, which adds its
// points to table "points" (one sign-in a day).
package stubserver;

import static stubserver.Records.now;
import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class HomeEndpoints {

    static final int BAD_REQUEST = 400;
    static final int SIGN_IN_POINTS = 10;
    static final String SIGN_IN_REASON = "每日签到";

    private final Store store;

    private HomeEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        HomeEndpoints home = new HomeEndpoints(store);
        endpoints.rest("getHomeIndexData", home::index);
        endpoints.rest("updateJgRegId", home::registerPush);
        endpoints.rest("isAllowSign2", home::signInAllowed);
        endpoints.rest("signIn2", home::signIn);
    }

    /** The home page of the user ("id"). */
    JsonObject index(Request request) {
        User user = store.findUser(request.first("id", "userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonArray banners = new JsonArray();
        JsonArray guides = new JsonArray();
        JsonArray categories = new JsonArray();
        JsonArray products = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("homeIndex")) {
                JsonObject record = element.getAsJsonObject().deepCopy();
                String section = text(record, "section");
                record.remove("section");
                if ("banner".equals(section)) {
                    banners.add(record);
                } else if ("guide".equals(section)) {
                    guides.add(record);
                } else if ("hotCategory".equals(section)) {
                    categories.add(record);
                } else if ("hotProduct".equals(section)) {
                    JsonObject goods = store.catalog().goods(text(record, "stkC"));
                    if (goods != null) {
                        products.add(PromotionEndpoints.goodsRow(store, goods, user.userNo));
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        data.add("itemList", guides);
        data.add("hotCatagories", categories);
        data.add("hotProducts", products);
        return Replies.ok("查询成功", data);
    }

    /** Keeps the JPush registration id ("jgId") of the user ("userName"). */
    JsonObject registerPush(Request request) {
        User user = store.findUser(request.param("userName"));
        String jgId = request.param("jgId");
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        if (jgId == null || jgId.isEmpty()) {
            return Replies.fail(BAD_REQUEST, "推送注册号为空");
        }
        synchronized (store) {
            JsonArray ids = store.table("jpushIds");
            for (JsonElement element : ids) {
                if (user.userNo.equals(text(element.getAsJsonObject(), "userNo"))) {
                    element.getAsJsonObject().addProperty("jgId", jgId);
                    return Replies.ok("更新成功", null);
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("userNo", user.userNo);
            record.addProperty("jgId", jgId);
            ids.add(record);
        }
        return Replies.ok("更新成功", null);
    }

    private boolean signedInToday(String userNo) {
        String today = LocalDate.now().toString();
        for (JsonElement element : store.table("points")) {
            JsonObject record = element.getAsJsonObject();
            if (userNo.equals(text(record, "userNo")) && SIGN_IN_REASON.equals(text(record, "reason"))
                    && text(record, "time").startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user ("userNo") may still sign in today: isAllowSign 1, else 0. */
    JsonObject signInAllowed(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonObject data = new JsonObject();
        synchronized (store) {
            data.addProperty("isAllowSign", signedInToday(user.userNo) ? 0 : 1);
        }
        return Replies.ok("查询成功", data);
    }

    /** Signs the user ("userNo") in for today; "point" is what it earned. A second sign-in the same day is refused. */
    JsonObject signIn(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        synchronized (store) {
            if (signedInToday(user.userNo)) {
                return Replies.fail(BAD_REQUEST, "今天已经签到过了");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userNo", user.userNo);
            record.addProperty("amount", SIGN_IN_POINTS);
            record.addProperty("reason", SIGN_IN_REASON);
            record.addProperty("time", now());
            store.table("points").add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("point", SIGN_IN_POINTS);
        return Replies.ok("签到成功", data);
    }
}
