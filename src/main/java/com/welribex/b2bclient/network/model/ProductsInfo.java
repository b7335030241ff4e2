/*
 * Binds a product-list response to Java fields through Gson @SerializedName keys. The envelope
 * holds code, msg, oper and a DataBean; the DataBean holds a list of ProductBean, and each
 * ProductBean nests lists of Giveaway and GoodsUnit. JSON keys differ from the Java names and mix
 * styles, such as ATP_QTY beside listPrice. A field can be renamed safely only if its annotation
 * keeps the key.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductsInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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
     * Same layout as the other envelopes, labelled ResultBean. data prints via DataBean's
     * inherited Object.toString, so no product fields appear.
     */
    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {
        private List<ProductBean> products;

        public List<ProductBean> getProducts() {
            return products;
        }

        /**
         * Stores the given list as is, without copying, so the caller's list becomes the model's
         * list.
         */
        public void setProduct(List<ProductBean> products) {
            this.products = products;
        }

        /**
         * Serializable, and its nested lists hold Giveaway and GoodsUnit, which are Serializable
         * too. A product with its sublists can therefore be written with Java serialization,
         * provided the List implementation itself is serializable.
         */
        public static class ProductBean implements Serializable {

            /**
             * Gson sets these public fields reflectively, and callers can also set them directly.
             * Prices are doubles, but quantities such as SINGLE_CUST_QTY and BASE_QTY arrive as
             * Strings and must be parsed before any arithmetic.
             */
            @SerializedName(value = "ATP_QTY")
            public float goodsNum;
            @SerializedName(value = "listPrice")
            public double oldPrice;
            @SerializedName(value = "netPrice")
            public double price;
            @SerializedName(value = "SINGLE_CUST_QTY")
            public String singleCustQty;
            @SerializedName(value = "MODLE")
            public String modle;
            @SerializedName(value = "name")
            public String shopName;
            @SerializedName(value = "stkC")
            public String shopNum;
            @SerializedName(value = "BASE_QTY")
            public String baseQty;
            @SerializedName(value = "STK_NAME_EXT")
            public String exp;
            @SerializedName(value = "REF_NO")
            public String refNo;
            @SerializedName(value = "urlAddr")
            public String urls;
            @SerializedName(value = "FLIST")
            public List<Giveaway> list;
            @SerializedName(value = "suppName")
            public String serveice;
            @SerializedName(value = "pluC")
            public String code;
            @SerializedName(value = "description")
            public String infomation;
            @SerializedName(value = "ULIST")
            public List<GoodsUnit> unit;
            public int buyCount = 1; //默认一个

            public static class Giveaway implements Serializable {
                @SerializedName(value = "ATP_QTY")
                public String atpQty;
                @SerializedName(value = "PROM_PRICE")
                public String prom_Price;
                @SerializedName(value = "BASE_QTY")
                public String baseQty;
                @SerializedName(value = "EP_FLG")
                public String epFlg;
                @SerializedName(value = "ITEM_PK_NO")
                public String itemPkNo;
                @SerializedName(value = "MAS_PK_NO")
                public String masPkNo;
                @SerializedName(value = "MODEL")
                public String model;
                @SerializedName(value = "STK_NAME")
                public String name;
                @SerializedName(value = "PK_NO")
                public String pkNo;
                @SerializedName(value = "STK_QTY")
                public int stkQty;
                @SerializedName(value = "UOM")
                public String uom;
                @SerializedName(value = "LIST_PRICE")
                public String listPrice;
                @SerializedName(value = "STK_C")
                public String stkC;
                @SerializedName(value = "URL_ADDR")
                public String urlAddr;
            }

            public static class GoodsUnit implements Serializable {
                @SerializedName(value = "PACK_UOM")
                public String stcName;
                @SerializedName(value = "STK_C")
                public String stcId;
                public boolean isCurnt; //是否为当前选中的
            }

        }

    }
}
