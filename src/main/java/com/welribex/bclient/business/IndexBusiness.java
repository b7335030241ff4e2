/*
 * Builds request parameters for product listing queries and returns the REST Observables
 * unsubscribed, so callers decide when to subscribe and how to handle results. Each query adds the
 * user's area id from UserBusiness. Each also serialises the PaginationInfo with Gson and creates
 * a progress dialog on the given Activity for the request.
 */
package com.welribex.bclient.business;

import android.app.Activity;

import com.google.gson.Gson;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.CommonResult;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.bclient.utils.PBUtil;

import java.util.HashMap;

import rx.Observable;

/**
 * 首页业务类
 */
public class IndexBusiness {

    public static void prepareIndex(Activity activity) {

    }

    /**
     * 按类别、品牌等条件分页查询商品
     * @param paginationInfo 分页
     */
    public static Observable<CommonResult> getProductList(Activity ctx,
            String catId, PaginationInfo paginationInfo,String type,String brandcode, String keyWord) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("catid", catId);
        params.put("type", type);
        params.put("brandc", brandcode);
        // keyWord is sent under the parentid key, not under a search-term key.
        params.put("parentid", keyWord);
        params.put("areaid", UserBusiness.getUserAreaId());
        // Pagination is serialised twice, once into params and again as the first argument to
        // getProductList.
        params.put("pagination", new Gson().toJson(paginationInfo));
        params.put("userno", UserBusiness.getUserId());
        params.put("username", UserBusiness.getAccountNum());
        // A new progress dialog is built on ctx for every call.
        return RESTApiImpl.getProductList(new Gson().toJson(paginationInfo), params, PBUtil.createProgressDialog(ctx));

    }

    /**
     * 分页查询商品
     *
     * @param paginationInfo
     */
    public static Observable<CommonResult> getPagedResults(PaginationInfo paginationInfo, Activity activity) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("areaid", UserBusiness.getUserAreaId());
        params.put("userno", UserBusiness.getUserId());
        // Unlike getProductList, params holds only area and user ids; pagination travels solely as
        // the first argument.
        return RESTApiImpl.findStkNews(new Gson().toJson(paginationInfo), params, PBUtil.createProgressDialog(activity));
    }

    /**
     * Sends the promotion code as pkno and the vendor code as vendorcode, identifying the user by
     * account name rather than by user id.
     */
    public static Observable<CommonResult> getVendorProducts(String code, String vendorcode, PaginationInfo paginationInfo, Activity activity) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("areaid", UserBusiness.getUserAreaId());//地区码
        params.put("pkno", code);//促销码
        params.put("vendorcode", vendorcode);//促销厂商码
        params.put("username", UserBusiness.getAccountNum());
        return RESTApiImpl.findWebPromItem(new Gson().toJson(paginationInfo), params, PBUtil.createProgressDialog(activity));
    }

}
