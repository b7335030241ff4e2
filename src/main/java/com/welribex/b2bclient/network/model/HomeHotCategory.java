package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * Hot categories of the home page (under "hotCatagories" in the home payload). A click opens targetUrl when set,
 * else the goods list of brand id, else a keyword search.
 */
public class HomeHotCategory {

    /**
     * 品牌id
     */
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "imgUrl")
    private String imgUrl;
    @SerializedName(value = "targetUrl")
    private String targetUrl;
    /**
     * 分类级别
     */
    @SerializedName(value = "grade")
    private String grade;
    @SerializedName(value = "keyWord")
    private String keyWord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public String toString() {
        return "HomeHotCategory{id='" + id + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", grade='" + grade + '\'' +
                ", keyWord='" + keyWord + '\'' +
                '}';
    }
}
