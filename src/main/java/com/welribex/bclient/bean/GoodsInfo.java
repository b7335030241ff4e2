/*
 * Holds one product for listing and purchase, read from upper-case keys, with stock and both
 * prices arriving as Strings.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
    @SerializedName("CAT_ID")
    public String catId;           //商品类目CAT_ID
    @SerializedName("URL_ADDR")
    public String goodsImg;        //商品图片地址
    @SerializedName("NAME")
    public String goodsName;       //商品名称
    @SerializedName("ATP_QTY")
    public String goodsNum;         //ATP
    @SerializedName("LIST_PRICE")
    public String listPrice;   //老价格
    @SerializedName("NET_PRICE")
    public String promotionPrice; //折扣价格
    @SerializedName("STK_C")
    public String stkC;            //商品编号
    /**
     * No annotation ties this to a server key, so Gson reads a buyCount key if one is present and
     * otherwise it starts at 1.
     */
    public int buyCount = 1;//可以购买的商品的数量
    @SerializedName("USER_NAME")
    public String userName;
}
