/*
 * Holds one order line that Gson reads from camelCase JSON keys, with quantity and price kept as
 * strings, plus a local isContent flag.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItemInfo implements Serializable{

    @SerializedName(value = "stkC")
    public String stkC;
    @SerializedName(value = "stkName")
    public String stkName;
    @SerializedName(value = "uomQty")
    public String uomQty;
    @SerializedName(value = "netPrice")
    public String netPrice;
    @SerializedName(value = "productThumbnail")
    public String productThumbnail;
    @SerializedName(value = "commentFlg")
    public String commentFlg;

    /**
     * Starts true through the field initializer, and a JSON isContent key would overwrite it.
     */
    public Boolean isContent = true;

}
