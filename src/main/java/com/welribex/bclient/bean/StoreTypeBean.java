/*
 * Maps a store-type option from JSON (its custType code and name) and keeps a local checked flag,
 * starting false, for selection lists. Its getters and setters pass values straight through.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 代表参数 String[] custTypeIds 的值 : private String[] custTypeIds;// 选中的供货范围，数值类型
 * customerType ：区分大客户还是小店 类型id id
 */
public class StoreTypeBean implements Serializable {

    @SerializedName(value = "custType")
    public  String custType;// 供货范围

    @SerializedName(value = "name")
    public  String name;//地区名称

    /**
     * Starts false, and because it is public it can be set directly as well as through setChecked.
     */
    public boolean checked=false;

    public String getCustType() {
        return custType;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

  public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
