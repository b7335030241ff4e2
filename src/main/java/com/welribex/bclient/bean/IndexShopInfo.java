/*
 * Holds one home-page activity product parsed from upper-case keys. The name and the stock each
 * have two fields, one for each key variant. Only the fields whose keys the response sends get
 * filled, and the rest keep their defaults.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：首页活动商品信息
 */
public class IndexShopInfo implements Serializable {
    @SerializedName("STK_C")
    public String stkC;            //商品编号
    @SerializedName("LEFT_MAX_QTY")
    public String itemLeftMaxQty;  //剩余申购量
    @SerializedName("ITEM_PK_NO")
    public String itemPkNo;         //商品主键
    @SerializedName("MAS_PK_NO")
    public String masPkNo;
    @SerializedName("PK_NO")
    public String specialId;        //特价专单
    @SerializedName("NAME")
    public String shopNameForNew;  //新品商品的商品名称
    @SerializedName("STK_NAME")
    public String shopNameForSpecia;//特价的商品名称
    @SerializedName("SINGLE_CUST_QTY")
    public String singBuyMax;  //单品限购量
    /**
     * Both stock fields start at 1, so when only ATP is sent, stock_r still reads 1 whatever the
     * real stock is.
     */
    @SerializedName("ATP_QTY")
    public float stock_r = 1;//库存← 第二接口返回的是这个
    @SerializedName("ATP")
    public float stock = 1;    //库存← 首次返回是这个
    @SerializedName("NET_PRICE")
    public double netPrice; //老价格
    @SerializedName("PROM_PRICE")
    public double fromPrice;     //活动/特价/折扣 后的 价格
    @SerializedName("LIST_PRICE")
    public double listPrice;   //吊牌价格
    @SerializedName("URL_ADDR")
    public String urlAddr;         //商品图片地址
    /**
     * It is unannotated and starts at 1 unless a count key arrives.
     */
    public int count = 1;//可以购买的商品的数量

}
