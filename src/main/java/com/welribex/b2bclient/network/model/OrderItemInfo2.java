/*
 * Holds one order line as nested in OrderDetailInfo, read by Gson from upper-case JSON keys.
 * Quantity and price stay strings, and a list of SpecValue entries holds the item's specification
 * names and values.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderItemInfo2 implements Serializable {

    @SerializedName(value = "STK_C")
    public String stkC;
    @SerializedName(value = "STK_NAME")
    public String stkName;
    @SerializedName(value = "UOM_QTY")
    public String uomQty;
    @SerializedName(value = "NET_PRICE")
    public String netPrice;
    @SerializedName(value = "PRODUCT_THUMBNAIL")
    public String productThumbnail;
    @SerializedName(value = "UOM")
    public String uom;
    /**
     * The JSON key SPEC_VALUE here holds an array of objects, and each of those objects has its
     * own string SPEC_VALUE. The list is null when the key is absent.
     */
    @SerializedName(value = "SPEC_VALUE")
    public List<SpecValue> specValues;

    /**
     * The fields carry no annotations, so their upper-case names are the JSON keys, and the int
     * ids read as 0 when missing.
     */
    public static class SpecValue implements Serializable {

        private int SPEC_VALUE_ID;
        private String SPEC_VALUE;
        private String SPEC_NAME;
        private String STK_C;
        private int SPEC_ID;

        public int getSPEC_VALUE_ID() {
            return SPEC_VALUE_ID;
        }

        public String getSPEC_VALUE() {
            return SPEC_VALUE;
        }

        public String getSPEC_NAME() {
            return SPEC_NAME;
        }

        public String getSTK_C() {
            return STK_C;
        }

        public int getSPEC_ID() {
            return SPEC_ID;
        }

        public void setSPEC_VALUE_ID(int SPEC_VALUE_ID) {
            this.SPEC_VALUE_ID = SPEC_VALUE_ID;
        }

        public void setSPEC_VALUE(String SPEC_VALUE) {
            this.SPEC_VALUE = SPEC_VALUE;
        }

        public void setSPEC_NAME(String SPEC_NAME) {
            this.SPEC_NAME = SPEC_NAME;
        }

        public void setSTK_C(String STK_C) {
            this.STK_C = STK_C;
        }

        public void setSPEC_ID(int SPEC_ID) {
            this.SPEC_ID = SPEC_ID;
        }
    }
}
