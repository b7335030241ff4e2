/*
 * Holds an id and a name from the server plus a local activeCheck flag, and the getters and
 * setters only read and write the public fields.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类描述：接口返回的第二个列表中的list的bean
 */
public class HotActiveTypeBean implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    /**
     * It is unannotated, so Gson fills it only from an activeCheck key, and otherwise it starts
     * unchecked.
     */
    public boolean activeCheck = false;

    public boolean isActiveCheck() {
        return activeCheck;
    }

    public void setActiveCheck(boolean activeCheck) {
        this.activeCheck = activeCheck;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
