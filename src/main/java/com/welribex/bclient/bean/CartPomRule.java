/*
 * Holds one promotion rule that Gson reads from the BASE_QTY, DESCRIPTION, FREE_QTY, DISC_NUM and
 * PROM_PRICE keys, with plain accessors. It can pass between Android components as a Parcelable,
 * through writeToParcel and a CREATOR that calls the protected Parcel constructor, or by Java
 * serialization. The Parcel path works only while the constructor reads the five fields in the
 * same order and types that writeToParcel writes.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartPomRule implements Parcelable, Serializable {

    /**
     * 规则
     */
    @SerializedName(value = "BASE_QTY")
    private int countCondition;
    /**
     * 描述
     */
    @SerializedName(value = "DESCRIPTION")
    private String description;

    /**
     * 赠品数或者满多少金额
     */
    @SerializedName(value = "FREE_QTY")
    private int presentationCount;


    /**
     * ,买满2瓶减4元
     */
    @SerializedName(value = "DISC_NUM")
    private String discountNum;

    /**
     * 满足这个条件,只有一件商品时候的价格
     */
    @SerializedName(value = "PROM_PRICE")
    private double discountPrice;

    public int getCountCondition() {
        return countCondition;
    }

    public void setCountCondition(int countCondition) {
        this.countCondition = countCondition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPresentationCount() {
        return presentationCount;
    }

    public void setPresentationCount(int presentationCount) {
        this.presentationCount = presentationCount;
    }

    public void setDiscountNum(String discountNum) {
        this.discountNum = discountNum;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * DISC_NUM arrives as text, unlike the int quantities, so it is returned unparsed.
     */
    public String getDiscountNum() {
        return discountNum;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Writes int, String, int, String, double, and this order is the wire format, so a new field
     * must be added at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countCondition);
        dest.writeString(this.description);
        dest.writeInt(this.presentationCount);
        dest.writeString(this.discountNum);
        dest.writeDouble(this.discountPrice);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; swapping two reads of the same type
     * would silently swap values rather than fail.
     */
    protected CartPomRule(Parcel in) {
        this.countCondition = in.readInt();
        this.description = in.readString();
        this.presentationCount = in.readInt();
        this.discountNum = in.readString();
        this.discountPrice = in.readDouble();
    }

    /**
     * Android uses this creator to rebuild single instances and typed lists, such as the rule list
     * that CartPromotionInfo restores with createTypedArrayList.
     */
    public static final Parcelable.Creator<CartPomRule> CREATOR = new Parcelable.Creator<CartPomRule>() {
        @Override
        public CartPomRule createFromParcel(Parcel source) {
            return new CartPomRule(source);
        }

        @Override
        public CartPomRule[] newArray(int size) {
            return new CartPomRule[size];
        }
    };
}
