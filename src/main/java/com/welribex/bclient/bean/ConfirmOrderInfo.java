/*
 * Holds the order-confirmation response as Gson-mapped public fields: address, vendors with their
 * rows, gifts, pickup points, coupons and payment settings. convertData regroups each vendor's
 * rows into plain rows followed by promotion headers and their members, the same layout the cart
 * uses, and returns the vendor list. isExistMulPayWay scans the vendors' pay ways to tell whether
 * the order mixes pay way "1" with another one.
 */
package com.welribex.bclient.bean;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.welribex.b2bclient.network.model.AddressListInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * @Dec 确认订单
 */
public class ConfirmOrderInfo implements Serializable {
    /**
     * Has no SerializedName, so Gson matches it by field name, as it does for selfcollects,
     * coupons and ignoreFreeFlg.
     */
    public ArrayList<AddressListInfo.DataBean.AddressBean> address;  //默认地址
    @SerializedName("carts")
    public ArrayList<CartVendor> vendorList;  //供应商列表
    @SerializedName("donation")
    public ArrayList<GiftInfo> giftInfos;  //赠品列表
    public ArrayList<SelfcollectInfo> selfcollects;  //自提点
    public ArrayList<com.welribex.b2bclient.network.model.CouponsInfo.DataBean.CouponBean> coupons; // 优惠券
    @SerializedName("payType")
    public String payType;
    @SerializedName("availPayType")
    public String availPayType;
    @SerializedName("maxpoints")
    public int maxPoints;
    @SerializedName("isOpen")
    public String isOpen;  //uni币使用
    @SerializedName("warnTxt")
    public String warnTxt;
    @SerializedName("onlySupportOnLinePay")
    public String onlySupportOnLinePay;
    public String ignoreFreeFlg;
    @SerializedName("payChannelAreaId")
    public String payChannelAreaId;
    @SerializedName("PAYCHANNEL_NO")
    public String PAYCHANNEL_NO;
    @SerializedName("CHANNEL_ID")
    public String CHANNEL_ID;
    /**
     * Boxed, so it stays null when the key is absent, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("limitAmount")
    public Double limitAmount;
    /**
     * Group headers keyed by masPkNo. Each convertData call rebuilds it over all vendors; a row
     * joins only a header of its own vendor.
     */
    public Map<String, CartGoodsPromotion> cartVendorMap = new HashMap();

