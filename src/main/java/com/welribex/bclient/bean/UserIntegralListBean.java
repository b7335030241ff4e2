/*
 * Groups the point detail records for one date. Gson maps the JSON keys date and pointDetails onto
 * the two public fields, which the accessors also expose. Java serialization of the list needs
 * IntegralPointBean to be serializable too.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 积分获得列表
 */
public class UserIntegralListBean implements Serializable {

    @SerializedName(value = "date")
    public String date;
    /**
     * Gson leaves this null when the key is absent, so getPointDetails can return null.
     */
    @SerializedName(value = "pointDetails")
    public List<IntegralPointBean> pointDetails;

    public String getDate() {
        return date;
    }



    public List<IntegralPointBean> getPointDetails() {
        return pointDetails;
    }



    public void setDate(String date) {
        this.date = date;
    }



    public void setPointDetails(List<IntegralPointBean> pointDetails) {
        this.pointDetails = pointDetails;
    }


}
