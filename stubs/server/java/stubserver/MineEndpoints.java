// Stand-in for the shop's backend: the account tab's own calls. Points (the "points" table: a
// user's total is the sum of its records, the history newest first by page), my coupons by state
// (the "userCoupons" table), gift tasks by state (the "gifts" table, goods from the
// catalogue), the app's newest version (the "versions" table), the APK file of a version under
// "/download/", and the help centre page that QiyuServiceActivity loads.
package stubserver;

import static stubserver.Records.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MineEndpoints {

    static final int BAD_REQUEST = 400;
    /** The backend's "nothing found" code, which the list screens read as an empty list. */
    static final int NO_DATA = 4;

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** How many bytes of packed code a stand-in APK carries, so that its download takes several steps. */
    private static final int APK_BODY = 64 * 1024;

    private final Store store;
    private final HttpServer server;

    private MineEndpoints(Store store, HttpServer server) {
        this.store = store;
        this.server = server;
    }

    static void register(Endpoints endpoints, Store store, HttpServer server) {
        MineEndpoints mine = new MineEndpoints(store, server);
        endpoints.rest("getTotalIntergral", mine::totalPoints);
        endpoints.rest("getIntergral", mine::pointsHistory);
        endpoints.action("coupon", "getListA", mine::myCoupons);
        endpoints.action("user", "getDonationTask", mine::gifts);
        endpoints.rest("newUpdateVersion", mine::newestVersion);
        server.createContext("/download/", mine::apk);
        server.createContext("/shop-wireless/b2b/helpCenter/getHelpType", mine::helpPage);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time);
        } catch (ParseException | RuntimeException e) {
            return new Date(0);
        }
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The user's records of a table, in the order kept. */
    private List<JsonObject> recordsOf(String table, String userNo) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement element : store.table(table)) {
                JsonObject record = element.getAsJsonObject();
                if (userNo != null && userNo.equals(text(record, "userNo"))) {
                    found.add(record.deepCopy());
                }
            }
        }
        return found;
    }

    // ---- points ----

    JsonObject totalPoints(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        int total = 0;
        for (JsonObject record : recordsOf("points", user.userNo)) {
            total += (int) Math.round(record.get("amount").getAsDouble());
        }
        JsonObject reply = Replies.ok("查询成功", null);
        reply.addProperty("data", String.valueOf(total));
        return reply;
    }

    /** A page of the user's points, newest first; dateDesc names the day as the list groups it. */
    JsonObject pointsHistory(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        int pageNo = Math.max(1, number(request.param("pageno"), 1));
        int pageSize = Math.max(1, number(request.param("pagesize"), 10));
        List<JsonObject> records = recordsOf("points", user.userNo);
        records.sort((a, b) -> parse(text(b, "time")).compareTo(parse(text(a, "time"))));
        int from = (pageNo - 1) * pageSize;
        if (from >= records.size()) {
            return Replies.fail(NO_DATA, "暂无积分记录");
        }
        JsonArray page = new JsonArray();
        for (JsonObject record : records.subList(from, Math.min(records.size(), from + pageSize))) {
            Date time = parse(text(record, "time"));
            JsonObject row = new JsonObject();
            row.addProperty("point", (int) Math.round(record.get("amount").getAsDouble()));
            row.addProperty("typeDesc", text(record, "reason"));
            row.addProperty("dateDesc", dayOf(time));
            row.addProperty("dateTimeDesc", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
            page.add(row);
        }
        return Replies.ok("查询成功", page);
    }

    /** "今天", "昨天", or the month and day. */
    private static String dayOf(Date time) {
        LocalDate day = time.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        long days = ChronoUnit.DAYS.between(day, LocalDate.now());
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    // ---- my coupons ----

    /**
     * The user's coupons in one state: "P" still usable, "N" used, "F" expired (marked so, or
     * unused past their end date); paged by the posted pagination.
     */
    JsonObject myCoupons(Request request) {
        String userNo = request.param("userid");
        String status = request.param("status");
        if (store.findUser(userNo) == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        Date now = new Date();
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject coupon : recordsOf("userCoupons", userNo)) {
            String state = text(coupon, "state");
            boolean ended = parse(text(coupon, "endDate")).before(now);
            String flag = "USED".equals(state) ? "N"
                    : "EXPIRED".equals(state) || ended ? "F" : "P";
            if (flag.equals(status)) {
                coupon.addProperty("flag", flag);
                matching.add(coupon);
            }
        }
        JsonObject pagination = request.json("pagination");
        int pageNo = Math.max(1, pagination.has("pageNo") ? pagination.get("pageNo").getAsInt() : 1);
        int pageSize = Math.max(1, pagination.has("pageSize") ? pagination.get("pageSize").getAsInt() : 20);
        JsonArray coupons = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < Math.min(matching.size(), from + pageSize); i++) {
            JsonObject coupon = matching.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("CP_ID", text(coupon, "id"));
            row.addProperty("CP_CODE", text(coupon, "couponId"));
            row.addProperty("CP_NAME", text(coupon, "name"));
            row.addProperty("CP_VALUE", coupon.get("amount").getAsDouble());
            row.addProperty("CM_DATE_FROM", text(coupon, "startDate").split(" ")[0]);
            row.addProperty("CM_DATE_TO", text(coupon, "endDate").split(" ")[0]);
            row.addProperty("MIN_AMT_NEED", text(coupon, "minAmount"));
            String vendor = text(coupon, "vendorName");
            row.addProperty("CP_PROP_VAR", vendor.isEmpty() ? "全场通用" : vendor);
            row.addProperty("STATUS_FLG", text(coupon, "flag"));
            coupons.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("coupons", coupons);
        JsonObject reply = Replies.ok("查询成功", data);
        JsonObject paging = new JsonObject();
        paging.addProperty("pageNo", pageNo);
        paging.addProperty("pageSize", pageSize);
        paging.addProperty("totalCount", matching.size());
        reply.add("pagination", paging);
        return reply;
    }

    // ---- gifts ----

    /**
     * The user's gift tasks of one type: "A" waiting to be taken, "P" sent out with an order, "F"
     * expired (marked so, or still waiting past the expiry time).
     */
    JsonObject gifts(Request request) {
        User user = store.findUser(request.param("username"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        String type = request.param("type");
        Date now = new Date();
        JsonArray rows = new JsonArray();
        for (JsonObject gift : recordsOf("gifts", user.userNo)) {
            String state = text(gift, "state");
            String flag = "OUT".equals(state) ? "P"
                    : "EXPIRED".equals(state) || parse(text(gift, "expireTime")).before(now) ? "F" : "A";
            if (!flag.equals(type)) {
                continue;
            }
            JsonObject goods = store.catalog().goods(text(gift, "stkC"));
            JsonObject row = new JsonObject();
            row.addProperty("PK_NO", gift.get("id").getAsInt());
            row.addProperty("MAS_NO", text(gift, "orderNo"));
            row.addProperty("STK_C", text(gift, "stkC"));
            row.addProperty("STK_QTY", text(gift, "qty"));
            row.addProperty("NAME", goods == null ? "" : text(goods, "name"));
            row.addProperty("MODLE", goods == null ? "" : text(goods, "spec"));
            row.addProperty("UOM", goods == null ? "" : text(goods, "unit"));
            row.addProperty("URL_ADDR", goods == null ? "" : text(goods, "image"));
            row.addProperty("COMNAME", goods == null ? "" : text(goods, "vendorName"));
            row.addProperty("CREATE_DATE", text(gift, "createTime"));
            row.addProperty("EXPIRE_DATE", text(gift, "expireTime"));
            row.addProperty("STATUS_FLG", flag);
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Replies.fail(NO_DATA, "暂无赠品");
        }
        return Replies.ok("查询成功", rows);
    }

    // ---- app versions ----

    /** The newest version for the os and client, the highest forced version, and its download address. */
    private JsonObject newest(String osType, String clientType) {
        JsonObject newest = null;
        int forced = 0;
        synchronized (store) {
            for (JsonElement element : store.table("versions")) {
                JsonObject version = element.getAsJsonObject();
                if (!text(version, "osType").equals(osType) || !text(version, "clientType").equals(clientType)) {
                    continue;
                }
                int verNum = version.get("verNum").getAsInt();
                if ("Y".equals(text(version, "forceFlg"))) {
                    forced = Math.max(forced, verNum);
                }
                if (newest == null || verNum > newest.get("verNum").getAsInt()) {
                    newest = version.deepCopy();
                }
            }
        }
        if (newest != null) {
            newest.addProperty("forceVerNum", forced);
        }
        return newest;
    }

    JsonObject newestVersion(Request request) {
        JsonObject version = newest(request.param("osType"), request.param("clientType"));
        if (version == null) {
            return Replies.fail(BAD_REQUEST, "没有该应用的版本信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("appCode", text(version, "clientType"));
        data.addProperty("appName", text(version, "appName"));
        data.addProperty("deviceType", text(version, "osType"));
        data.addProperty("verNum", version.get("verNum").getAsInt());
        data.addProperty("forceVerNum", version.get("forceVerNum").getAsInt());
        data.addProperty("forceFlg", text(version, "forceFlg"));
        data.addProperty("verLog", text(version, "verLog"));
        data.addProperty("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/download/" + text(version, "apk"));
        return Replies.ok("查询成功", data);
    }

    /** The APK file of the version whose file name the path gives: a zip naming the version, or 404. */
    void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        JsonObject version = null;
        synchronized (store) {
            for (JsonElement element : store.table("versions")) {
                if (name.equals(text(element.getAsJsonObject(), "apk"))) {
                    version = element.getAsJsonObject().deepCopy();
                }
            }
        }
        if (version == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.json"));
            zip.write(version.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] body = new byte[APK_BODY];
            new Random(version.get("verNum").getAsInt()).nextBytes(body);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(body);
            zip.closeEntry();
        }
        send(exchange, 200, "application/vnd.android.package-archive", bytes.toByteArray());
    }

    // ---- help centre ----

    /** The help centre page: the help topics of the "helpTypes" table, with the bridge calls it offers. */
    void helpPage(HttpExchange exchange) throws IOException {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>帮助中心</title></head><body>"
                + "<a href=\"javascript:void(0)\" onclick=\"bridgeCall('exitWebView','')\">返回</a><h1>帮助中心</h1>");
        synchronized (store) {
            for (JsonElement element : store.table("helpTypes")) {
                JsonObject topic = element.getAsJsonObject();
                html.append("<section><h2>").append(escape(text(topic, "title"))).append("</h2>");
                if (!text(topic, "phone").isEmpty()) {
                    html.append("<a href=\"javascript:void(0)\" onclick=\"bridgeCall('callPhone','")
                            .append(escape(text(topic, "phone"))).append("')\">")
                            .append(escape(text(topic, "phone"))).append("</a>");
                } else {
                    html.append("<p>").append(escape(text(topic, "content"))).append("</p>");
                }
                html.append("</section>");
            }
        }
        html.append("<script>function bridgeCall(name,data){if(window.WebViewJavascriptBridge){"
                + "window.WebViewJavascriptBridge.callHandler(name,data,function(){});}}</script></body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
