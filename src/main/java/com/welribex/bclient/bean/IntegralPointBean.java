/*
 * Holds one points record read from camel-case keys, and the accessors only read and write the
 * public fields.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntegralPointBean implements Serializable{
    @SerializedName("dateDesc")
    public String dateDesc;//- 数据描述（昨天，今天，x月x日）
    /**
     * It is an int, so a missing point key leaves 0 and a fractional value fails to parse.
     */
    @SerializedName("point")
    public int point;//- 当前积分值
    /**
     * The String fields stay null when their keys are missing, so display code must guard against
     * null.
     */
    @SerializedName("typeDesc")
    public String typeDesc;
       //- 积分描述
    @SerializedName("dateTimeDesc")
    public String dateTimeDesc;//积分更新时间

    public String getDateDesc() {
        return dateDesc;
    }

    public String getDateTimeDesc() {
        return dateTimeDesc;
    }

    public int getPoint() {
        return point;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    public void setDateTimeDesc(String dateTimeDesc) {
        this.dateTimeDesc = dateTimeDesc;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
