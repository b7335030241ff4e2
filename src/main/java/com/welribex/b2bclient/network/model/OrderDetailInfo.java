/*
 * Models an order-detail reply: a status code, a message, an oper string and a DataBean that
 * bundles the order header, an applied coupon and a list of logistics steps. OrderBean maps
 * upper-case JSON keys onto public camelCase fields and nests its line items as OrderItemInfo2
 * objects, so Gson builds the whole order tree in one pass. Amounts mix types: order totals and
 * freight are doubles, while the coupon, points and misc payment amounts are strings, so
 * arithmetic across them needs parsing first.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getOper() {
        return oper;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Any of the three parts is null when the reply omits it; for example, an order with no coupon
     * key leaves coupon null.
     */
    public static class DataBean {

        private OrderCoupon coupon;
        private OrderBean order;
        private List<LogisticsBean> logistics;

        public OrderCoupon getCoupon() {
            return coupon;
        }

        public List<LogisticsBean> getLogistics() {
            return logistics;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setCoupon(OrderCoupon coupon) {
            this.coupon = coupon;
        }

        public void setLogistics(List<LogisticsBean> logistics) {
            this.logistics = logistics;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Has public fields and no accessors, and is Serializable, so an order header can go
         * through Java serialization on its own.
         */
        public static class OrderBean implements Serializable {
            @SerializedName(value = "MAS_NO")
            public String masNo;
            @SerializedName(value = "AMOUNT")
            public double amount;
            @SerializedName(value = "O_AMOUNT")
            public double oAmount;
            @SerializedName(value = "B_AMOUNT")
            public double bAmount;
            /**
             * userNo and pkNo are ints, so a missing key yields 0, while custCode and the other
             * identifiers below stay strings.
             */
            @SerializedName(value = "USER_NO")
            public int userNo;
            @SerializedName(value = "QTY")
            public int qty;
            @SerializedName(value = "PK_NO")
            public int pkNo;
            @SerializedName(value = "CUST_CODE")
            public String custCode;
            @SerializedName(value = "CUST_NAME")
            public String custName;
            @SerializedName(value = "RECEIVER_NAME")
            public String receiverName;
            @SerializedName(value = "RECEIVER_ADDRESS")
            public String receiverAddress;
            @SerializedName(value = "RECEIVER_MOBILE")
            public String receiverMobile;
            @SerializedName(value = "DELIVERY_TYPE")
            public String deliveryType;
            @SerializedName(value = "STATUS_FLG")
            public String statusFlg;
            /**
             * The JSON key DISASM_STATE feeds the field spelled dismasStatus.
             */
            @SerializedName(value = "DISASM_STATE")
            public String dismasStatus;
            @SerializedName(value = "OM_CREATE_DAT")
            public String createDate;
            /**
             * The Java name repeats the JSON key. This field is a double, while the coupon, points
             * and misc amounts that follow are strings, so a COUPON_AMOUNT of "5.00" arrives as
             * text and must be parsed before it is combined with DIFF_MISC_AMT.
             */
            @SerializedName(value = "DIFF_MISC_AMT")
            public double DIFF_MISC_AMT;
            @SerializedName(value = "COUPON_AMOUNT")
            public String couponAmount;
            @SerializedName(value = "POINTS_AMOUNT")
            public String pointsAmount;
            @SerializedName(value = "MISC_PAY_AMT")
            public String miscPayAmt;
            @SerializedName(value = "PAYMENT_TYPE")
            public String paymentType;
            @SerializedName(value = "PAY_STATUS")
            public String payStatus;
            @SerializedName(value = "FREIGHT")
            public double freight;
            @SerializedName(value = "ORDER_TYPE")
            public String orderType;
            @SerializedName(value = "SP_USER_NO")
            public String spUserNo;
            @SerializedName(value = "SP_NAME")
            public String spName;
            @SerializedName(value = "STM_NAME")
            public String stmName;
            @SerializedName(value = "REMARK")
            public String remark;
            @SerializedName(value = "PAY_NOTE1")
            public String payNote1;
            /**
             * The key orderItem is lower-case, unlike its siblings. Items use OrderItemInfo2,
             * which has upper-case keys, not OrderItemInfo, which has camelCase keys.
             */
            @SerializedName(value = "orderItem")
            public List<OrderItemInfo2> orderItem;
        }

        /**
         * Each step pairs a description with an action date string, and the list keeps the order
         * of the JSON array.
         */
        public static class LogisticsBean implements Serializable {
            @SerializedName(value = "DESCRIPTION")
            public String description;
            @SerializedName(value = "ACTION_DATE")
            public String actionDate;
        }

        /**
         * An inner class rather than a static nested one, so creating it in Java code needs an
         * enclosing DataBean, as in data.new OrderCoupon(). Its keys cpName and cpValue are
         * camelCase.
         */
        public class OrderCoupon implements Serializable {
            @SerializedName(value = "cpName")
            public String cpName;
            @SerializedName(value = "cpValue")
            public double cpValue;
        }
    }
}
