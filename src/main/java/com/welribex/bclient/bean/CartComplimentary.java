/*
 * Describes one gift item in the cart, with its name, image address, checked flag, available
 * count, maximum count, stock id and stock quantity. Gson fills the private fields from upper-case
 * JSON keys that differ from the Java names. Values move across components through the Parcel
 * constructor and writeToParcel, which must read and write in one fixed order.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 购物车赠品
 */

public class CartComplimentary implements Parcelable,Serializable{

    @SerializedName(value = "STK_NAME")
    private String name;
    @SerializedName(value = "URL_ADDR")
    private String url;
    /**
     * The checked state is a raw string from CHECKED, not a boolean, so callers compare its text
     * value.
     */
    @SerializedName(value = "CHECKED")
    private String checked;
    /**
     * ATP maps to count. Because it is an int, a missing key leaves it at 0.
     */
    @SerializedName(value = "ATP")
    private int count;
    /**
     * MAX_QTY maps to surplusCount, which also reads as 0 when the key is absent.
     */
    @SerializedName(value = "MAX_QTY")
    private int surplusCount;
    /**
     * STK, the stock id, is kept as a string in id.
     */
    @SerializedName(value = "STK")
    private String id;
    @SerializedName(value = "STK_QTY")
    private int stkQty;

    public CartComplimentary() {

    }

    /**
     * The order is fixed: three strings, then two ints, then a string, then an int. For example,
     * the int written fourth is read back into count, matching writeToParcel.
     */
    protected CartComplimentary(Parcel in) {
        name = in.readString();
        url = in.readString();
        checked = in.readString();
        count = in.readInt();
        surplusCount = in.readInt();
        id = in.readString();
        stkQty = in.readInt();
    }

    public String getChecked() {
        return checked;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStkQty() {
        return stkQty;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public String getUrl() {
        return url;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStkQty(int stkQty) {
        this.stkQty = stkQty;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name, url, checked, count, surplusCount, id and stkQty in that order. A field added
     * here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(checked);
        dest.writeInt(count);
        dest.writeInt(surplusCount);
        dest.writeString(id);
        dest.writeInt(stkQty);
    }

    /**
     * Android calls this to recreate gifts from a Parcel through the protected constructor and to
     * allocate arrays of them.
     */
    public static final Creator<CartComplimentary> CREATOR = new Creator<CartComplimentary>() {
        @Override
        public CartComplimentary createFromParcel(Parcel in) {
            return new CartComplimentary(in);
        }

        @Override
        public CartComplimentary[] newArray(int size) {
            return new CartComplimentary[size];
        }
    };
}
