// Stand-in for the shop's backend: the coupons on offer (table "coupons") and claiming them into a
// user's coupons (table "userCoupons"), as NewCouponActivity reads them. A coupon is offered while
// its dates hold; a claim is refused when the user already holds perUser of it or all of its total
// have been claimed.
package stubserver;

import static stubserver.Records.now;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class CouponEndpoints {

    static final int BAD_REQUEST = 400;

    private final Store store;

    private CouponEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        CouponEndpoints coupons = new CouponEndpoints(store);
        endpoints.rest("getCouponList", coupons::list);
        endpoints.rest("toReceiveCoupon", coupons::receive);
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" date of the data files as epoch milliseconds.
     */
    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    private static boolean current(JsonObject coupon) {
        long now = System.currentTimeMillis();
        return millis(coupon.get("startDate").getAsString()) <= now
                && now <= millis(coupon.get("endDate").getAsString());
    }

    /** How many of the coupon the user holds (userNo null: everyone). */
    private int claimed(String couponId, String userNo) {
        int count = 0;
        for (JsonElement element : store.table("userCoupons")) {
            JsonObject record = element.getAsJsonObject();
            if (couponId.equals(record.get("couponId").getAsString())
                    && (userNo == null || userNo.equals(record.get("userNo").getAsString()))) {
                count++;
            }
        }
        return count;
    }

    private JsonObject coupon(String couponId) {
        for (JsonElement element : store.table("coupons")) {
            if (element.getAsJsonObject().get("couponId").getAsString().equals(couponId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The coupons on offer for the user ("id"), with how many it holds and how many are left.
     */
    JsonObject list(Request request) {
        User user = store.findUser(request.first("id", "userNo", "userName"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (!current(coupon)) {
                    continue;
                }
                String couponId = coupon.get("couponId").getAsString();
                String vendorCode = coupon.get("vendorCode").getAsString();
                JsonObject item = new JsonObject();
                item.addProperty("id", couponId);
                item.addProperty("name", coupon.get("name").getAsString());
                item.addProperty("kind", vendorCode.isEmpty() ? "COUPONPLATFORM" : "COUPONVENDOR");
                item.addProperty("vendorName", coupon.get("vendorName").getAsString());
                item.addProperty("beginTime", millis(coupon.get("startDate").getAsString()));
                item.addProperty("endTime", millis(coupon.get("endDate").getAsString()));
                item.addProperty("requirementBonus", coupon.get("minAmount").getAsInt());
                item.addProperty("bonus", coupon.get("amount").getAsInt());
                item.addProperty("receiveQTY", claimed(couponId, user.userNo));
                item.addProperty("constraintAccountQTY", coupon.get("perUser").getAsInt());
                item.addProperty("stockQTY", Math.max(0, coupon.get("total").getAsInt() - claimed(couponId, null)));
                list.add(item);
            }
        }
        return Replies.ok("查询成功", list);
    }

    /**
     * Claims the coupon "couponId" for the user ("id"); data carries the text the screen shows.
     */
    JsonObject receive(Request request) {
        User user = store.findUser(request.first("id", "userNo", "userName"));
        if (user == null) {
            return refuse("请先登录");
        }
        synchronized (store) {
            JsonObject coupon = coupon(request.param("couponId"));
            if (coupon == null || !current(coupon)) {
                return refuse("优惠券不存在或已过期");
            }
            String couponId = coupon.get("couponId").getAsString();
            int perUser = coupon.get("perUser").getAsInt();
            if (claimed(couponId, user.userNo) >= perUser) {
                return refuse("每个账号限领" + perUser + "张，您已领取");
            }
            if (claimed(couponId, null) >= coupon.get("total").getAsInt()) {
                return refuse("优惠券已领完");
            }
            JsonArray userCoupons = store.table("userCoupons");
            JsonObject record = new JsonObject();
            record.addProperty("id", String.format("UC%04d", userCoupons.size() + 1));
            record.addProperty("userNo", user.userNo);
            record.addProperty("couponId", couponId);
            for (String field : new String[]{"name", "amount", "minAmount", "startDate", "endDate", "vendorCode", "vendorName"}) {
                record.add(field, coupon.get(field));
            }
            record.addProperty("state", "UNUSED");
            record.addProperty("receiveTime", now());
            userCoupons.add(record);
        }
        return Replies.ok("领取成功", new JsonPrimitive("领取成功"));
    }

    private static JsonObject refuse(String text) {
        return Replies.fail(BAD_REQUEST, text, new JsonPrimitive(text));
    }
}
