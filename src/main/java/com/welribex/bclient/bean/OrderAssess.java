/*
 * Holds an order's logistics scores and its per-product reviews. The scores and flags are Strings,
 * and the review list comes from the review key.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 物流评论和所有评论bean
 */
public class OrderAssess implements Serializable {
    @SerializedName("PACKAGING_SCORE")
    public String greetNum;         //打招呼

    @SerializedName("LOGISTICS_SERVICE_SCORE")
    public String postManNum;       //快递效率评分

    @SerializedName("DELIVERY_SPEED_SCORE")
    public String sendSpeedNum;     //送货速度评分

    @SerializedName("LOGISTICS_COMMENT_FLG")
    public String isPostAssess;     //物流评价标识

    @SerializedName("ORDER_PK_NO")
    public String OrderId;          //订单id

    /**
     * It stays null rather than empty when review is missing.
     */
    @SerializedName("review")
    public List<GoodsAssess> goodsAssessList; //单品的评论集合

}
