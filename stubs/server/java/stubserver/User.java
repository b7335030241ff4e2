// Stand-in for the shop's backend: a shop account of the store. status is ACTIVE (may shop),
// REVIEW (shop profile waiting for review), INCOMPLETE (registered, profile not yet filled in) or
// REJECTED (profile refused, to be filled in again).
package stubserver;

import com.google.gson.JsonObject;

public final class User {

    public String userNo;
    public String userName;
    public String mobile;
    public String password;
    public String name;
    public int areaId;
    public String status;
    public String headImg;
    public double latitude;
    public double longitude;
    /** The shop profile as last submitted (userCompleteInfo), or null. */
    public JsonObject shop;

    /**
     * The profile as the app's UserInfo.DataBean reads it.
     */
    JsonObject profile() {
        JsonObject data = new JsonObject();
        data.addProperty("userNo", userNo);
        data.addProperty("userName", userName);
        data.addProperty("name", name);
        data.addProperty("areaId", areaId);
        data.addProperty("bundingMobile", mobile);
        data.addProperty("headImg", headImg == null ? "" : headImg);
        data.addProperty("latitude", latitude);
        data.addProperty("longitude", longitude);
        return data;
    }

    /**
     * What a login answer carries, as the old login screens' LoginInfo.DataBean reads it: the
     * user's number and account name, the shop's name, area, mobile, address, avatar and
     * position (when it has one).
     */
    JsonObject loginData() {
        JsonObject data = new JsonObject();
        data.addProperty("userNo", userNo);
        data.addProperty("userName", userName);
        data.addProperty("companyName", name);
        data.addProperty("areaId", String.valueOf(areaId));
        data.addProperty("crmMobile", mobile);
        data.addProperty("bundingMobile", mobile);
        data.addProperty("crmAddress", shop != null && shop.has("address") ? shop.get("address").getAsString() : "");
        data.addProperty("headImg", headImg == null ? "" : headImg);
        if (latitude != 0 || longitude != 0) {
            data.addProperty("latitude", String.valueOf(latitude));
            data.addProperty("longitude", String.valueOf(longitude));
        }
        return data;
    }
}
