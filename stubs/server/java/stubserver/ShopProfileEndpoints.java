// Stand-in for the shop's backend: the shop profile a new or refused shop fills in
// (CompleteDataRebaseActivity): business scopes, customer (shop) types and marketing areas from
// seed.json, the province/city/district tree from the "areas" table (ChosePositionActivity, and
// the area list the app keeps after login), and userCompleteInfo, which checks the profile (area,
// type, photos stored by the upload service) and puts the shop under review. Also the shop's O2O
// details (user/getwldetail): the field salesman looking after it, from the "legworks" table.
package stubserver;

import static stubserver.Records.isEmpty;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ShopProfileEndpoints {

    private static final int BAD_REQUEST = 400;

    private final Store store;

    private ShopProfileEndpoints(Store store) {
        this.store = store;
    }

    static void register(Endpoints endpoints, Store store) {
        ShopProfileEndpoints profile = new ShopProfileEndpoints(store);
        endpoints.rest("getCommonCategory", profile::businessScopes);
        endpoints.action("user", "getCustomerType", request -> Replies.ok("查询成功", store.seed().get("customerTypes")));
        endpoints.action("common", "getbussinessarea", request -> Replies.ok("查询成功", store.seed().get("businessAreas")));
        endpoints.rest("usergetAreaList", profile::areaList);
        endpoints.action("common", "getarea", profile::areasOfProvince);
        endpoints.rest("userCompleteInfo", profile::complete);
        endpoints.action("user", "getwldetail", profile::fieldSalesman);
    }

    /** The shop's field salesman (wlusername, and mobile when one is bound), as MainActivity reads it. */
    JsonObject fieldSalesman(Request request) {
        User user = store.findUser(request.param("userno"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        synchronized (store) {
            for (JsonElement element : store.table("legworks")) {
                JsonObject legwork = element.getAsJsonObject();
                if (user.userNo.equals(legwork.get("userNo").getAsString())) {
                    JsonObject data = new JsonObject();
                    data.add("wlusername", legwork.get("name"));
                    if (legwork.has("mobile")) {
                        data.add("mobile", legwork.get("mobile"));
                    }
                    return Replies.ok("查询成功", data);
                }
            }
        }
        return Replies.fail(4, "暂无外勤人员");
    }

    /** The business scopes as BusinessScopeBean reads them (code as a string). */
    JsonObject businessScopes(Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "查询成功");
        reply.add("data", store.seed().get("businessScopes"));
        return reply;
    }

    private JsonObject area(String id) {
        synchronized (store) {
            for (JsonElement element : store.table("areas")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The provinces (no areaId), or the cities or districts under areaId, as AreaListBean reads them. */
    JsonObject areaList(Request request) {
        String parentId = isEmpty(request.param("areaId")) ? "0" : request.param("areaId").trim();
        JsonArray rows = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("areas")) {
                JsonObject area = element.getAsJsonObject();
                if (area.get("parentId").getAsString().equals(parentId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("areaId", area.get("id").getAsInt());
                    row.addProperty("areaName", area.get("name").getAsString());
                    rows.add(row);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "查询成功");
        reply.add("data", rows);
        return reply;
    }

    /**
     * The areas of the province that holds "areaid" (every area when it is unknown), as the app's
     * AreaInfo reads them: {areas: [...]}.
     */
    JsonObject areasOfProvince(Request request) {
        JsonObject area = area(request.param("areaid"));
        while (area != null && area.get("level").getAsInt() > 1) {
            area = area(area.get("parentId").getAsString());
        }
        String province = area == null ? null : area.get("id").getAsString();
        JsonArray areas = new JsonArray();
        synchronized (store) {
            for (JsonElement element : store.table("areas")) {
                JsonObject record = element.getAsJsonObject();
                String path = treePath(record);
                if (province == null || path.startsWith(province)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("id", record.get("id").getAsInt());
                    info.addProperty("areaId", record.get("id").getAsInt());
                    info.addProperty("areaName", record.get("name").getAsString());
                    info.addProperty("parentId", record.get("parentId").getAsInt());
                    info.addProperty("treePath", path);
                    info.addProperty("grade", record.get("level").getAsInt());
                    areas.add(info);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("areas", areas);
        return Replies.ok("查询成功", data);
    }

    /** "province,city,district" ids from the top down to the record. */
    private String treePath(JsonObject record) {
        String path = record.get("id").getAsString();
        JsonObject parent = area(record.get("parentId").getAsString());
        while (parent != null) {
            path = parent.get("id").getAsString() + "," + path;
            parent = area(parent.get("parentId").getAsString());
        }
        return path;
    }

    private boolean isUploaded(String url) {
        if (isEmpty(url)) {
            return false;
        }
        synchronized (store) {
            for (JsonElement element : store.table("uploads")) {
                if (url.equals(element.getAsJsonObject().get("url").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isCustomerType(String code) {
        for (JsonElement element : store.seed().getAsJsonArray("customerTypes")) {
            if (element.getAsJsonObject().get("custType").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The shop profile of a registered shop whose profile is missing or was refused: after the
     * checks the shop, its area and position are stored and it waits for review.
     */
    JsonObject complete(Request request) {
        User user = store.findUser(request.param("userNo"));
        if (user == null) {
            return Replies.fail(BAD_REQUEST, "用户不存在");
        }
        if (!"INCOMPLETE".equals(user.status) && !"REJECTED".equals(user.status)) {
            return Replies.fail(BAD_REQUEST, "门店资料已提交，无需重复提交");
        }
        if (isEmpty(request.param("name")) || isEmpty(request.param("contactsName"))) {
            return Replies.fail(BAD_REQUEST, "请填写店铺名称和负责人姓名");
        }
        JsonObject district = area(request.param("areaId"));
        if (district == null || district.get("level").getAsInt() != 3) {
            return Replies.fail(BAD_REQUEST, "请选择店铺所在地区");
        }
        if (isEmpty(request.param("address"))) {
            return Replies.fail(BAD_REQUEST, "请填写店铺详细地址");
        }
        String scopes = request.param("bussinessScope");
        if (isEmpty(scopes) || !scopes.startsWith("[") || new JsonParser().parse(scopes).getAsJsonArray().size() == 0) {
            return Replies.fail(BAD_REQUEST, "请选择经营范围");
        }
        if (!isCustomerType(request.param("accCat2"))) {
            return Replies.fail(BAD_REQUEST, "请选择店铺类型");
        }
        if (!isUploaded(request.param("licenseUrl"))) {
            return Replies.fail(BAD_REQUEST, "请上传营业执照照片");
        }
        if (!isUploaded(request.param("shopPcture0")) || !isUploaded(request.param("shopPcture1"))) {
            return Replies.fail(BAD_REQUEST, "请上传门头照");
        }
        synchronized (store) {
            user.name = request.param("name").trim();
            user.areaId = district.get("id").getAsInt();
            user.latitude = number(request.param("latitude"));
            user.longitude = number(request.param("longitude"));
            user.status = "REVIEW";
            JsonObject shop = new JsonObject();
            for (String key : new String[]{"contactsName", "iDCardNo", "areaIdL1", "areaIdL2", "areaDesc", "address",
                    "shoparea", "accCat2", "licenseUrl", "shopPcture0", "shopPcture1"}) {
                shop.addProperty(key, request.param(key));
            }
            shop.add("bussinessScope", new JsonParser().parse(scopes));
            user.shop = shop;
        }
        return Replies.ok("资料提交成功，请等待审核", user.loginData());
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
