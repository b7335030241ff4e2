// Stand-in for the shop's backend: the answer envelope the app's transforms read,
// {"code": 200, "msg": "...", "data": ...}.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Replies {

    private Replies() {
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    public static JsonObject fail(int code, String msg) {
        return fail(code, msg, null);
    }

    public static JsonObject fail(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }
}
