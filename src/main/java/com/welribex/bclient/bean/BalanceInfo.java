/*
 * Maps one balance record from JSON. Every value is a String, amounts and creation time included,
 * so sums or ordering need parsing first.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BalanceInfo implements Serializable {

    @SerializedName(value = "AMOUNT")
    public String amount;
    @SerializedName(value = "SEQFLAG")
    public String seqflag;
    @SerializedName(value = "CUST_ID")
    public String custId;
    @SerializedName(value = "ORDERID")
    public String orderId;
    @SerializedName(value = "SALE_AMOUNT")
    public String saleAmount;
    @SerializedName(value = "PREAMOUNT")
    public String preAmount;
    @SerializedName(value = "NOTE")
    public String note;
    @SerializedName(value = "CREATE_TIME")
    public String createTime;
}