    /**
     * Returns null when vendorList is null. The returned list is new but holds the same CartVendor
     * objects, so every vendor in vendorList also gets the regrouped rows. Example: rows A
     * (WEBPROMHA, masPkNo 3), B (no promotion), C (WEBPROMHA, masPkNo 3) become B, H, A, C, where
     * header H has no selection button and A and C each have one.
     */
    public ArrayList<CartVendor> convertData() {
        ArrayList<CartVendor> responseVendor = null;
        long start = System.currentTimeMillis();
        if (vendorList != null) {
            responseVendor = new ArrayList<>();
            responseVendor.addAll(vendorList);
            // Emptied before the pass so the map holds only this call's headers; temp.contains
            // still limits each lookup to the current vendor.
            cartVendorMap.clear();
            for (int i = 0; i < responseVendor.size(); i++) {
                List<CartGoodsPromotion> temp = new ArrayList();
                List<CartGoodsPromotion> promotionList = new ArrayList();
                CartVendor cartVendor = responseVendor.get(i);
                List<CartGoodsPromotion> cartPromotionList = cartVendor.getCartGoodsPromotions();
                for (int j = 0; j < cartPromotionList.size(); j++) {
                    CartGoodsPromotion goodsPromotion = cartPromotionList.get(j);
                    // A row is checked only when its goods isChecked flag is "Y".
                    goodsPromotion.setChecked("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked()));
                    if (goodsPromotion.getPromotionInfo() != null) {
                        if ("WEBPROMD".equals(goodsPromotion.getPromotionInfo().getMasCode())
                                || "WEBPROMDA".equals(goodsPromotion.getPromotionInfo().getMasCode())
                                || "WEBPROMDB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            goodsPromotion.setHasSelectedBtn(true);
                            goodsPromotion.setGroupHeader(false);
                            promotionList.add(goodsPromotion);
                            continue;
                        } else if ("WEBPROMC".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            CartGoodsPromotion goodsPromotion1 = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            // A map hit is reused only if it is in this vendor's temp list;
                            // otherwise a new header is created and replaces the map entry.
                            if (goodsPromotion1 == null || !temp.contains(goodsPromotion1)) {
                                goodsPromotion1 = new CartGoodsPromotion();
                                goodsPromotion1.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                goodsPromotion1.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                goodsPromotion1.setHasSelectedBtn(true);
                                // The WEBPROMC header copies the first row's checked state and
                                // shows a selection button; the member rows are left as they are.
                                goodsPromotion1.setChecked("Y".equals(goodsPromotion.getGoodsInfo().getIsChecked()));
                                goodsPromotion1.setGroupHeader(true);
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                                cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), goodsPromotion1);
                                temp.add(goodsPromotion1);
                            } else {
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                            }
                        } else if ("WEBPROMHB".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            // WEBPROMHB and WEBPROMHA rows get the selection button, and their
                            // header is built without one.
                            goodsPromotion.setHasSelectedBtn(true);
                            CartGoodsPromotion goodsPromotion1 = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            if (goodsPromotion1 == null || !temp.contains(goodsPromotion1)) {
                                goodsPromotion1 = new CartGoodsPromotion();
                                goodsPromotion1.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                goodsPromotion1.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                goodsPromotion1.setGroupHeader(true);
                                goodsPromotion1.setHasSelectedBtn(false);
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                                cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), goodsPromotion1);
                                temp.add(goodsPromotion1);
                            } else {
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                            }
                        } else if ("WEBPROMHA".equals(goodsPromotion.getPromotionInfo().getMasCode())) {
                            goodsPromotion.setHasSelectedBtn(true);
                            CartGoodsPromotion goodsPromotion1 = cartVendorMap.get(goodsPromotion.getPromotionInfo().getMasPkNo());
                            if (goodsPromotion1 == null || !temp.contains(goodsPromotion1)) {
                                goodsPromotion1 = new CartGoodsPromotion();
                                goodsPromotion1.setGoodsInfo(goodsPromotion.getGoodsInfo());
                                goodsPromotion1.setPromotionInfo(goodsPromotion.getPromotionInfo());
                                goodsPromotion1.setGroupHeader(true);
                                goodsPromotion1.setHasSelectedBtn(false);
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                                cartVendorMap.put(goodsPromotion.getPromotionInfo().getMasPkNo(), goodsPromotion1);
                                temp.add(goodsPromotion1);
                            } else {
                                goodsPromotion1.getByPromotionGroup().add(goodsPromotion);
                            }
                        } else {
                            // Promotion codes not matched above stay in place as plain rows, the
                            // same as rows without a promotion.
                            goodsPromotion.setHasSelectedBtn(true);
                            goodsPromotion.setGroupHeader(false);
                            promotionList.add(goodsPromotion);
                        }
                    } else {
                        goodsPromotion.setHasSelectedBtn(true);
                        goodsPromotion.setGroupHeader(false);
                        promotionList.add(goodsPromotion);
                    }
                }
                // Headers follow all plain rows, each with its members right after it in arrival
                // order.
                for (int k = 0; k < temp.size(); k++) {
                    promotionList.add(temp.get(k));
                    promotionList.addAll(temp.get(k).getByPromotionGroup());
                    // Runs only once the group holds every row of this vendor.
                    temp.get(k).setLastObjInActivityGroup();
                }
                cartVendor.setCartGoodsPromotions(promotionList);
            }
            long end = System.currentTimeMillis();
            Log.d("CattFragment", "end" + end);
            Log.d("CattFragment", "start" + start);
            Log.d("CattFragment", "耗时" + (end - start));
        }
        return responseVendor;
    }

    /**
     * True only when at least one vendor has pay way "1" and at least one has some other non-empty
     * value; empty pay ways are ignored. Example: "1", "2" gives true; "1", "1", "" gives false.
     * Every vendor must carry vendor info, because getPayWay is called on it without a check.
     */
    public boolean isExistMulPayWay() {
        boolean isExistMulPayWay = false;
        boolean isExistPayWay1 = false;//判断是否存在1
        boolean isExistPayWayOther = false;//判断是否存在其他
        for (CartVendor vendor : vendorList) {
            VendorInfo vendorInfo = vendor.getVendorInfo();
            String payWay = vendorInfo.getPayWay();
            if (!TextUtils.isEmpty(payWay)) {
                if (payWay.equals("1")) {
                    isExistPayWay1 = true;
                } else {
                    isExistPayWayOther = true;
                }
            }
        }
        if (isExistPayWay1 && isExistPayWayOther) {
            isExistMulPayWay = true;
        }
        return isExistMulPayWay;
    }

    /**
     * A gift entry mapped from uppercase JSON keys; as a non-static inner class, each instance is
     * tied to an enclosing ConfirmOrderInfo.
     */
    public class GiftInfo implements Serializable {

        @SerializedName("MAS_PK_NO")
        public String masPkNo;

        @SerializedName("NAME")
        public String name;

        @SerializedName("OLD_CODE")
        public String oldCode;

        @SerializedName("PK_NO")
        public String pkNo;

        @SerializedName("STK_C")
        public String stkC;

        @SerializedName("STK_QTY")
        public String stkQty;

        @SerializedName("URL_ADDR")
        public String url;

        @SerializedName("UOM")
        public String uom;

    }

}
