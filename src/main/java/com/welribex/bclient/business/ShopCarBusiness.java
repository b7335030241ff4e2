/*
 * Groups cart and address operations for the shopping cart screens. Barcode scans flow from
 * handleScanResult, which pulls the scanned text out of the scanner result intent, into
 * addProductByCode. That method looks the code up in the user's area and, when matches come back,
 * opens ScanCodeActivity with them. getAddressList instead returns its Observable unsubscribed,
 * leaving the caller to subscribe and handle the address list.
 */
package com.welribex.bclient.business;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.AddressListInfo;
import com.welribex.bclient.R;
import com.welribex.bclient.activity.ScanCodeActivity;
import com.welribex.bclient.bean.ApplyUpdateAddress;
import com.welribex.bclient.bean.SearchShopInfo;
import com.welribex.bclient.bean.SubAddressInfo;
import com.welribex.bclient.bean.SubOrderInfo;
import com.welribex.bclient.utils.JSONUtils;
import com.welribex.bclient.utils.PBUtil;
import com.welribex.bclient.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 购物车业务类
 */
public class ShopCarBusiness {
    /**
     * 刷新购物车
     */
    public static void refreshCart(Activity activity) {

    }

    /**
     * 将选中的项勾选
     */
    public static void selectItem(String code) {

    }

    /**
     * 将选中的项取消勾选
     */
    public static void deselectItem(String code) {

    }

    /**
     * 将筛选后的全部项删除
     */
    public static void removeFullFilter(Activity ctx, String selected, String gifted,
                                        String onSale, String inStock, String isInvalid) {

    }

    /**
     * 将筛选后的全部项选中/取消
     */
    public static void applyFullFilter(Activity ctx, String selType, String gifted,
                                       String onSale, String inStock, String isInvalid) {

    }

    /**
     * 显示筛选的项
     */
    public static void applyFilter(Activity ctx, String selected, String gifted,
                                   String onSale, String inStock) {

    }

    /**
     * 清空购物车选中的项
     */
    public static void clearCart(Activity ctx) {

    }

    /**
     * 删除显示的项
     */
    public static void removeItemPair(Activity ctx, String code, String productId) {

    }

    /**
     * 删除购物车商品
     */
    public static void removeItem(Activity ctx, String code) {

    }

    /**
     * 显示商品
     */
    public static void showItem(Activity ctx, String code) {

    }


    /**
     * 显示商品
     */
    public static void showItemPair(Activity ctx, String vendor, String product) {

    }

    /**
     * 获得顾客地址列表
     */
    public static Observable<AddressListInfo> getAddressList(Activity ctx) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The current user id from UserBusiness is the only parameter sent.
        params.put("userid", UserBusiness.getUserId());
        return RESTApiImpl.getAddressList(params, null);
    }


    /**
     * 更新地址
     */
    public static void updateAddress(Activity ctx, ApplyUpdateAddress addressInfo) {

    }

    /**
     * 保存地址
     */
    public static void saveAddress(Activity ctx, SubAddressInfo addressInfo) {

    }
    /**
     * 删除地址
     */
    public static void deleteAddress(Activity ctx, SubAddressInfo addressInfo) {

    }

    /**
     * 提交订单
     */
    public static void submitOrder(Activity ctx, SubOrderInfo addressInfo){

    }

    public static void reset() {

    }

    /** 处理扫描结果 **/
    public static void handleScanResult(Activity ctx, Intent data) {
        // Passing the library's own request code and RESULT_OK makes the parser read the scan
        // extras from data regardless of the codes the caller received.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
        // A null result means the parser found nothing to report, and no message is shown then.
        if (scanResult != null) {
            // 扫描得到的条码内容
            String code = scanResult.getContents();
            // Empty or null contents show a toast and skip the product lookup.
            if (TextUtils.isEmpty(code)) {
                T.show("没有扫描到条码/二维码");
            } else {
                addProductByCode(ctx, code);
            }
        }
    }

    /**
     * 根据条码查询商品并打开扫码结果页
     *
     * @param pluc
     */
    public static void addProductByCode(Activity activity, final String pluc) {
        // The scanned code and the user's area id are the only parameters sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("pluc", pluc);
        params.put("areaid", UserBusiness.getUserAreaId());
        // A progress dialog is created on activity for the duration of the lookup.
        RESTApiImpl.getProductDetailPlus(params, PBUtil.createProgressDialog(activity))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        try {
                            JSONObject data = result.getData();
                            // A 200 reply without a product key, or with an empty array, does
                            // nothing at all: no page opens and no toast appears.
                            if (data.has("product")) {
                                List<SearchShopInfo> allList = JSONUtils.fromJsonList(data.getJSONArray("product").toString(),
                                        new TypeToken<List<SearchShopInfo>>() {
                                        });
                                if (allList.size() != 0) {
                                    Intent intent = new Intent(activity, ScanCodeActivity.class);
                                    // The list is cast to ArrayList so it goes into the intent as
                                    // a Serializable extra, which also needs SearchShopInfo to be
                                    // serializable.
                                    intent.putExtra("list", (ArrayList<SearchShopInfo>) allList);
                                    // The original code is passed along so the result page knows
                                    // which scan produced the list.
                                    intent.putExtra("scanCode", pluc);
                                    activity.startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON in the reply is only logged, and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    } else {
                        // Any non-200 code is reported as no product found for the code, whatever
                        // the server's reason.
                        T.show("没有找到该条码对应的商品");
                    }
                }, error -> {
                    // Stream errors show the server-error toast.
                    T.show(R.string.error_server);
                });
    }
}
