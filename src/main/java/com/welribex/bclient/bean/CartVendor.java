/*
 * Holds one vendor's info and row list from the JSON, plus client-side selection state. isChecked
 * is for normal mode, isEditChecked for edit mode, and isLoseGoods marks the extra vendor that
 * CartResult.convertData builds for invalid goods. toggle and editToggle each flip one flag and
 * return its new value.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/***
 * @Dec 供应商信息
 */
public class CartVendor implements Serializable {
    private boolean isChecked = false;
    private boolean isEditChecked = false;
    /**
     * Has no SerializedName, so Gson fills it only from a key named isLoseGoods; otherwise it
     * stays false until set.
     */
    private boolean isLoseGoods;
    private String LoseGoodsCount;

    @SerializedName("VENDOR_MAP")
    private VendorInfo vendorInfo;

    /**
     * convertData replaces this list with the regrouped rows, which include synthetic header rows.
     */
    @SerializedName("CART_LIST")
    private List<CartGoodsPromotion> cartGoodsPromotions;

    public boolean editToggle() {
        isEditChecked = !isEditChecked;
        return isEditChecked;
    }

    public List<CartGoodsPromotion> getCartGoodsPromotions() {
        return cartGoodsPromotions;
    }

    public String getLoseGoodsCount() {
        return LoseGoodsCount;
    }

    public VendorInfo getVendorInfo() {
        return vendorInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEditChecked() {
        return isEditChecked;
    }

    public boolean isLoseGoods() {
        return isLoseGoods;
    }

    public void setCartGoodsPromotions(List<CartGoodsPromotion> cartGoodsInfos) {
        this.cartGoodsPromotions = cartGoodsInfos;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setEditChecked(boolean isChecked) {
        this.isEditChecked = isChecked;
    }

    public void setLoseGoods(boolean isLoseGoods) {
        this.isLoseGoods = isLoseGoods;
    }

    public void setLoseGoodsCount(String loseGoodsCount) {
        LoseGoodsCount = loseGoodsCount;
    }

    public void setVendorInfo(VendorInfo vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public boolean toggle() {
        isChecked = !isChecked;
        return isChecked;
    }
}
