/*
 * Holds one order summary read from upper-case keys, with both overall and M_-prefixed values and
 * its product lines in orderItem. The class is Serializable, and so is OrderItemInfo. Gson fills a
 * List field with an ArrayList, so a parsed order can be serialized whole with its items.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：所有订单信息
 */
public class OrderInfo implements Serializable {
    /**
     * It is an int, so a PK_NO beyond the int range or with a fraction fails to parse.
     */
    @SerializedName("PK_NO")
    public int pkNo;//订单PK

    @SerializedName("OM_CREATE_DAT")
    public String createDate;

    @SerializedName("ORDER_TYPE")
    public String orderType;

    @SerializedName("M_CREATE_DAT")
    public String mCreageDate;

    @SerializedName("M_MAS_NO")
    public String mMasNo;
    //订单下面只有一个商品就是这个数据， 错的
    @SerializedName("DIF_DAY")
    public int difDay;

    @SerializedName("DELIVERY_TYPE")
    public String deliveryType;

    @SerializedName("CUST_CODE")
    public String custCode;

    @SerializedName("CUST_NAME")
    public String custName;

    @SerializedName("STATUS_FLG")
    public String statusFlg;//订单初始状态

    /**
     * M_AMOUNT, M_FREIGHT and the two misc pay fields are Strings, unlike amount and freight,
     * which are doubles, so convert them before comparing.
     */
    @SerializedName("M_AMOUNT")
    public String mAmont;

    @SerializedName("M_FREIGHT")
    public String mFreight;

    @SerializedName("RECEIVER_NAME")
    public String receiverName;

    @SerializedName("RECEIVER_ADDRESS")
    public String receiverAddress;

    @SerializedName("SP_USER_NO")//自动分配默认为Q
    public String spUserNo;

    @SerializedName("SP_NAME")//自购默认为Q
    public String spName;
    //快递费
    @SerializedName("FREIGHT")
    public double freight;

    @SerializedName("REMARK")
    public String remark;
//支付方式
    @SerializedName("PAYMENT_TYPE")
    public String paymentType;

    @SerializedName("USER_NO")
    public int userNo;

//优惠后的金额
    @SerializedName("AMOUNT")
    public double amount;

    @SerializedName("RECEIVER_MOBILE")
    public String receiverMobile;

    @SerializedName("PAY_STATUS")
    public String payStatus;
//快递费
    @SerializedName("M_MISC_PAY_AMT")
    public String mMiscPayAmt;

    @SerializedName("STM_NAME")
    public String stmName;

    @SerializedName("MAS_NO")//订单号
    public String masNo;
//相当于快递费
    @SerializedName("MISC_PAY_AMT")
    public String miscPayAmt;

    /**
     * Compare these flags as Strings, and note that a missing key leaves null, not N.
     */
    @SerializedName("LOGISTICS_COMMENT_FLG")
    public String logisticsCommentFlg;//物流评价标识 N不需要评价 Y需要评价

    @SerializedName("orderItem") //order商品页面的
    public List<OrderItemInfo> orderItem;

    @SerializedName("COMMENT_FLG")
    public String commentFlg;//评论标记 N未评论 Y已评价 C才【晒图将删除】

    /**
     * qty is a String here, although OrderDetailsInfo holds QTY as an int.
     */
    @SerializedName("QTY")
    public String qty;//商品数量
}
