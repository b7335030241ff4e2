/*
 * Carries one promotion list entry. Gson's SerializedName binds each field to the upper-case JSON
 * key of the same spelling.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 活动页面顶部轮播图实体类
 */

public class ActiveListBean implements Serializable {

    @SerializedName(value = "MAS_NO")
    public String MAS_NO;
    @SerializedName(value = "PK_NO")
    public String PK_NO;
    @SerializedName(value = "REF_NO")
    public String REF_NO;
    @SerializedName(value = "USER_NAME")
    public String USER_NAME;
    @SerializedName(value = "NAME")
    public String NAME;
    @SerializedName(value = "THUMBNAIL")
    public String THUMBNAIL;
    @SerializedName(value = "MAS_CODE")
    public String MAS_CODE;
    @SerializedName(value = "VENDOR_CODE")
    public String VENDOR_CODE;
    @SerializedName(value = "END_TIME")
    public String END_TIME;
    @SerializedName(value = "SECONDS")
    public String SECONDS;
    /**
     * Every field is a String, the price and the seconds and time values included, so callers
     * parse the numbers themselves and must handle null or non-numeric text.
     */
    @SerializedName(value = "LOW_PRICE")
    public String LOW_PRICE;

    @SerializedName(value = "BEGIN_DATE")
    public String BEGIN_DATE;
}
