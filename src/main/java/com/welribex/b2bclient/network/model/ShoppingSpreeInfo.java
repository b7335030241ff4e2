/*
 * Holds a promotion listing response in which code, msg and oper wrap a DataBean. The DataBean
 * carries a SYSDATE string and a list of PROMDLISTBean entries, each describing one promoted item:
 * stock code and names, list and promotion prices, quantity limits, a time window and an image
 * address. All methods only get or set one field, and only the outer class overrides toString.
 * Nothing here is Serializable. Every value except END_TIME is a String, so callers parse prices,
 * quantities and times themselves.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * <pre>
 *     desc   : 购物狂欢
 * </pre>
 */
public class ShoppingSpreeInfo {

    /**
     * DataBean has no toString override, so the outer toString prints it in the default
     * class-name-and-hash form rather than its contents.
     */
    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    /**
     * Wraps code in single quotes like the strings, so a code of 0 prints as code='0'.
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

    public static class DataBean {

        /**
         * Kept as text exactly as received; nothing here parses it or compares it with the item
         * times.
         */
        private String SYSDATE;
        /**
         * May be null if never set; callers must check before iterating.
         */
        private List<PROMDLISTBean> PROMDLIST;

        public String getSYSDATE() {
            return SYSDATE;
        }

        public void setSYSDATE(String SYSDATE) {
            this.SYSDATE = SYSDATE;
        }

        public List<PROMDLISTBean> getPROMDLIST() {
            return PROMDLIST;
        }

        public void setPROMDLIST(List<PROMDLISTBean> PROMDLIST) {
            this.PROMDLIST = PROMDLIST;
        }

        /**
         * Has twenty fields, nineteen of them Strings; only END_TIME is numeric.
         */
        public static class PROMDLISTBean {

            private String END_S;
            /**
             * A long, so it defaults to 0 when unset; no unit or epoch is fixed by this class.
             */
            private long END_TIME;
            private String ITEM_PK_NO;
            /**
             * LEFT_MAX_QTY and SINGLE_CUST_QTY are strings, so comparing them as text orders "10"
             * before "9". Convert them with Integer.parseInt or similar before arithmetic; that
             * throws NumberFormatException on null or non-numeric text.
             */
            private String LEFT_MAX_QTY;
            /**
             * LIST_PRICE, PROM_PRICE and MIN_AMT_NEED are strings; parse them, for example with
             * new BigDecimal, before any price arithmetic or comparison.
             */
            private String LIST_PRICE;
            private String MAS_PK_NO;
            private String MIN_AMT_NEED;
            private String MODEL;
            /**
             * A String flag, not a boolean; its accepted values are not fixed here.
             */
            private String PAY_ONLINE_FLG;
            private String PROM_PRICE;
            private String REF_NO;
            private String SINGLE_CUST_QTY;
            private String START_S;
            private String STK_C;
            private String STK_NAME;
            private String STK_NAME_EXT;
            /**
             * TIME_FROM, TIME_TO, START_S and END_S are kept as raw text alongside END_TIME; this
             * class does not keep them consistent with one another.
             */
            private String TIME_FROM;
            private String TIME_TO;
            private String UOM;
            private String URL_ADDR;

            public String getEND_S() {
                return END_S;
            }

            public void setEND_S(String END_S) {
                this.END_S = END_S;
            }

            public long getEND_TIME() {
                return END_TIME;
            }

            public void setEND_TIME(long END_TIME) {
                this.END_TIME = END_TIME;
            }

            public String getITEM_PK_NO() {
                return ITEM_PK_NO;
            }

            public void setITEM_PK_NO(String ITEM_PK_NO) {
                this.ITEM_PK_NO = ITEM_PK_NO;
            }

            public String getLEFT_MAX_QTY() {
                return LEFT_MAX_QTY;
            }

            public void setLEFT_MAX_QTY(String LEFT_MAX_QTY) {
                this.LEFT_MAX_QTY = LEFT_MAX_QTY;
            }

            public String getLIST_PRICE() {
                return LIST_PRICE;
            }

            public void setLIST_PRICE(String LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public String getMAS_PK_NO() {
                return MAS_PK_NO;
            }

            public void setMAS_PK_NO(String MAS_PK_NO) {
                this.MAS_PK_NO = MAS_PK_NO;
            }

            public String getMIN_AMT_NEED() {
                return MIN_AMT_NEED;
            }

            public void setMIN_AMT_NEED(String MIN_AMT_NEED) {
                this.MIN_AMT_NEED = MIN_AMT_NEED;
            }

            public String getMODEL() {
                return MODEL;
            }

            public void setMODEL(String MODEL) {
                this.MODEL = MODEL;
            }

            public String getPAY_ONLINE_FLG() {
                return PAY_ONLINE_FLG;
            }

            public void setPAY_ONLINE_FLG(String PAY_ONLINE_FLG) {
                this.PAY_ONLINE_FLG = PAY_ONLINE_FLG;
            }

            public String getPROM_PRICE() {
                return PROM_PRICE;
            }

            public void setPROM_PRICE(String PROM_PRICE) {
                this.PROM_PRICE = PROM_PRICE;
            }

            public String getREF_NO() {
                return REF_NO;
            }

            public void setREF_NO(String REF_NO) {
                this.REF_NO = REF_NO;
            }

            public String getSINGLE_CUST_QTY() {
                return SINGLE_CUST_QTY;
            }

            public void setSINGLE_CUST_QTY(String SINGLE_CUST_QTY) {
                this.SINGLE_CUST_QTY = SINGLE_CUST_QTY;
            }

            public String getSTART_S() {
                return START_S;
            }

            public void setSTART_S(String START_S) {
                this.START_S = START_S;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public String getSTK_NAME() {
                return STK_NAME;
            }

            public void setSTK_NAME(String STK_NAME) {
                this.STK_NAME = STK_NAME;
            }

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public String getTIME_FROM() {
                return TIME_FROM;
            }

            public void setTIME_FROM(String TIME_FROM) {
                this.TIME_FROM = TIME_FROM;
            }

            public String getTIME_TO() {
                return TIME_TO;
            }

            public void setTIME_TO(String TIME_TO) {
                this.TIME_TO = TIME_TO;
            }

            public String getUOM() {
                return UOM;
            }

            public void setUOM(String UOM) {
                this.UOM = UOM;
            }

            public String getURL_ADDR() {
                return URL_ADDR;
            }

            public void setURL_ADDR(String URL_ADDR) {
                this.URL_ADDR = URL_ADDR;
            }
        }
    }
}
