/*
 * Models a response envelope with a code, message, oper, a data object, a list of promotion
 * entries and a server date string. All fields are private with no annotations, and their names
 * mirror upper-case keys such as PROMDLIST and SYSDATE, so any name-based mapping depends on those
 * exact names. Each PROMDLISTBean row holds one promotion item's ids, prices, quantities, product
 * code and name, and time fields.
 */
package com.welribex.bclient.bean;

import java.util.List;

/**
 * 获取规则
 */
public class ShoppingSpreeInfo {

    /**
     * The text starts with ResultBean and shows only data, code, msg and oper. PROMDLIST and
     * SYSDATE are left out, and data prints through DataBean's default toString.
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

    private DataBean data;
    /**
     * An int, so it stays 0 until a value is set.
     */
    private int code;
    private String msg;
    private String oper;
    /**
     * Named in capitals to mirror its key, so renaming it stops name-based mapping from filling
     * it.
     */
    private List<PROMDLISTBean> PROMDLIST;
    /**
     * Kept as raw text, and nothing here parses it into a date.
     */
    private String SYSDATE;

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
     * Returns the stored list itself, so a caller's changes show in this object. It is null until
     * set.
     */
    public List<PROMDLISTBean> getPROMDLIST() {
        return PROMDLIST;
    }

    public void setPROMDLIST(List<PROMDLISTBean> PROMDLIST) {
        this.PROMDLIST = PROMDLIST;
    }

    public String getSYSDATE() {
        return SYSDATE;
    }

    public void setSYSDATE(String SYSDATE) {
        this.SYSDATE = SYSDATE;
    }

    /**
     * Declares no fields, so a field-based mapping keeps nothing from inside data.
     */
    public static class DataBean {

    }
    /**
     * Its getters and setters pass values straight through, with no checks or copies.
     */
    public static class PROMDLISTBean {

        private String END_S;
        private int ITEM_PK_NO;
        private int LEFT_MAX_QTY;
        /**
         * The prices are ints, so only whole-number values fit and a fractional value cannot be
         * stored here.
         */
        private int LIST_PRICE;
        private int MAS_PK_NO;
        /**
         * Typed Object, so the value keeps whatever form the parser produced, and callers must
         * check its type before use.
         */
        private Object MIN_AMT_NEED;
        private Object MODEL;
        private Object PAY_ONLINE_FLG;
        private int PROM_PRICE;
        private String REF_NO;
        private int SINGLE_CUST_QTY;
        private String START_S;
        private String STK_C;
        private String STK_NAME;
        private Object STK_NAME_EXT;
        /**
         * TIME_FROM and TIME_TO are ints while START_S and END_S are strings. They are exposed
         * separately, with no conversion between them.
         */
        private int TIME_FROM;
        private int TIME_TO;

        public String getEND_S() {
            return END_S;
        }

        public void setEND_S(String END_S) {
            this.END_S = END_S;
        }

        public int getITEM_PK_NO() {
            return ITEM_PK_NO;
        }

        public void setITEM_PK_NO(int ITEM_PK_NO) {
            this.ITEM_PK_NO = ITEM_PK_NO;
        }

        public int getLEFT_MAX_QTY() {
            return LEFT_MAX_QTY;
        }

        public void setLEFT_MAX_QTY(int LEFT_MAX_QTY) {
            this.LEFT_MAX_QTY = LEFT_MAX_QTY;
        }

        public int getLIST_PRICE() {
            return LIST_PRICE;
        }

        public void setLIST_PRICE(int LIST_PRICE) {
            this.LIST_PRICE = LIST_PRICE;
        }

        public int getMAS_PK_NO() {
            return MAS_PK_NO;
        }

        public void setMAS_PK_NO(int MAS_PK_NO) {
            this.MAS_PK_NO = MAS_PK_NO;
        }

        public Object getMIN_AMT_NEED() {
            return MIN_AMT_NEED;
        }

        public void setMIN_AMT_NEED(Object MIN_AMT_NEED) {
            this.MIN_AMT_NEED = MIN_AMT_NEED;
        }

        public Object getMODEL() {
            return MODEL;
        }

        public void setMODEL(Object MODEL) {
            this.MODEL = MODEL;
        }

        public Object getPAY_ONLINE_FLG() {
            return PAY_ONLINE_FLG;
        }

        public void setPAY_ONLINE_FLG(Object PAY_ONLINE_FLG) {
            this.PAY_ONLINE_FLG = PAY_ONLINE_FLG;
        }

        public int getPROM_PRICE() {
            return PROM_PRICE;
        }

        public void setPROM_PRICE(int PROM_PRICE) {
            this.PROM_PRICE = PROM_PRICE;
        }

        public String getREF_NO() {
            return REF_NO;
        }

        public void setREF_NO(String REF_NO) {
            this.REF_NO = REF_NO;
        }

        public int getSINGLE_CUST_QTY() {
            return SINGLE_CUST_QTY;
        }

        public void setSINGLE_CUST_QTY(int SINGLE_CUST_QTY) {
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

        public Object getSTK_NAME_EXT() {
            return STK_NAME_EXT;
        }

        public void setSTK_NAME_EXT(Object STK_NAME_EXT) {
            this.STK_NAME_EXT = STK_NAME_EXT;
        }

        public int getTIME_FROM() {
            return TIME_FROM;
        }

        public void setTIME_FROM(int TIME_FROM) {
            this.TIME_FROM = TIME_FROM;
        }

        public int getTIME_TO() {
            return TIME_TO;
        }

        public void setTIME_TO(int TIME_TO) {
            this.TIME_TO = TIME_TO;
        }
    }
}
