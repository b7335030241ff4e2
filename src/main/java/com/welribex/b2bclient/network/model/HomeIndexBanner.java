/*
 * Holds one home banner: an image address, a target address and a caption. Gson binds each of
 * these to the key in its SerializedName.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

public class HomeIndexBanner {

    /**
     * Filled from the key imgUrl, not imageUrl.
     */
    @SerializedName(value = "imgUrl")
    private String imageUrl;
    @SerializedName(value = "targetUrl")
    private String targetUrl;
    /**
     * The caption field word is filled from the JSON key boxDesc.
     */
    @SerializedName(value = "boxDesc")
    private String word;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }


}
