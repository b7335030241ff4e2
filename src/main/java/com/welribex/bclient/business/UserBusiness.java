/*
 * Keeps the signed-in user's profile, chosen region, search inputs, version flags and several
 * cached goods lists in key-value storage through SpUtil. Each setter writes one fixed key, each
 * getter reads it back with an empty string (or "N" in getStringOrN) as the fallback, and each
 * clear removes it, so a setter and its getter agree only through the literal key they share. List
 * caches are turned into JSON with Gson on save and parsed back on read. clearAll is the logout
 * path: it removes the profile, region, search and version keys but leaves the list caches,
 * version-code and list-style flags, login name and LOGIN_flag in place.
 */
package com.welribex.bclient.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.b2bclient.network.model.SearchResultBean;
import com.welribex.bclient.App;
import com.welribex.bclient.bean.ActiveDetailBean;
import com.welribex.bclient.bean.IndexNewGoodsBean;
import com.welribex.bclient.bean.categorys.CategoryGoodsListSearchBean;
import com.welribex.bclient.bean.categorys.HotRecommendGoodsBean;
import com.welribex.bclient.utils.PackageUtils;
import com.welribex.bclient.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sp存放用户数据
 *
 */
public class UserBusiness {
    /**
     * Generic int write for keys with no dedicated accessor; read it back with getInt using the
     * same key.
     */
    public static void saveInt(String key, int value) {
        SpUtil.putInt(key, value);
    }

    /**
     * Delegates to SpUtil.getInt2, so the value for an absent key is whatever that method
     * supplies.
     */
    public static int getInt(String key) {
        return SpUtil.getInt2(key);
    }

    /**
     * Has no matching getter here; getStringOrN reads such keys back and answers "N" when the key
     * is absent.
     */
    public static void saveString(String key, String value) {
        SpUtil.putString(key, value);
    }

    public static void setUserId(String value) {
        SpUtil.putString("userid", value);
    }

    /**
     * Falls back to an empty string rather than null when no id is stored, which is what
     * isLoggedIn tests for.
     */
    public static String getUserId() {
        return SpUtil.getString2("userid", "");
    }

    public static void clearUserId() {
        SpUtil.remove("userid");
    }

