/*
 * Holds one recommended product for the home page, filled by Gson from camel-case keys, with a
 * getter and a setter per field that only read or write it. Prices and the discount are doubles
 * and the quantities are ints, so a fractional quantity in the JSON fails to parse. The two
 * promotion lists are held as given, with no copying.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：首页推荐商品的bean
 */
public class IndexNewGoodsBean implements Serializable {
    /**
     * The field is spelled sktC but reads the stkC key, and getSktC and setSktC use the same
     * spelling.
     */
    @SerializedName("stkC")
    public String sktC;
    @SerializedName("cartId")
    public String cartId;//购物车id
    /**
     * purchaseQty, cartQty and actualQty are separate counts, and setting one never updates the
     * others.
     */
    @SerializedName("purchaseQty")
    public int purchaseQty;//可购买数量
    @SerializedName("imgUrl")
    public String imgUrl;//商品图片
    @SerializedName("name")
    public String name;//商品名字
    @SerializedName("goodsNameExtend")
    public String goodsNameExtend;
    /**
     * It stays null when promotionNames is missing, so callers must check it before iterating.
     */
    @SerializedName("promotionNames")
    public List<String> promotionDescs; //活动描述
    @SerializedName("promotionTypes")
    public List<String> promotionTypes; // PMYL010:满赠
    /**
     * Missing prices default to 0.0, so a zero price may mean that the key was absent.
     */
    @SerializedName("listPrice")
    public double listPrice; //老价格
    @SerializedName("netPrice")
    public double netPrice; //现价
    @SerializedName("resalableFlg")
    public String resalableFlg;
    @SerializedName("uom")
    public String uom; //商品计量单位   10只  20 件 30 箱
    @SerializedName("model")
    public String model;//商品型号
    @SerializedName("cartQty")
    public int cartQty;//购物车数量
    @SerializedName("actualQty")
    public int actualQty;
    /**
     * discNum defaults to 0.0 when absent, which cannot be told apart from a 0 that was sent.
     */
    @SerializedName("discNum")
    public double discNum;//商品折数

    public int getActualQty() {
        return actualQty;
    }

    public String getCartId() {
        return cartId;
    }

    public int getCartQty() {
        return cartQty;
    }

    public double getDiscNum() {
        return discNum;
    }

    public String getGoodsNameExtend() {
        return goodsNameExtend;
    }

    public String getImgUrl() {
        return imgUrl;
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

    /**
     * Returns the stored list itself, so changes a caller makes show up in this bean.
     */
    public List<String> getPromotionDescs() {
        return promotionDescs;
    }

    public List<String> getPromotionTypes() {
        return promotionTypes;
    }

    public String getResalableFlg() {
        return resalableFlg;
    }

    public String getSktC() {
        return sktC;
    }

    public String getUom() {
        return uom;
    }

    public void setActualQty(int actualQty) {
        this.actualQty = actualQty;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    /**
     * Writes only the local field, and the new count reaches nowhere else through this class.
     */
    public void setCartQty(int cartQty) {
        this.cartQty = cartQty;
    }

    public void setDiscNum(double discNum) {
        this.discNum = discNum;
    }

    public void setGoodsNameExtend(String goodsNameExtend) {
        this.goodsNameExtend = goodsNameExtend;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    /**
     * Stores the caller's list itself, so later edits by the caller also change this bean.
     */
    public void setPromotionDescs(List<String> promotionDescs) {
        this.promotionDescs = promotionDescs;
    }

    public void setPromotionTypes(List<String> promotionTypes) {
        this.promotionTypes = promotionTypes;
    }

    public void setResalableFlg(String resalableFlg) {
        this.resalableFlg = resalableFlg;
    }

    public void setSktC(String sktC) {
        this.sktC = sktC;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }
}
