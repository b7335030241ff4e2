/*
 * Holds a response made of three independent lists, newRec, npv and sup, inside an envelope of an
 * int code, a msg and an oper string. Callers check the envelope first, then call getData and one
 * of its list getters. Every member is a plain getter or setter with no checks, so null, empty
 * lists and any numbers are accepted as given. A list getter returns null when its list was never
 * set, and a setter stores the caller's list as passed, not a copy.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope; code starts at 0 and data, msg and oper start as null until their setters run.
 */
public class ProductsIncreasedInfo {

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
     * Builds a one-line text for logs under the label ResultBean, with code quoted like the
     * strings. data prints through DataBean's inherited Object.toString, which shows a class name
     * and hash, not the lists. Example: code 0, msg "ok", oper and data null give
     * ResultBean{data=null, code='0', msg='ok', oper='null'}.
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
     * Payload of the response; the three lists may differ in length, and nothing here keeps their
     * entries in step with one another.
     */
    public static class DataBean {
        private List<NewRecBean> newRec;
        private List<NpvBean> npv;
        private List<SupBean> sup;

        public List<NewRecBean> getNewRec() {
            return newRec;
        }

        public List<NpvBean> getNpv() {
            return npv;
        }

        public List<SupBean> getSup() {
            return sup;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getNewRec.
         */
        public void setNewRec(List<NewRecBean> newRec) {
            this.newRec = newRec;
        }

        public void setNpv(List<NpvBean> npv) {
            this.npv = npv;
        }

        public void setSup(List<SupBean> sup) {
            this.sup = sup;
        }

        /**
         * One newRec entry. Prices are whole ints and ATP_QTY is a float, so a fractional price
         * cannot be held here. Unlike NpvBean and SupBean it does not implement Serializable, so
         * writing it with ObjectOutputStream throws NotSerializableException.
         */
        public static class NewRecBean {

            /**
             * A float, so the quantity is kept at float precision; unset, it reads 0.0.
             */
            private float ATP_QTY;
            private int CAT_ID;
            private int LIST_PRICE;
            private String MODLE;
            private String NAME;
            private int NET_PRICE;
            private String STK_C;
            private String STK_NAME_EXT;
            private String URL_ADDR;

            public float getATP_QTY() {
                return ATP_QTY;
            }

            public int getCAT_ID() {
                return CAT_ID;
            }

            public int getLIST_PRICE() {
                return LIST_PRICE;
            }

            public String getMODLE() {
                return MODLE;
            }

            public String getNAME() {
                return NAME;
            }

            public int getNET_PRICE() {
                return NET_PRICE;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setATP_QTY(float ATP_QTY) {
                this.ATP_QTY = ATP_QTY;
            }

            public void setCAT_ID(int CAT_ID) {
                this.CAT_ID = CAT_ID;
            }

            public void setLIST_PRICE(int LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public void setNET_PRICE(int NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }
        }

        /**
         * One sup entry: two names, a user name and an int user number that reads 0 when unset. It
         * is a distinct type from ProductsSaleInfo.DataBean.SupBean even though the fields match,
         * so one cannot be passed where the other is expected.
         */
        public static class SupBean implements Serializable{

            private String ALT_NAME;
            private String NAME;
            private String USER_NAME;
            private int USER_NO;

            public String getALT_NAME() {
                return ALT_NAME;
            }

            public String getNAME() {
                return NAME;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public int getUSER_NO() {
                return USER_NO;
            }

            public void setALT_NAME(String ALT_NAME) {
                this.ALT_NAME = ALT_NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            public void setUSER_NO(int USER_NO) {
                this.USER_NO = USER_NO;
            }
        }

        /**
         * One npv entry with the same fields as NewRecBean plus an int ATP. Every field is a
         * primitive or a String, so the whole object can be written with Java serialization.
         */
        public static class NpvBean implements Serializable{

            /**
             * An int, while ATP_QTY is a float; the two are set independently and nothing here
             * ties one to the other.
             */
            private int ATP;
            private float ATP_QTY;
            private int CAT_ID;
            private int LIST_PRICE;
            private String MODLE;
            private String NAME;
            private int NET_PRICE;
            private String STK_C;
            private String STK_NAME_EXT;
            private String URL_ADDR;

            public int getATP() {
                return ATP;
            }

            public float getATP_QTY() {
                return ATP_QTY;
            }

            public int getCAT_ID() {
                return CAT_ID;
            }

            public int getLIST_PRICE() {
                return LIST_PRICE;
            }

            public String getMODLE() {
                return MODLE;
            }

            public String getNAME() {
                return NAME;
            }

            public int getNET_PRICE() {
                return NET_PRICE;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setATP(int ATP) {
                this.ATP = ATP;
            }

            public void setATP_QTY(float ATP_QTY) {
                this.ATP_QTY = ATP_QTY;
            }

            public void setCAT_ID(int CAT_ID) {
                this.CAT_ID = CAT_ID;
            }

            public void setLIST_PRICE(int LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public void setNET_PRICE(int NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }
        }
    }
}
