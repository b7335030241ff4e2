package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 热门活动筛选中的供应商
 */
public class HotActiveVendorsBean implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    /**
     * Selection state in the filter popup; not sent by the server, so it starts false.
     */
    public boolean checked = false;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
