/*
 * Holds a search result: a status code, a message and a list of item rows. Each row is a DataBean
 * carrying codes, quantities, prices, category ids and promotion lists. The outer object only
 * stores and returns its three fields, with no checks. DataBean is Serializable while the outer
 * class is not, so only single rows can go through Java serialization. The promotion names list is
 * reachable through two getter and setter pairs that share one field.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean {

    /**
     * Primitive, so it reads 0 until setCode is called; a code of 0 cannot be told apart from an
     * unset one.
     */
    private int code;
    private String msg;
    /**
     * Stored and returned as given; null stays null, so callers that iterate must check for it
     * first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, but its List fields are typed by interface, so serializing a row succeeds only
     * if the list objects actually assigned are themselves serializable.
     */
    public static class DataBean implements Serializable {

        private String pluCode;
        private String uom;
        /**
         * netPrice and listPrice are doubles, so sums of prices can carry binary rounding; for
         * example 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double netPrice;
        /**
         * The quantity fields are ints and read 0 when never set.
         */
        private int cartQty;
        private String cartId;
        private String packPluCode;
        private String resalableFlg;
        private int actualQty;
        private String baseStkCode;
        //促销信息
        private List<String> promotionTypes;
        //促销标签
        private List<String> promotionNames;
        private String model;
        private String categoryIdLevel2;
        private String goodsNameExtend;
        private String vendorCode;
        private int purchaseQty;
        private String name;
        private String urlAddr;
        private String id;
        private double listPrice;
        private String brandId;
        private String categoryIdLevel3;
        private String categoryIdLevel1;

        public int getActualQty() {
            return actualQty;
        }

        public String getBaseStkCode() {
            return baseStkCode;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getCartId() {
            return cartId;
        }

        public int getCartQty() {
            return cartQty;
        }

        public String getCategoryIdLevel1() {
            return categoryIdLevel1;
        }

        public String getCategoryIdLevel2() {
            return categoryIdLevel2;
        }

        public String getCategoryIdLevel3() {
            return categoryIdLevel3;
        }

        public String getGoodsNameExtend() {
            return goodsNameExtend;
        }

        public String getId() {
            return id;
        }

        public double getListPrice() {
            return listPrice;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public double getNetPrice() {
            return netPrice;
        }

        public String getPackPluCode() {
            return packPluCode;
        }

        public String getPluCode() {
            return pluCode;
        }

        /**
         * Returns the same list as getPromotionNames; there is no separate descriptions field.
         */
        public List<String> getPromotionDescs() {
            return promotionNames;
        }

        public List<String> getPromotionNames() {
            return promotionNames;
        }

        public List<String> getPromotionTypes() {
            return promotionTypes;
        }

        public int getPurchaseQty() {
            return purchaseQty;
        }

        public String getResalableFlg() {
            return resalableFlg;
        }

        public String getUom() {
            return uom;
        }

        public String getUrlAddr() {
            return urlAddr;
        }

        public String getVendorCode() {
            return vendorCode;
        }


        public void setActualQty(int actualQty) {
            this.actualQty = actualQty;
        }

        public void setBaseStkCode(String baseStkCode) {
            this.baseStkCode = baseStkCode;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setCartQty(int cartQty) {
            this.cartQty = cartQty;
        }

        public void setCategoryIdLevel1(String categoryIdLevel1) {
            this.categoryIdLevel1 = categoryIdLevel1;
        }

        public void setCategoryIdLevel2(String categoryIdLevel2) {
            this.categoryIdLevel2 = categoryIdLevel2;
        }

        public void setCategoryIdLevel3(String categoryIdLevel3) {
            this.categoryIdLevel3 = categoryIdLevel3;
        }

        public void setGoodsNameExtend(String goodsNameExtend) {
            this.goodsNameExtend = goodsNameExtend;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setListPrice(double listPrice) {
            this.listPrice = listPrice;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNetPrice(double netPrice) {
            this.netPrice = netPrice;
        }

        public void setPackPluCode(String packPluCode) {
            this.packPluCode = packPluCode;
        }

        public void setPluCode(String pluCode) {
            this.pluCode = pluCode;
        }

        /**
         * Writes the promotionNames field, so a call here replaces whatever setPromotionNames
         * stored, and the reverse; whichever of the two is called last wins.
         */
        public void setPromotionDescs(List<String> promotionNames) {
            this.promotionNames = promotionNames;
        }

        public void setPromotionNames(List<String> promotionNames) {
            this.promotionNames = promotionNames;
        }

        public void setPromotionTypes(List<String> promotionTypes) {
            this.promotionTypes = promotionTypes;
        }

        public void setPurchaseQty(int purchaseQty) {
            this.purchaseQty = purchaseQty;
        }

        public void setResalableFlg(String resalableFlg) {
            this.resalableFlg = resalableFlg;
        }

        public void setUom(String uom) {
            this.uom = uom;
        }

        public void setUrlAddr(String urlAddr) {
            this.urlAddr = urlAddr;
        }

        public void setVendorCode(String vendorCode) {
            this.vendorCode = vendorCode;
        }
    }
}
