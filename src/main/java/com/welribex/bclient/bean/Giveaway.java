/*
 * Holds one gift item that Gson reads from upper-case keys. The prices, base quantity and ATP_QTY
 * arrive as Strings and need parsing before arithmetic, while stkQty is an int, so a fractional
 * STK_QTY fails to parse.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：赠菜bean
 */
public class Giveaway implements Serializable{

    @SerializedName("STK_C")
    public String stkC;        //商品编号
    @SerializedName("LIST_PRICE")
    public String listPrice;  //吊牌价
    @SerializedName("URL_ADDR")
    public String urlAddr;    //商品图片地址
    @SerializedName("PROM_PRICE")
    public String prom_Price;    //促销价格
    @SerializedName("MODEL")
    public String model;      //原厂编码
    @SerializedName("UOM")
    public String uom;        //包装单位
    @SerializedName("BASE_QTY")
    public String baseQty;    //换算率
    @SerializedName("ATP_QTY")
    public String atpQty;  //最大可采购量
    @SerializedName("STK_QTY")
    public int stkQty;  //赠品活动数量
    @SerializedName("ITEM_PK_NO")
    public String itemPkNo;  //商品主键
    @SerializedName("EP_FLG")
    public String epFlg;
    /**
     * masPkNo and pkNo are separate keys from ITEM_PK_NO, so each identifier must be read from its
     * own field.
     */
    @SerializedName("MAS_PK_NO")
    public String masPkNo;
    @SerializedName("PK_NO")
    public String pkNo;
    @SerializedName("STK_NAME")
    public String name;

}
