/*
 * A coupon entry filled by Gson from uppercase JSON keys: name, code, minimum spend, face value,
 * quantities, type and user.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    public static final String PROP_ = "P";

    @SerializedName("CC_NAME")
    public String name;//优惠券名称

    @SerializedName("CC_CODE")
    public String code;//优惠券code码

    @SerializedName("MIN_AMT_NEED")
    public double minAmtNeed;//最低使用金额

    @SerializedName("CP_VALUE")
    public double value;//优惠券面值

    @SerializedName("CP_QTY")
    public int gotQty;

    @SerializedName("SINGLE_CUST_MAX_QTY")
    public int maxQty;//单人最大领取次数

    @SerializedName("CP_PROP")
    public String prop;//优惠券类型

    @SerializedName("NAME")
    public String mName;

    @SerializedName("USER_NAME")
    public String userName;

    @SerializedName("LEFT_QTY")
    public int leftQty;

    /**
     * Has no SerializedName, so Gson reads it only from a bClick key; otherwise it is false.
     */
    public boolean bClick;
}
