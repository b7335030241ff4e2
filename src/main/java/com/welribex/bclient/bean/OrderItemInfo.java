/*
 * Holds one ordered product line read from camel-case keys, with the quantity and price as
 * Strings.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：订单商品信息的bean
 */
public class OrderItemInfo implements Serializable {
    @SerializedName("productThumbnail")
    public String productThumbnail;       //商品图片地址

    @SerializedName("stkC")
    public String stkC;                   //商品id

    @SerializedName("uomQty")
    public String uomQty;                 //商品数量

    @SerializedName("stkName")
    public String stkName;                //商品名称

    @SerializedName("netPrice")
    public String netPrice;               //商品价格

    @SerializedName("commentFlg")
    public String commentFlg;//评论标记（晒单时用到 Y 已评价 N 未评价， C 才【晒图将删除】）

    /**
     * It is unannotated, so Gson fills it only from an isContent key, and when that key is absent
     * it stays true.
     */
    public Boolean isContent = true;
}
