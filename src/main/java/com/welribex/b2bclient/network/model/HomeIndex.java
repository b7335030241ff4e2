/*
 * Gathers the home page payload into four lists: guides, banners, hot categories and hot products.
 * Gson fills each list from the JSON key named in its SerializedName.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeIndex {
    /**
     * The key itemList fills the field guides, so the Java and JSON names differ here.
     */
    @SerializedName(value = "itemList")
    private ArrayList<HomeIndexGuide> guides;
    @SerializedName(value = "banners")
    private ArrayList<HomeIndexBanner> banners;
    /**
     * The JSON key is spelled hotCatagories and must match the source exactly, or the list stays
     * null.
     */
    @SerializedName(value = "hotCatagories")
    private ArrayList<HomeHotCategory> hotCategories;
    @SerializedName(value = "hotProducts")
    private ArrayList<HomeHotProducts> hotProducts;

    public ArrayList<HomeIndexGuide> getGuides() {
        return guides;
    }

    public void setGuides(ArrayList<HomeIndexGuide> guides) {
        this.guides = guides;
    }

    public ArrayList<HomeIndexBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<HomeIndexBanner> banners) {
        this.banners = banners;
    }

    public ArrayList<HomeHotCategory> getHotCategories() {
        return hotCategories;
    }

    public void setHotCategories(ArrayList<HomeHotCategory> hotCategories) {
        this.hotCategories = hotCategories;
    }

    public ArrayList<HomeHotProducts> getHotProducts() {
        return hotProducts;
    }

    public void setHotProducts(ArrayList<HomeHotProducts> hotProducts) {
        this.hotProducts = hotProducts;
    }
}
