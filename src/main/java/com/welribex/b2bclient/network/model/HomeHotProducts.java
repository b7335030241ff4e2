/*
 * Describes one hot product entry, with Gson bound to each field through an explicit
 * SerializedName. Java field names may therefore change freely, but the JSON keys must stay
 * exactly as written. The entry carries cart, purchase and actual quantities, list and net prices,
 * an image, a model, a unit, a cart id, promotion lists and a resalable flag. There is no logic:
 * values come straight from deserialization or from the setters.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeHotProducts {

    @SerializedName(value = "cartQty")
    private int cartQty;
    /**
     * listPrice is held as text while netPrice is a double, so comparing the two requires parsing
     * listPrice first, and that parse fails on non-numeric text.
     */
    @SerializedName(value = "listPrice")
    private String listPrice;
    @SerializedName(value = "purchaseQty")
    private int purchaseQty;
    /**
     * A double, so a JSON price such as 19.9 is stored in binary floating point and may not equal
     * the decimal value exactly once summed or compared.
     */
    @SerializedName(value = "netPrice")
    private double netPrice;
    @SerializedName(value = "stkC")
    private String stkC;
    @SerializedName(value = "uom")
    private String uom;
    @SerializedName(value = "model")
    private String model;
    @SerializedName(value = "imgUrl")
    private String imgUrl;
    /**
     * discNum is text, so any numeric use needs parsing.
     */
    @SerializedName(value = "discNum")
    private String discNum;
    @SerializedName(value = "cartId")
    private String cartId;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "goodsNameExtend")
    private String goodsNameExtend;
    /**
     * promotionTypes and promotionDescs are separate lists, and nothing here checks that their
     * lengths agree. Either one is null when its key is absent.
     */
    @SerializedName(value = "promotionTypes")
    private List<String> promotionTypes;
    /**
     * The Java name differs from the key: JSON promotionNames fills promotionDescs. Renaming the
     * key string makes the field silently stay null.
     */
    @SerializedName(value = "promotionNames")
    private List<String> promotionDescs;
    /**
     * resalableFlg is text rather than a boolean, and its values are not checked here.
     */
    @SerializedName(value = "resalableFlg")
    private String resalableFlg;
    /**
     * The int fields, such as actualQty and cartQty, stay 0 when their key is missing, because
     * Gson leaves an absent field at its default.
     */
    @SerializedName(value ="actualQty")
    private int actualQty;

    public int getActualQty() {
        return actualQty;
    }

    public int getCartQty() {
        return cartQty;
    }

    public String getListPrice() {
        return listPrice;
    }

    public int getPurchaseQty() {
        return purchaseQty;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public String getStkC() {
        return stkC;
    }

    public String getUom() {
        return uom;
    }

    public String getModel() {
        return model;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDiscNum() {
        return discNum;
    }

    public String getCartId() {
        return cartId;
    }

    public String getName() {
        return name;
    }

    public String getGoodsNameExtend() {
        return goodsNameExtend;
    }

    public List<String> getPromotionTypes() {
        return promotionTypes;
    }

    public List<String> getPromotionDescs() {
        return promotionDescs;
    }

    public String getResalableFlg() {
        return resalableFlg;
    }

    public void setActualQty(int actualQty) {
        this.actualQty = actualQty;
    }

    public void setCartQty(int cartQty) {
        this.cartQty = cartQty;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public void setPurchaseQty(int purchaseQty) {
        this.purchaseQty = purchaseQty;
    }

    public void setNetPrice(double netPrice) {
        this.netPrice = netPrice;
    }

    public void setStkC(String stkC) {
        this.stkC = stkC;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDiscNum(String discNum) {
        this.discNum = discNum;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGoodsNameExtend(String goodsNameExtend) {
        this.goodsNameExtend = goodsNameExtend;
    }

    public void setPromotionTypes(List<String> promotionTypes) {
        this.promotionTypes = promotionTypes;
    }

    public void setPromotionDescs(List<String> promotionDescs) {
        this.promotionDescs = promotionDescs;
    }

    public void setResalableFlg(String resalableFlg) {
        this.resalableFlg = resalableFlg;
    }
}
