/*
 * Holds one home guide entry with a name, an image address, a target type, a target address and a
 * target origin. All are strings bound by Gson through SerializedName. No value is checked or
 * interpreted here, so callers decide how targetType and targetOrigin are used.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

public class HomeIndexGuide {

    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "imgUrl")
    private String imgUrl;
    @SerializedName(value = "targetType")
    private String targetType;
    @SerializedName(value = "targetUrl")
    private String targetUrl;
    @SerializedName(value = "targetOrigin")
    private String targetOrigin;

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * The parameter is named imageUrl, but the setter writes imgUrl, the field bound to the JSON
     * key imgUrl.
     */
    public void setImgUrl(String imageUrl) {
        this.imgUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * The parameter is named title, but the setter writes the name field bound to the key name.
     */
    public void setName(String title) {
        this.name = title;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetOrigin() {
        return targetOrigin;
    }

    public void setTargetOrigin(String targetOrigin) {
        this.targetOrigin = targetOrigin;
    }
}
