/*
 * Maps one delivery-point row from JSON, binding upper-case keys to camelCase fields.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddDistributionListInfo implements Serializable {

    @SerializedName(value = "USER_NAME")
    public String userName;
    @SerializedName(value = "CODE")
    public String code;
    /**
     * Latitude, longitude and distance arrive as strings, so any code that places or sorts points
     * must parse them and cope with null or malformed text.
     */
    @SerializedName(value = "LATITUDE")
    public String latitude;
    @SerializedName(value = "DISTANCE")
    public String distance;
    @SerializedName(value = "AREA_ID")
    public String areaId;
    @SerializedName(value = "CRM_ADDRESS1")
    public String crmAddress1;
    @SerializedName(value = "LONGITUDE")
    public String longitude;
    @SerializedName(value = "AREA_NAME1")
    public String areaName1;
    @SerializedName(value = "AREA_NAME2")
    public String areaName2;
    @SerializedName(value = "GRADE")
    public String grade;
    @SerializedName(value = "LM_NAME")
    public String lmName;
}
