/*
 * Maps one business area from the lowercase keys business_area_no and business_area_value.
 * isSelect has no annotation and starts false unless set in code.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

public class BussinessSreaInfo extends BaseInfo {

    /**
     * business_area_value : 金华区
     * business_area_no : 001
     */

    @SerializedName(value = "business_area_no")
    public String busAreaNo;
    @SerializedName(value = "business_area_value")
    public String busAreaValue;
    public boolean isSelect;
}