    /**
     * Login state comes only from the stored user id: any non-empty id, e.g. "42", gives true, and
     * clearUserId or clearAll makes it false. The LOGIN_flag written by setLoggedIn is not read
     * here.
     */
    public static Boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserId());
    }

    /**
     * Marks the login as done, as the login screens do: WelcomeActivity then goes straight on to
     * the main screen.
     */
    public static void setLoggedIn() {
        // Writes only the boolean flag and sets no user id, so isLoggedIn still reports false
        // until setUserId has stored a non-empty id.
        SpUtil.putBoolean("LOGIN_flag", true);
    }

    public static void setUserImg(String value) {
        SpUtil.putString("userImg", value);
    }

    public static String getUserImg() {
        return SpUtil.getString2("userImg", "");
    }

    public static void clearUserImg() {
        SpUtil.remove("userImg");
    }

    public static void setAccountNum(String value) {
        SpUtil.putString("accountNum", value);
    }

    public static String getAccountNum() {
        return SpUtil.getString2("accountNum", "");
    }

    public static void clearAccountNum() {
        SpUtil.remove("accountNum");
    }

    public static void setUserName(String value) {
        SpUtil.putString("userName", value);
    }

    public static String getUserName() {
        return SpUtil.getString2("userName", "");
    }

    public static void clearUserName() {
        SpUtil.remove("userName");
    }

    public static void setUserMobile(String value) {
        SpUtil.putString("userMobile", value);
    }

    public static String getUserMobile() {
        return SpUtil.getString2("userMobile", "");
    }

    public static void clearUserMobile() {
        SpUtil.remove("userMobile");
    }

    public static void setUserAreaId(String value) {
        SpUtil.putString("userAreaId", value);
    }

    public static String getUserAreaId() {
        return SpUtil.getString2("userAreaId", "");
    }

    public static void clearUserAreaId() {
        SpUtil.remove("userAreaId");
    }

    public static void setBindingMobile(String value) {
        SpUtil.putString("bindingMobile", value);
    }

    public static String getBindingMobile() {
        return SpUtil.getString2("bindingMobile", "");
    }

    public static void clearBindingMobile() {
        SpUtil.remove("bindingMobile");
    }

    public static void setUserLat(String value) {
        SpUtil.putString("userlat", value);
    }

    public static String getUserLat() {
        return SpUtil.getString2("userlat", "");
    }

    public static void clearUserLat() {
        SpUtil.remove("userlat");
    }

    public static void setUserLon(String value) {
        SpUtil.putString("userlon", value);
    }

    public static String getUserLon() {
        return SpUtil.getString2("userlon", "");
    }

    public static void clearUserLon() {
        SpUtil.remove("userlon");
    }

    /**
     * The stored key is spelled "postion"; getPosition and clearPosition use the same spelling, so
     * renaming it here means changing all three together.
     */
    public static void setPosition(String value) {
        SpUtil.putString("postion", value);
    }

    public static String getPosition() {
        return SpUtil.getString2("postion", "");
    }

    public static void clearPosition() {
        SpUtil.remove("postion");
    }

    /**
     * Uses SpUtil.clearString rather than remove; the "history" key has no setter or getter in
     * this class.
     */
    public static void clearHistory() {
        SpUtil.clearString("history");
    }

    public static void setSearchGoods(String value) {
        SpUtil.putString("search_goods", value);
    }

    public static String getSearchGoods() {
        return SpUtil.getString2("search_goods", "");
    }

    public static void clearSearchGoods() {
        SpUtil.remove("search_goods");
    }

    public static void setSearchBrand(String value) {
        SpUtil.putString("search_brand", value);
    }

    public static String getSearchBrand() {
        return SpUtil.getString2("search_brand", "");
    }

    public static void clearSearchBrand() {
        SpUtil.remove("search_brand");
    }

    public static void setSearchSupply(String value) {
        SpUtil.putString("search_supply", value);
    }

    public static String getSearchSupply() {
        return SpUtil.getString2("search_supply", "");
    }

    public static void clearSearchSupply() {
        SpUtil.remove("search_supply");
    }

    /**
     * The chosen province, city and district are kept as separate name and id keys, six in all,
     * and clearAll removes all six.
     */
    public static void setChoseProvince(String value) {
        SpUtil.putString("chose_province", value);
    }

    public static String getChoseProvince() {
        return SpUtil.getString2("chose_province", "");
    }

    public static void clearChoseProvince() {
        SpUtil.remove("chose_province");
    }

    public static void setChoseProvinceId(String value) {
        SpUtil.putString("chose_province_id", value);
    }

    public static String getChoseProvinceId() {
        return SpUtil.getString2("chose_province_id", "");
    }

    public static void clearChoseProvinceId() {
        SpUtil.remove("chose_province_id");
    }

    public static void setChoseCity(String value) {
        SpUtil.putString("chose_city", value);
    }

    public static String getChoseCity() {
        return SpUtil.getString2("chose_city", "");
    }

    public static void clearChoseCity() {
        SpUtil.remove("chose_city");
    }

    public static void setChoseCityId(String value) {
        SpUtil.putString("chose_city_id", value);
    }

    public static String getChoseCityId() {
        return SpUtil.getString2("chose_city_id", "");
    }

    public static void clearChoseCityId() {
        SpUtil.remove("chose_city_id");
    }

    public static void setChoseDist(String value) {
        SpUtil.putString("chose_dist", value);
    }

    public static String getChoseDist() {
        return SpUtil.getString2("chose_dist", "");
    }

    public static void clearChoseDist() {
        SpUtil.remove("chose_dist");
    }

    public static void setChoseDistId(String value) {
        SpUtil.putString("chose_dist_id", value);
    }

    public static String getChoseDistId() {
        return SpUtil.getString2("chose_dist_id", "");
    }

    public static void clearChoseDistId() {
        SpUtil.remove("chose_dist_id");
    }

    /**
     * Login name is kept apart from the profile keys: clearAll does not remove it, so it is still
     * there after logout.
     */
    public static void setLoginName(String value) {
        SpUtil.putString("loginName", value);
    }

    public static String getLoginName() {
        return SpUtil.getString2("loginName", "");
    }

    public static void clearLoginName() {
        SpUtil.remove("loginName");
    }

    /**
     * Version-code ints are read back through SpUtil.getInt2, the same path getInt uses.
     */
    public static void saveNewVersionCode(int value) {
        SpUtil.putInt("new_versioncode", value);
    }

    public static int getNewVersionCode() {
        return SpUtil.getInt2("new_versioncode");
    }

    public static void saveVersionCodeFlag(int value) {
        SpUtil.putInt("versioncode_flag", value);
    }

    public static int getVersionCodeFlag() {
        return SpUtil.getInt2("versioncode_flag");
    }

    public static void clearVersionCodeFlag() {
        SpUtil.remove("versioncode_flag");
    }

    /**
     * The list-style flag is not removed by clearAll, so the chosen style outlives logout.
     */
    public static int getListStyleFlag() {
        return SpUtil.getInt2("liststyle_flag");
    }

    public static void saveListStyleFlag(int value) {
        SpUtil.putInt("liststyle_flag", value);
    }

    /**
     * Unlike the other string getters, a missing key yields "N" rather than an empty string.
     */
    public static String getStringOrN(String key) {
        return SpUtil.getString2(key, "N");
    }

    /**
     * Stores the running app's version code as text, so a code of 57 is saved as "57"; clearAll
     * removes it.
     */
    public static void saveVersion() {
        SpUtil.putString("version", PackageUtils.getVersionCode(App.getInstance()) + "");
    }

    public static String getVersion() {
        return SpUtil.getString2("version", "");
    }

    public static void clearVersion() {
        SpUtil.remove("version");
    }

    /**
     * A null or empty list returns before writing, so JSON cached earlier under the key stays
     * untouched. A non-empty list replaces it with its Gson JSON array; two beans, for example,
     * become a two-element array.
     */
    public static void saveActiveDetailList(String key, List<ActiveDetailBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString(key, json);
    }

    /**
     * Reads the JSON stored by saveActiveDetailList under the same caller-supplied key. The empty
     * list created first is returned when nothing is stored; otherwise what Gson returns.
     */
    public static List<ActiveDetailBean> getActiveDetailList(String key) {
        List<ActiveDetailBean> list = new ArrayList<>();
        String json = SpUtil.getString2(key, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // ActiveDetailBean objects instead of generic maps.
            list = gson.fromJson(json, new TypeToken<List<ActiveDetailBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Same save steps as saveActiveDetailList, but under the fixed key "categroyhotrecommmend",
     * which the getter must spell exactly the same way.
     */
    public static void saveCategoryHotRecommendList(List<HotRecommendGoodsBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString("categroyhotrecommmend", json);
    }

    public static List<HotRecommendGoodsBean> getCategoryHotRecommendList() {
        // Starts from an empty list so callers get an empty result rather than null when nothing
        // is cached; after a successful parse, the Gson result replaces it.
        List<HotRecommendGoodsBean> list = new ArrayList<>();
        String json = SpUtil.getString2("categroyhotrecommmend", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<HotRecommendGoodsBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * The key "categroycommonlist" is shared only with getCategoryCommonList.
     */
    public static void saveCategoryCommonList(List<CategoryGoodsListSearchBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString("categroycommonlist", json);
    }

    public static List<CategoryGoodsListSearchBean> getCategoryCommonList() {
        List<CategoryGoodsListSearchBean> list = new ArrayList<>();
        String json = SpUtil.getString2("categroycommonlist", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<CategoryGoodsListSearchBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Stores the same bean type as the hot-recommend and often-goods caches but under its own key,
     * so the three caches never overwrite each other.
     */
    public static void saveVendorCategoryCommonList(List<HotRecommendGoodsBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString("vendorcategroycommonlist", json);
    }

    public static List<HotRecommendGoodsBean> getVendorCategoryCommonList() {
        List<HotRecommendGoodsBean> list = new ArrayList<>();
        String json = SpUtil.getString2("vendorcategroycommonlist", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<HotRecommendGoodsBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Gson matches JSON fields to SearchResultBean.DataBean by name, so if a field is renamed,
     * JSON cached before the rename leaves that field unset when read back.
     */
    public static void saveSearchResultGoodsList(List<SearchResultBean.DataBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString("searchresultgoodslist", json);
    }

    public static List<SearchResultBean.DataBean> getSearchResultGoodsList() {
        List<SearchResultBean.DataBean> list = new ArrayList<>();
        String json = SpUtil.getString2("searchresultgoodslist", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<SearchResultBean.DataBean>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Index new-goods cache; like every list cache here, clearAll leaves it in place.
     */
    public static void saveIndexNewGoodsList(List<IndexNewGoodsBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString("indexnewgoodslist", json);
    }

    public static List<IndexNewGoodsBean> getIndexNewGoodsList() {
        List<IndexNewGoodsBean> list = new ArrayList<>();
        String json = SpUtil.getString2("indexnewgoodslist", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<IndexNewGoodsBean>>() {
            }.getType());
        }
        return list;
    }

    public static void saveOftenGoodsList(List<HotRecommendGoodsBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        Gson g = new Gson();
        String json = g.toJson(list);
        SpUtil.putString("oftengoodslist", json);
    }

    public static List<HotRecommendGoodsBean> getOftenGoodsList() {
        List<HotRecommendGoodsBean> list = new ArrayList<>();
        String json = SpUtil.getString2("oftengoodslist", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            list = gson.fromJson(json, new TypeToken<List<HotRecommendGoodsBean>>() {
            }.getType());
        }
        return list;
    }


    /**
     * Logout reset: removes the profile, location, region, search and version keys and calls
     * clearHistory. The user id goes as well, so isLoggedIn turns false afterwards. The calls do
     * not depend on each other's order, since each removes its own key.
     */
    public static void clearAll() {
        clearUserName();
        clearAccountNum();
        clearBindingMobile();
        clearUserAreaId();
        clearUserId();
        clearUserImg();
        clearUserMobile();
        clearPosition();
        clearHistory();
        clearUserLat();
        clearUserLon();
        clearChoseProvince();
        clearChoseCity();
        clearChoseDist();
        clearSearchGoods();
        clearSearchBrand();
        clearSearchSupply();
        clearChoseProvinceId();
        clearChoseCityId();
        clearChoseDistId();
        clearVersion();
    }
}
