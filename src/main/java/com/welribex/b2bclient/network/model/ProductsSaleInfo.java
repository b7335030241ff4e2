/*
 * Wraps two lists, dpv and sup, in an envelope of code, msg and oper. Plain getters and setters
 * move values in and out with no checks. Most dpv numbers are ints, so an unset number reads 0 and
 * cannot be told apart from a real zero. REF_NO and STK_NAME_EXT are typed Object and need a
 * runtime type check before use.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class ProductsSaleInfo {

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
     * Labelled ResultBean, with data printed through DataBean's inherited Object.toString.
     * Example: code 1 with data, msg and oper null gives ResultBean{data=null, code='1',
     * msg='null', oper='null'}.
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
     * Payload; dpv and sup are separate lists, and this class keeps no link between their entries.
     */
    public static class DataBean {
        private List<DpvBean> dpv;
        private List<SupBean> sup;

        public List<DpvBean> getDpv() {
            return dpv;
        }

        public List<SupBean> getSup() {
            return sup;
        }

        public void setDpv(List<DpvBean> dpv) {
            this.dpv = dpv;
        }

        public void setSup(List<SupBean> sup) {
            this.sup = sup;
        }

        /**
         * One dpv entry. Every field is a primitive, a String or an Object. It implements
         * Serializable, but serializing succeeds only if the objects held in REF_NO and
         * STK_NAME_EXT are themselves serializable.
         */
        public static class DpvBean implements Serializable {

            private int ATP;
            /**
             * A float, while ATP is an int; the two are set independently.
             */
            private float ATP_QTY;
            private int CAT_ID;
            private int ITEM_PK_NO;
            /**
             * LEFT_MAX_QTY and MAX_QTY are separate ints. Nothing here checks that one stays
             * within the other, so any such limit is up to whoever sets them.
             */
            private int LEFT_MAX_QTY;
            /**
             * LIST_PRICE and PROM_PRICE are ints, so only whole numbers fit; a value like 9.5
             * cannot be stored without the caller rounding it.
             */
            private int LIST_PRICE;
            private String MAS_CODE;
            private int MAS_PK_NO;
            private int MAX_QTY;
            private String MODLE;
            private String OLD_CODE;
            private int ORG_NO;
            private int PK_NO;
            private int PROM_PRICE;
            /**
             * Typed Object, so it keeps whatever was assigned without conversion; check it with
             * instanceof before treating it as text or a number.
             */
            private Object REF_NO;
            private int REVIEW_COUNT;
            /**
             * An int here, whereas ProductsInfo keeps the same key SINGLE_CUST_QTY as a String.
             */
            private int SINGLE_CUST_QTY;
            private String STATUS_FLG;
            private String STK_C;
            private String STK_NAME;
            /**
             * Also Object, unlike STK_NAME_EXT in ProductsIncreasedInfo, where it is a String.
             */
            private Object STK_NAME_EXT;
            private String TYPE;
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

            public int getITEM_PK_NO() {
                return ITEM_PK_NO;
            }

            public int getLEFT_MAX_QTY() {
                return LEFT_MAX_QTY;
            }

            public int getLIST_PRICE() {
                return LIST_PRICE;
            }

            public String getMAS_CODE() {
                return MAS_CODE;
            }

            public int getMAS_PK_NO() {
                return MAS_PK_NO;
            }

            public int getMAX_QTY() {
                return MAX_QTY;
            }

            public String getMODLE() {
                return MODLE;
            }

            public String getOLD_CODE() {
                return OLD_CODE;
            }

            public int getORG_NO() {
                return ORG_NO;
            }

            public int getPK_NO() {
                return PK_NO;
            }

            public int getPROM_PRICE() {
                return PROM_PRICE;
            }

            /**
             * Returns the stored reference uncast; casting it to String throws ClassCastException
             * if something else was stored.
             */
            public Object getREF_NO() {
                return REF_NO;
            }

            public int getREVIEW_COUNT() {
                return REVIEW_COUNT;
            }

            public int getSINGLE_CUST_QTY() {
                return SINGLE_CUST_QTY;
            }

            public String getSTATUS_FLG() {
                return STATUS_FLG;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public String getSTK_NAME() {
                return STK_NAME;
            }

            public Object getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public String getTYPE() {
                return TYPE;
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

            public void setITEM_PK_NO(int ITEM_PK_NO) {
                this.ITEM_PK_NO = ITEM_PK_NO;
            }

            public void setLEFT_MAX_QTY(int LEFT_MAX_QTY) {
                this.LEFT_MAX_QTY = LEFT_MAX_QTY;
            }

            public void setLIST_PRICE(int LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public void setMAS_CODE(String MAS_CODE) {
                this.MAS_CODE = MAS_CODE;
            }

            public void setMAS_PK_NO(int MAS_PK_NO) {
                this.MAS_PK_NO = MAS_PK_NO;
            }

            public void setMAX_QTY(int MAX_QTY) {
                this.MAX_QTY = MAX_QTY;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public void setOLD_CODE(String OLD_CODE) {
                this.OLD_CODE = OLD_CODE;
            }

            public void setORG_NO(int ORG_NO) {
                this.ORG_NO = ORG_NO;
            }

            public void setPK_NO(int PK_NO) {
                this.PK_NO = PK_NO;
            }

            public void setPROM_PRICE(int PROM_PRICE) {
                this.PROM_PRICE = PROM_PRICE;
            }

            /**
             * Accepts any object, including null; no type is enforced here.
             */
            public void setREF_NO(Object REF_NO) {
                this.REF_NO = REF_NO;
            }

            public void setREVIEW_COUNT(int REVIEW_COUNT) {
                this.REVIEW_COUNT = REVIEW_COUNT;
            }

            public void setSINGLE_CUST_QTY(int SINGLE_CUST_QTY) {
                this.SINGLE_CUST_QTY = SINGLE_CUST_QTY;
            }

            public void setSTATUS_FLG(String STATUS_FLG) {
                this.STATUS_FLG = STATUS_FLG;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public void setSTK_NAME(String STK_NAME) {
                this.STK_NAME = STK_NAME;
            }

            public void setSTK_NAME_EXT(Object STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }
        }

        /**
         * Same fields as ProductsIncreasedInfo.DataBean.SupBean but a distinct class, so neither
         * can be assigned to the other; USER_NO reads 0 when unset.
         */
        public static class SupBean implements Serializable {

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
    }
}
