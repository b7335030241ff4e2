/*
 * A category entry filled by Gson from JSON keys; the display name comes from b2bappName and the
 * image address from urlAddr.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategroyInfo implements Serializable {

    @SerializedName("catId")
    public int catId;
    @SerializedName("b2bappName")
    public String catName;
    @SerializedName("parentId")
    public int parentId;
    @SerializedName("grade")
    public int grade;
    @SerializedName("treePath")
    public String treePath;
    @SerializedName("urlAddr")
    public String imageUrl;
    @SerializedName("href")
    public String href;

}
