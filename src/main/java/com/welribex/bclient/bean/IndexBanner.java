/*
 * Gson model for one home banner: its image URL and caption text.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndexBanner implements Serializable {
    @SerializedName("BOX_IMG")
    public String ImageUrl;
    @SerializedName("BOX_DESC")
    public String word;
}
