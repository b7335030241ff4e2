/*
 * Holds one packaging option, and the unannotated isCurnt defaults to false and flags the current
 * one.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

public class GoodsUnit {

    @SerializedName("STK_C")
    public String stcId;        //包装id
    @SerializedName("PACK_UOM")
    public String stcName;      //包装名称
    public boolean isCurnt;     //是否为当前
}
