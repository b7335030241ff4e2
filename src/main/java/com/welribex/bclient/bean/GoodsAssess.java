/*
 * Holds one product review parsed from upper-case keys and tied to its order and order line
 * through OrderId and OrderItemId. Scores, dates and flags are all kept as Strings.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 单品评论
 */
public class GoodsAssess implements Serializable {

    @SerializedName("PRODUCT_THUMBNAIL")
    public String imageUrl;     //图片地址

    @SerializedName("USER_NAME")
    public String userName;     //用户名称

    @SerializedName("CREATE_DATE")
    public String createDate;   //评论时间

    @SerializedName("STK_NAME")
    public String goodsName;    //商品名称

    @SerializedName("STK_C")
    public String goodsId;      //商品id

    @SerializedName("SCORE")
    public String score;        //商品评分

    @SerializedName("CONTENT")
    public String message;      //评论内容

    @SerializedName("STATUS_FLG")
    public String context_flg;  //评论内容标识 1.后台默认差评，2.系统评论

    @SerializedName("ANONYMOUS_FLG")
    public String ANONYMOUS_FLG; //匿名标记 Y 是匿名 N 不是匿名

    @SerializedName("ORDER_PK_NO")
    public String OrderId;      //订单号
    @SerializedName("ORDER_ITEM_PK_NO")
    public String OrderItemId;  //商品号

    /**
     * It has no annotation, so Gson looks for an isContent key, and the value stays true when that
     * key is absent.
     */
    public Boolean isContent = true;
}
