/*
 * A coupon record mapped by Gson from uppercase JSON keys, including its status and validity
 * dates.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 优惠券信息
 */
public class CouponsInfo implements Serializable  {

    @SerializedName("CP_ID")
    public String cpId;

    @SerializedName("CP_CODE")
    public String code;

    @SerializedName("CP_NAME")
    public String name;

    @SerializedName("CP_VALUE")
    public double value;

    /**
     * The empty-string defaults remain when the date keys are absent, but an explicit JSON null
     * replaces them with null.
     */
    @SerializedName("CM_DATE_FROM")
    public String dateFrom = "";

    @SerializedName("CM_DATE_TO")
    public String dateTo = "";

    @SerializedName("MIN_AMT_NEED")
    public String minNeed;

    @SerializedName("STATUS_FLG")
    public String status;

}
