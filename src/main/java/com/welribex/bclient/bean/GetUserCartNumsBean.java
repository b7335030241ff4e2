/*
 * Holds one goods ID with its cart quantity, which Gson reads from the qty and goodsId keys.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：会员购物车数量 {"qty":2,"goodsId":"34234e5p3R2hJrq3qLW50bzd"}
 */
public class GetUserCartNumsBean implements Serializable{
    @SerializedName("qty")
    public int qty;
    @SerializedName("goodsId")
    public String goodsId;
}
