/*
 * Holds the result of a payment request, a QR code string, a redirect address and a batch id. Gson
 * fills it from JSON, and it moves between Android components as a Parcelable.
 */
package com.welribex.bclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AgriculturalPayStatus implements Parcelable {

    @SerializedName(value = "qrCode")
    private String qrCode;
    /**
     * The JSON key redirect is stored in url and exposed through getUrl and setUrl.
     */
    @SerializedName(value = "redirect")
    private String url;
    @SerializedName(value = "batchId")
    private String batchId;

    public AgriculturalPayStatus() {
    }

    public String getBatchId() {
        return batchId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getUrl() {
        return url;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Writes qrCode, url and batchId in that order, and the Parcel constructor reads them back in
     * the same order. Adding or reordering a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qrCode);
        dest.writeString(this.url);
        dest.writeString(this.batchId);
    }

    protected AgriculturalPayStatus(Parcel in) {
        this.qrCode = in.readString();
        this.url = in.readString();
        this.batchId = in.readString();
    }

    /**
     * Android calls this to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<AgriculturalPayStatus> CREATOR = new Creator<AgriculturalPayStatus>() {
        @Override
        public AgriculturalPayStatus createFromParcel(Parcel source) {
            return new AgriculturalPayStatus(source);
        }

        @Override
        public AgriculturalPayStatus[] newArray(int size) {
            return new AgriculturalPayStatus[size];
        }
    };
}
