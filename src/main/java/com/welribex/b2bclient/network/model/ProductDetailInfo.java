/*
 * Maps a product-detail response for Gson: an envelope of code, oper and msg wraps one ProductBean
 * read from the "data" key. ProductBean holds price, stock, unit, promotion, coupon and
 * specification data, with one nested class for each kind of list or object. Specifications come
 * as two lists: SpecListBean groups SpecValueListBean entries per spec, and StkSpecGroupListBean
 * entries each carry a price, an image, codes and a specValueIdList of strings. SpecValueListBean
 * and GoodsUnit also hold boolean flags with no JSON annotation, which can be changed through
 * setters or by direct field access.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike ProductBean it does not implement Serializable, so a ProductBean can go through Java
 * serialization on its own but the envelope cannot.
 */
public class ProductDetailInfo {

    /**
     * A primitive, so a missing "code" key reads as 0.
     */
    private int code;
    private String oper;
    private String msg;

    /**
     * The server's "data" object is read into this field; it is null when that key is absent.
     */
    @SerializedName("data")
    private ProductBean product;

    public void setCode(int code) {
        this.code = code;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public int getCode() {
        return code;
    }

    public String getOper() {
        return oper;
    }

    public String getMsg() {
        return msg;
    }

    public ProductBean getProduct() {
        return product;
    }

    public static class ProductBean implements Serializable {
        /**
         * A float, so fractional stock survives; quoted numeric strings parse too, but non-numeric
         * text makes Gson throw and the whole parse fails.
         */
        @SerializedName("ATP_QTY")
        public float goodsNum;
        @SerializedName("name")
        public String shopName;
        @SerializedName("stkC")
        public String shopNum;
        @SerializedName("uom")
        public String uom;
        @SerializedName("MIN_QTY")
        public float minQty;
        @SerializedName("LEFT_MAX_QTY")
        public float leftMaxqty;
        @SerializedName("ULIST")
        public List<GoodsUnit> unit;
        @SerializedName("FLIST")
        public List<Giveaway> list;
        @SerializedName("picUrlList")
        public List<String> urlList;
        @SerializedName("description")
        public String infomation;
        /**
         * netPrice and listPrice parse as double and read 0.0 when missing.
         */
        @SerializedName("netPrice")
        public double price;
        @SerializedName("listPrice")
        public double oldPrice;
        @SerializedName("MODLE")
        public String modle;
        @SerializedName("MAS_CODE")
        public String masCode;
        @SerializedName("REF_NO")
        public String refNo;
        @SerializedName("STK_NAME_EXT")
        public String exp;
        @SerializedName("SINGLE_CUST_QTY")
        public String singleCustQty;
        @SerializedName("suppName")
        public String serveice;
        /**
         * BASE_QTY and wpmBaseQty stay String, so callers must parse them before any arithmetic.
         */
        @SerializedName("BASE_QTY")
        public String baseQty;
        @SerializedName("wpmBaseQty")
        public String wpmBaseQty;
        @SerializedName("ALLOW_FLG")
        public String ALLOW_FLG;
        /**
         * Null when the response has no PROMD object.
         */
        @SerializedName("PROMD")
        public PROMD promd;
        @SerializedName("limitNum")
        public String limitNum;//每次限购数量

        /**
         * Promotion settings. Times come both as strings (SYSDATE, TIME_FROM, TIME_TO) and as long
         * values (START_S, END_S); the long fields and MIN_AMT_NEED read 0 when missing.
         */
        public static class PROMD implements Serializable{
            @SerializedName("SYSDATE")
            public String sysDate;
            @SerializedName("MIN_AMT_NEED")
            public double minAmtNeed;
            @SerializedName("TIME_FROM")
            public String timeFrom;
            @SerializedName("START_S")
            public long startS;
            @SerializedName("TIME_TO")
            public String timeTo;
            @SerializedName("END_S")
            public long endS;
            /**
             * Kept as a String flag, not parsed into a boolean.
             */
            @SerializedName("PAY_ONLINE_FLG")
            public String bOnline;
        }

        /**
         * No annotation, and it starts at 1. ProductBean has an implicit no-argument constructor,
         * which Gson uses, so the initializer runs and buyCount stays 1 unless the JSON has a key
         * named "buyCount".
         */
        public int buyCount = 1;
        @SerializedName("urlAddr")
        public String urls;
        /**
         * Reuses the coupon type nested in NewCouponInfo; null when "couponlist" is absent.
         */
        @SerializedName("couponlist")
        public List<NewCouponInfo.DataBean.CouponInfo> couponInfos;
        @SerializedName("type")
        public String type;

        /**
         * A String read from "pluC", separate from the int code of the enclosing
         * ProductDetailInfo.
         */
        @SerializedName("pluC")
        public String code;
        @SerializedName("stkSpecGroupList")
        public List<StkSpecGroupListBean> stkSpecGroupList;

        @SerializedName("specList")
        public List<SpecListBean> specList;


        /**
         * Specification-group entry whose fields carry no annotations, so Gson matches keys
         * spelled exactly like the field names.
         */
        public static class StkSpecGroupListBean implements Serializable {

            private String allUom;
            private String imgUrl;
            private float netPrice;
            private String pluc;
            private List<String> specValueIdList;
            private String stkC;
            private String uomSpecValueId;

            public String getAllUom() {
                return allUom;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public float getNetPrice() {
                return netPrice;
            }

            public String getPluc() {
                return pluc;
            }

            public List<String> getSpecValueIdList() {
                return specValueIdList;
            }

            public String getStkC() {
                return stkC;
            }

            public String getUomSpecValueId() {
                return uomSpecValueId;
            }

            public void setAllUom(String allUom) {
                this.allUom = allUom;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            /**
             * Takes an int, which widens into the float field; Gson writes the field directly, so
             * a parsed price can hold a fraction that values set here cannot.
             */
            public void setNetPrice(int netPrice) {
                this.netPrice = netPrice;
            }

            public void setPluc(String pluc) {
                this.pluc = pluc;
            }

            public void setSpecValueIdList(List<String> specValueIdList) {
                this.specValueIdList = specValueIdList;
            }

            public void setStkC(String stkC) {
                this.stkC = stkC;
            }

            public void setUomSpecValueId(String uomSpecValueId) {
                this.uomSpecValueId = uomSpecValueId;
            }


        }

        /**
         * One specification with its selectable values; specValueList is null when absent.
         */
        public static class SpecListBean implements Serializable {

            private String specId;
            private String specName;
            private List<SpecValueListBean> specValueList;

            public String getSpecId() {
                return specId;
            }

            public String getSpecName() {
                return specName;
            }

            public List<SpecValueListBean> getSpecValueList() {
                return specValueList;
            }

            public void setSpecId(String specId) {
                this.specId = specId;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public void setSpecValueList(List<SpecValueListBean> specValueList) {
                this.specValueList = specValueList;
            }

            /**
             * One specification value. The upper-case fields come from matching server keys, while
             * checked, enable and traverse are boolean state kept next to them.
             */
            public static class SpecValueListBean implements Serializable {
                private String NAME;
                private String SPECVALUE;
                private int SPEC_ID;
                private String SPEC_NAME;
                private String SPEC_VALUE_ID;
                private String STK_C;
                private int STK_GROUP_ID;
                /**
                 * checked, enable and traverse have no annotation, so Gson sets them only from
                 * keys with these exact names. Otherwise all three are false: enable through its
                 * initializer, which runs because the class has an implicit no-argument
                 * constructor.
                 */
                private boolean checked;

                public boolean isEnable() {
                    return enable;
                }

                public void setEnable(boolean enable) {
                    this.enable = enable;
                }

                private boolean enable = false;
                private boolean traverse;

                public String getNAME() {
                    return NAME;
                }

                public String getSPECVALUE() {
                    return SPECVALUE;
                }

                public int getSPEC_ID() {
                    return SPEC_ID;
                }

                public String getSPEC_NAME() {
                    return SPEC_NAME;
                }

                public String getSPEC_VALUE_ID() {
                    return SPEC_VALUE_ID;
                }

                public String getSTK_C() {
                    return STK_C;
                }

                public int getSTK_GROUP_ID() {
                    return STK_GROUP_ID;
                }

                public boolean isChecked() {
                    return checked;
                }

                public boolean isTraverse() {
                    return traverse;
                }

                public void setChecked(boolean status) {
                    this.checked = status;
                }

                public void setNAME(String NAME) {
                    this.NAME = NAME;
                }

                public void setSPECVALUE(String SPECVALUE) {
                    this.SPECVALUE = SPECVALUE;
                }

                public void setSPEC_ID(int SPEC_ID) {
                    this.SPEC_ID = SPEC_ID;
                }

                public void setSPEC_NAME(String SPEC_NAME) {
                    this.SPEC_NAME = SPEC_NAME;
                }

                public void setSPEC_VALUE_ID(String SPEC_VALUE_ID) {
                    this.SPEC_VALUE_ID = SPEC_VALUE_ID;
                }

                public void setSTK_C(String STK_C) {
                    this.STK_C = STK_C;
                }

                public void setSTK_GROUP_ID(int STK_GROUP_ID) {
                    this.STK_GROUP_ID = STK_GROUP_ID;
                }

                public void setTraverse(boolean traverse) {
                    this.traverse = traverse;
                }
            }
        }

        /**
         * Unit entry from ULIST; PACK_UOM fills stcName and OLD_CODE fills supplier, so the Java
         * names differ from the keys.
         */
        public static class GoodsUnit implements Serializable {
            @SerializedName("STK_C")
            public String stcId;
            @SerializedName("PACK_UOM")
            public String stcName;
            @SerializedName("OLD_CODE")
            public String supplier;
            /**
             * Not annotated: it reads false unless the JSON has a key named "isCurnt", and it can
             * be set directly through the public field.
             */
            public boolean isCurnt;
        }


        /**
         * Entry of FLIST. STK_QTY parses as int, so a fractional or non-numeric value fails the
         * whole parse, while the other numeric-looking keys (BASE_QTY, ATP_QTY, LIST_PRICE,
         * PROM_PRICE) stay String; Gson fills a String field from a JSON number as well.
         */
        public static class Giveaway implements Serializable{
            @SerializedName("ITEM_PK_NO")
            public String itemPkNo;
            @SerializedName("MAS_PK_NO")
            public String masPkNo;
            @SerializedName("PK_NO")
            public String pkNo;
            @SerializedName("STK_C")
            public String stkC;
            @SerializedName("MODEL")
            public String model;
            @SerializedName("STK_QTY")
            public int stkQty;
            @SerializedName("STK_NAME")
            public String name;
            @SerializedName("BASE_QTY")
            public String baseQty;
            @SerializedName("UOM")
            public String uom;
            @SerializedName("ATP_QTY")
            public String atpQty;
            @SerializedName("LIST_PRICE")
            public String listPrice;
            @SerializedName("EP_FLG")
            public String epFlg;

            @SerializedName("PROM_PRICE")
            public String prom_Price;
            @SerializedName("URL_ADDR")
            public String urlAddr;


        }
    }
}
