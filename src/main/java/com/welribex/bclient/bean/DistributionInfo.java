/*
 * Holds one store delivery record that Gson fills from the upper-case JSON keys in the
 * annotations. Every field is a String, so coordinates and times arrive as text and need parsing
 * before use.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 门店配送信息
 */
public class DistributionInfo implements Serializable{
    @SerializedName("PK_NO")
    public String pkNO;
    @SerializedName("NAME")
    public String disName;
    @SerializedName("STATUS_FLG")
    public String disFlg;
    @SerializedName("LM_NAME")
    public String lmName;
    @SerializedName("LM_CODE")
    public String lmCode;
    @SerializedName("LONGITUDE")
    public String longitude;
    @SerializedName("LATITUDE")
    public String latitude;
    /**
     * disTime is read from DELIVERY_NOTE, separate from the START_TIME and END_TIME keys.
     */
    @SerializedName("DELIVERY_NOTE")
    public String disTime;
    @SerializedName("UUID")
    public String uuid;
    @SerializedName("START_TIME")
    public String startTime;
    @SerializedName("END_TIME")
    public String endTime;
    @SerializedName("SHOP_STATUS_FLG")
    public String shopStatusFlg;

}
