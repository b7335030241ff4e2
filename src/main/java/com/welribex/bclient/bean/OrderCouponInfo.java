/*
 * Holds one coupon's name and its value as a double, which is 0 when absent.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

public class OrderCouponInfo {
    @SerializedName("cpName")
    public String cpName;
    @SerializedName("cpValue")
    public double cpValue;
}
