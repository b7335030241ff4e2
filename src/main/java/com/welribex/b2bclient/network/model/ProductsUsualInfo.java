/*
 * Carries a category list and a product list inside the envelope of code, msg and oper. In
 * ProductBean every price and stock field is a String, so callers must parse them and handle text
 * that is not a number. Only STK_NAME_EXT is typed Object.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class ProductsUsualInfo {

    private int code;
    private DataBean data;
    private String msg;
    private String oper;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getOper() {
        return oper;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    /**
     * Labelled ResultBean. data prints via DataBean's inherited Object.toString, so the overrides
     * on ProductBean and CateBean are not reached from here.
     */
    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Payload; cate and product are separate lists, and this class keeps no link between a
     * category and a product.
     */
    public static class DataBean {
        private List<CateBean> cate;
        private List<ProductBean> product;

        public List<CateBean> getCate() {
            return cate;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        /**
         * One product; every field starts as null, so a getter returns null for anything never
         * set.
         */
        public static class ProductBean  implements Serializable{

            /**
             * ATP is a String here, whereas the ProductsIncreasedInfo beans hold it as an int.
             */
            private String ATP;
            private String LIST_PRICE;
            private String MODLE;
            private String NAME;
            private String NET_PRICE;
            private String STK_C;
            private Object STK_NAME_EXT;
            private String URL_ADDR;

            public String getATP() {
                return ATP;
            }

            public String getLIST_PRICE() {
                return LIST_PRICE;
            }

            public String getMODLE() {
                return MODLE;
            }

            public String getNAME() {
                return NAME;
            }

            public String getNET_PRICE() {
                return NET_PRICE;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public Object getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setATP(String ATP) {
                this.ATP = ATP;
            }

            /**
             * Takes the price as text with no parsing or format check, so an empty string is
             * stored as is.
             */
            public void setLIST_PRICE(String LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public void setNET_PRICE(String NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public void setSTK_NAME_EXT(Object STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }

            /**
             * Lists fields in a fixed order that differs from declaration order. Strings are
             * quoted, but STK_NAME_EXT is not: it prints through its own toString or as null.
             * Example: NAME "A", LIST_PRICE "10" and the rest null give
             * ProductBean{STK_NAME_EXT=null, NAME='A', STK_C='null', LIST_PRICE='10', ATP='null',
             * URL_ADDR='null', MODLE='null', NET_PRICE='null'}.
             */
            @Override
            public String toString() {
                return "ProductBean{" +
                        "STK_NAME_EXT=" + STK_NAME_EXT +
                        ", NAME='" + NAME + '\'' +
                        ", STK_C='" + STK_C + '\'' +
                        ", LIST_PRICE='" + LIST_PRICE + '\'' +
                        ", ATP='" + ATP + '\'' +
                        ", URL_ADDR='" + URL_ADDR + '\'' +
                        ", MODLE='" + MODLE + '\'' +
                        ", NET_PRICE='" + NET_PRICE + '\'' +
                        '}';
            }
        }

        /**
         * One category entry pairing an id and a name for CAT2 and for CAT3. The ids are Strings,
         * so compare them with equals, not ==.
         */
        public static class CateBean implements Serializable{

            private String CAT2_ID;
            private String CAT2_NAME;
            private String CAT3_ID;
            private String CAT3_NAME;

            public String getCAT2_ID() {
                return CAT2_ID;
            }

            public String getCAT2_NAME() {
                return CAT2_NAME;
            }

            public String getCAT3_ID() {
                return CAT3_ID;
            }

            public String getCAT3_NAME() {
                return CAT3_NAME;
            }

            public void setCAT2_ID(String CAT2_ID) {
                this.CAT2_ID = CAT2_ID;
            }

            public void setCAT2_NAME(String CAT2_NAME) {
                this.CAT2_NAME = CAT2_NAME;
            }

            public void setCAT3_ID(String CAT3_ID) {
                this.CAT3_ID = CAT3_ID;
            }

            public void setCAT3_NAME(String CAT3_NAME) {
                this.CAT3_NAME = CAT3_NAME;
            }

            /**
             * Prints in the order CAT2_ID, CAT3_NAME, CAT3_ID, CAT2_NAME, each quoted, with null
             * fields shown as 'null'.
             */
            @Override
            public String toString() {
                return "CateBean{" +
                        "CAT2_ID='" + CAT2_ID + '\'' +
                        ", CAT3_NAME='" + CAT3_NAME + '\'' +
                        ", CAT3_ID='" + CAT3_ID + '\'' +
                        ", CAT2_NAME='" + CAT2_NAME + '\'' +
                        '}';
            }
        }
    }
}
