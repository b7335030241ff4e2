/*
 * Holds one delivery address, which Gson fills from upper-case keys such as PK_NO and ADDRESS1.
 * addressId is an int, so a PK_NO value that is not a whole number fails parsing, while a missing
 * one reads as 0.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills area and isSelected only from JSON keys with exactly those names, if any are present;
 * otherwise code sets them. isSelected starts false.
 */
public class AddressInfo implements Serializable{
    /**
     * 地址id
     */
    @SerializedName(value = "PK_NO")
    public int addressId;

    /**
     * 地址
     */
    @SerializedName(value = "ADDRESS1")
    public String address;

    /**
     * 用户id(手机号)
     */
    @SerializedName(value = "USER_NO")
    public String userId;
    /**
     * 收货人名称
     */
    @SerializedName(value = "PIC")
    public String name;

    /**
     * 电话
     */
    @SerializedName(value = "MOBILE")
    public String phone;

    /**
     * 电话
     */
    @SerializedName(value = "TEL")
    public String tel;
    /**
     * 是否默认地址（Y 是 N 否）--修改时必传
     */
    @SerializedName(value = "DEF_FLG")
    public String def;
    /**
     * 地区
     */
    public String area;

    /**
     * 地区id
     */
    @SerializedName(value = "AREA_ID")
    public String areaId;

    /**
     * 是否选中
     */
    public boolean isSelected;
}
