/*
 * Holds the full detail of one order, read from upper-case keys, with its lines in orderItem. The
 * amounts are mixed: freight and the three AMOUNT fields are doubles, while the misc pay, coupon
 * and points amounts are Strings that need parsing before they can be summed. Unlike OrderInfo, it
 * is not Serializable.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类描述：order details
 */
public class OrderDetailsInfo {
    @SerializedName("ORDER_TYPE")
    public String orderType;

    @SerializedName("CUST_CODE")
    public String custCode;

    @SerializedName("CUST_NAME")
    public String custName;

    @SerializedName("STATUS_FLG")
    public String statusFlg;

    @SerializedName("DELIVERY_TYPE")
    public String deliveryType;

    @SerializedName("RECEIVER_NAME")
    public String receiverName;

    @SerializedName("RECEIVER_ADDRESS")
    public String receiverAddress;

    @SerializedName("SP_USER_NO")
    public String spUserNo;

    @SerializedName("SP_NAME")
    public String spName;

    /**
     * pkNo and userNo are ints, so a key value beyond the int range or with a fraction fails to
     * parse.
     */
    @SerializedName("PK_NO")
    public int pkNo;

    @SerializedName("MAS_NO")
    public String masNo;     //订单号，用于前台显示

    /**
     * qty is an int here, while OrderInfo keeps QTY as a String.
     */
    @SerializedName("QTY")
    public int qty;

    @SerializedName("FREIGHT")
    public double freight;

    @SerializedName("REMARK")
    public String remark;

    @SerializedName("PAYMENT_TYPE")
    public String paymentType;

    @SerializedName("USER_NO")
    public int userNo;

    @SerializedName("B_AMOUNT")
    public double bAmount;

    @SerializedName("O_AMOUNT")
    public double oAmount;

    @SerializedName("AMOUNT")
    public double amount;

    @SerializedName("RECEIVER_MOBILE")
    public String receiverMobile;

    @SerializedName("PAY_STATUS")
    public String payStatus;

    @SerializedName("MISC_PAY_AMT")
    public String miscPayAmt;

    @SerializedName("STM_NAME")
    public String stmName;

    @SerializedName("COUPON_AMOUNT")
    public String couponAmount;

    @SerializedName("POINTS_AMOUNT")
    public String pointsAmount;

    /**
     * createDate comes from OM_CREATE_DAT and stays a String, so callers parse any date
     * themselves.
     */
    @SerializedName("OM_CREATE_DAT")
    public String createDate;

    @SerializedName("orderItem")
    public List<OrderItemInfo2> orderItem;
}
