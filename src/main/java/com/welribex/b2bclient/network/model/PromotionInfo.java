/*
 * Maps a promotion response, binding the JSON data object to the product field through
 * @SerializedName. Promotion line items are described by the inner PromotionInfo1. It holds kit
 * pricing, stock quantities and a FREE_LIST of Giveaway entries, and computes a kit total with
 * BigDecimal.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PromotionInfo {

    @SerializedName(value = "data")
    private ProductBean product;
    private int code;
    private String msg;
    private String oper;

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing PromotionInfo, as in
     * outer.new PromotionInfo1().
     */
    public  class PromotionInfo1 implements Serializable {

        public static final String DISCOUNT = "WEBPROMA";
        public static final String PRESENTATION = "WEBPROMB";
        public static final String COMMBO = "WEBPROMC";

        @SerializedName(value = "KIT_LIST_PRICE")
        public String kitListPrice;
        @SerializedName(value = "KIT_UOM_QTY")
        public int kitUomQty;
        @SerializedName(value = "ITEM_PK_NO")
        public String itemPkNo;
        @SerializedName(value = "REF_NO")
        public String name;
        @SerializedName(value = "ATP_QTY")
        public int atpQty;
        @SerializedName(value = "SINGLE_CUST_QTY")
        public int singleCustQty;
        @SerializedName(value = "MAS_CODE")
        public String masCode;
        @SerializedName(value = "MAS_PK_NO")
        public String masPkNo;
        @SerializedName(value = "KIT_PRICE")
        public String kitPrice;
        @SerializedName(value = "BASE_QTY")
        public int baseQty;
        /**
         * A boxed Double, so it is null rather than 0 when not set.
         */
        @SerializedName(value = "PR_PRICE")
        public Double prPrice;
        @SerializedName(value = "STK_C")
        public String stkc;
        @SerializedName(value = "MAS_CART_ID")
        public String masCartId;

        @SerializedName("FREE_LIST")
        public List<Giveaway> list;

        public boolean isSelected = false;

        /**
         * Multiplies the kit price text by kitUomQty exactly with BigDecimal, keeping kitPrice's
         * scale. Example: kitPrice "12.50" and kitUomQty 3 give 37.50, and kitUomQty 0 gives 0.00.
         * A null kitPrice throws NullPointerException and non-numeric text throws
         * NumberFormatException, so kitPrice must hold a decimal number before this is called.
         */
        public BigDecimal getAllPrice(){
            return new BigDecimal(kitPrice).multiply(new BigDecimal(kitUomQty));
        }
    }

    /**
     * An inner class like PromotionInfo1; every field is a String except the int STK_QTY, which
     * reads 0 when unset.
     */
    public class Giveaway implements Serializable {

        @SerializedName(value = "ATP_QTY")
        public String atpQty;
        @SerializedName(value = "BASE_QTY")
        public String baseQty;
        @SerializedName(value = "EP_FLG")
        public String epFlg;
        @SerializedName(value = "ITEM_PK_NO")
        public String itemPkNo;
        @SerializedName(value = "LIST_PRICE")
        public String listPrice;
        @SerializedName(value = "MAS_PK_NO")
        public String masPkNo;
        @SerializedName(value = "MODEL")
        public String model;
        @SerializedName(value = "STK_NAME")
        public String name;
        @SerializedName(value = "PK_NO")
        public String pkNo;
        @SerializedName(value = "PROM_PRICE")
        public String prom_Price;
        @SerializedName(value = "STK_C")
        public String stkC;
        @SerializedName(value = "STK_QTY")
        public int stkQty;
        @SerializedName(value = "UOM")
        public String uom;
        @SerializedName(value = "URL_ADDR")
        public String urlAddr;

    }

    public static class ProductBean {

    }

}
