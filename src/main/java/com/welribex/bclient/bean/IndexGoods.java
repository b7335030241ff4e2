/*
 * Holds one home-page promotion box, with the prices as Strings while the stock is a float.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：首页特价「MEMU」
 */
public class IndexGoods implements Serializable {
    @SerializedName("STK_C")
    public String id;
    @SerializedName("LIST_PRICE")
    public String oldPrice;         //老价格
    @SerializedName("NET_PRICE")
    public String price;        //新特价
    @SerializedName("BOX_TYPE")
    public String type;         //标市类型 1活动商品
    @SerializedName("STK_NAME")
    public String name;         //商品拉伸名称
    @SerializedName("BOX_DESC")
    public String keyWord;      //显示主标
    /**
     * Gson keeps the initial 1 when ATP_QTY is absent, so missing stock data reads as 1 rather
     * than 0.
     */
    @SerializedName("ATP_QTY")//库存（默认展示）
    public float stock = 1;
    @SerializedName("BOX_IMG")
    public String iamgeUrl;     //图片地址

}
