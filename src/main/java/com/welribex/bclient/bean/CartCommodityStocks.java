/*
 * Describes one model's stock in the cart: its name, thumbnail, remaining quantity and a nested
 * list of CartGoodsPromotion entries. Gson fills the private fields from upper-case keys, and
 * access goes through the getters and setters. It can travel as a Parcelable or a Serializable.
 * The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 型号库存
 */

public class CartCommodityStocks implements Parcelable,Serializable{

    @SerializedName(value = "STK_NAME")
    private String name;
    @SerializedName(value = "PRODUCT_THUMBNAIL")
    private String imgUrl;
    /**
     * The remaining quantity is kept as text from QTY, so comparisons against stock need parsing,
     * and a missing key leaves it null.
     */
    @SerializedName(value = "QTY")
    private String residueStocks;
    /**
     * Filled from STOCK_LIST. It is null when the key is absent, so callers check before
     * iterating.
     */
    @SerializedName(value = "STOCK_LIST")
    private List<CartGoodsPromotion> goodsPromotionList;

    public CartCommodityStocks(){}

    /**
     * Reads name, imgUrl and residueStocks as strings, then the list, which is the exact order
     * writeToParcel writes them in.
     */
    protected CartCommodityStocks(Parcel in) {
        name = in.readString();
        imgUrl = in.readString();
        residueStocks = in.readString();
        // Rebuilds the list through CartGoodsPromotion.CREATOR. A list written as null comes back
        // as null, not as an empty list.
        goodsPromotionList = in.createTypedArrayList(CartGoodsPromotion.CREATOR);
    }

    public List<CartGoodsPromotion> getGoodsPromotionList() {
        return goodsPromotionList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getResidueStocks() {
        return residueStocks;
    }

    public void setGoodsPromotionList(List<CartGoodsPromotion> goodsPromotionList) {
        this.goodsPromotionList = goodsPromotionList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResidueStocks(String residueStocks) {
        this.residueStocks = residueStocks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(residueStocks);
        dest.writeTypedList(goodsPromotionList);
    }

    /**
     * Android calls this to recreate instances from a Parcel and to size typed arrays.
     */
    public static final Creator<CartCommodityStocks> CREATOR = new Creator<CartCommodityStocks>() {
        @Override
        public CartCommodityStocks createFromParcel(Parcel in) {
            return new CartCommodityStocks(in);
        }

        @Override
        public CartCommodityStocks[] newArray(int size) {
            return new CartCommodityStocks[size];
        }
    };
}
