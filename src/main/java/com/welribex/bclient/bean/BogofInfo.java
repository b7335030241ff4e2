package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 买赠商品实体类
 */

public class BogofInfo implements Serializable {
    /**
     * 商品pk
     */
    @SerializedName(value = "PK_NO")
    public int id;
    /**
     * 图片地址
     */
    @SerializedName(value = "THUMBNAIL")
    public String imgUrl;
    /**
     * 商品名
     */
    @SerializedName(value = "NAME")
    public String name;

    /**
     * 供应商
     */
    @SerializedName(value = "VENDOR_CODE")
    public String code;
    /**
     * 最低促销价格
     */
    @SerializedName(value = "LOW_PRICE")
    public double price;
    /**
     * 结束时间
     */
    @SerializedName(value = "END_TIME")
    public String endTime;
    /**
     * 促销规则文本
     */
    @SerializedName(value = "REF_NO")
    public String saleRule;

    /**
     * 店铺名字
     */
    @SerializedName(value = "USER_NAME")
    public String userName;

}
