// Stand-in for the shop's backend: a user's messages (table "messages"), paged, marked read one by
// one or all at once, and the unread ones that light the home page's message badge. Shaped as
// msg/SystemMsgFragment's MessageBean reads them.
package stubserver;

import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageEndpoints {

    static final int BAD_REQUEST = 400;

    private final Store store;

    private MessageEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        MessageEndpoints messages = new MessageEndpoints(store);
        endpoints.rest("getMessageList", messages::list);
        endpoints.rest("updateNoticeStatus", messages::markRead);
        endpoints.rest("updateAllNotice", messages::markAllRead);
        endpoints.rest("getSystemMessageReadStatus", messages::unread);
    }

    /** The user's messages, newest first. */
    private List<JsonObject> messagesOf(String userNo) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : PromotionEndpoints.records(store.table("messages"))) {
            if (userNo.equals(text(message, "userNo"))) {
                mine.add(message);
            }
        }
        mine.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        return mine;
    }

    private static JsonObject bean(JsonObject message) {
        JsonObject bean = new JsonObject();
        bean.addProperty("pkNo", text(message, "id"));
        bean.addProperty("userNo", text(message, "userNo"));
        bean.addProperty("type", message.has("type") ? message.get("type").getAsInt() : 0);
        bean.addProperty("actionName", text(message, "title"));
        bean.addProperty("detail", text(message, "content"));
        bean.addProperty("actionDate", text(message, "time"));
        bean.addProperty("url", text(message, "url"));
        bean.addProperty("isReaded", message.has("read") && message.get("read").getAsBoolean() ? 1 : 0);
        bean.addProperty("prizeCode", text(message, "prizeCode"));
        bean.addProperty("prizeId", text(message, "prizeId"));
        return bean;
    }

    /** One page ("pageno", "pagesize") of the user's ("userNo") messages. */
    JsonObject list(Request request) {
        User user = store.findUser(request.first("userNo", "userCode"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            PromotionEndpoints.page(messagesOf(user.userNo), PromotionEndpoints.number(request.param("pageno"), 1),
                    PromotionEndpoints.number(request.param("pagesize"), PromotionEndpoints.PAGE_SIZE))
                    .forEach(message -> list.add(bean(message)));
        }
        return Replies.ok("查询成功", list);
    }

    /** Marks the message whose id is "uaccCo" read. */
    JsonObject markRead(Request request) {
        String id = request.param("uaccCo");
        synchronized (store) {
            for (JsonObject message : PromotionEndpoints.records(store.table("messages"))) {
                if (text(message, "id").equals(id)) {
                    message.addProperty("read", true);
                    return Replies.ok("", null);
                }
            }
        }
        return Replies.fail(BAD_REQUEST, "消息不存在");
    }

    /** Marks all of the user's ("userNo") messages read. */
    JsonObject markAllRead(Request request) {
        User user = store.findUser(request.first("userNo", "accCo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        int marked = 0;
        synchronized (store) {
            for (JsonObject message : messagesOf(user.userNo)) {
                if (!message.has("read") || !message.get("read").getAsBoolean()) {
                    message.addProperty("read", true);
                    marked++;
                }
            }
        }
        return Replies.ok(marked == 0 ? "没有未读消息" : "已全部标为已读", new JsonArray());
    }

    /** The user's ("userNo") unread messages; an empty list puts the badge out. */
    JsonObject unread(Request request) {
        User user = store.findUser(request.first("userNo", "userName"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "请先登录");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject message : messagesOf(user.userNo)) {
                if (!message.has("read") || !message.get("read").getAsBoolean()) {
                    list.add(bean(message));
                }
            }
        }
        return Replies.ok("查询成功", list);
    }
}
