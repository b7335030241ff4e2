/*
 * Maps one promotion rule row from JSON. Only baseQty is numeric, so an absent key reads as 0,
 * while the discount and free quantity stay strings for callers to parse.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivePromsubsBean implements Serializable {
    @SerializedName(value = "discNum")
    public String discNum;
    @SerializedName(value = "freeQty")
    public String freeQty;
    @SerializedName(value = "baseQty")
    public int baseQty;
    @SerializedName(value = "masPkNo")
    public String masPkNo;
    @SerializedName(value = "pkNo")
    public String pkNo;
}
