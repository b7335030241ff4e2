/*
 * Models a response envelope whose data is a flat list of gift records. Each record holds names,
 * an image address, a stock quantity and unit, dates and a status flag as text. GiftInfo keeps the
 * list together with a status code, a message and an oper string, and DataBean is one record.
 * Values are kept exactly as received, with no parsing or checks.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class GiftInfo {

    private int code;
    private String msg;
    private String oper;
    /**
     * Here data is a list directly rather than an object wrapping one, and it is null when never
     * set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    @Override
    public String toString() {
        // DataBean overrides no toString, so each list element prints in Object's default
        // class-name-and-hash form. A null list prints as data=null, and a code of 0 prints as
        // code='0'.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Serializable, so a record can be passed on alone through Java serialization, while the
     * envelope itself cannot.
     */
    public static class DataBean implements Serializable{

        private String MAS_NO;
        private String URL_ADDR;
        private String NAME;
        private String COMNAME;
        /**
         * CREATE_DATE and EXPIRE_DATE are plain strings. Any comparison or formatting of dates has
         * to happen outside this class, on whatever text was received.
         */
        private String CREATE_DATE;
        private String OM_PK_NO;
        /**
         * STK_QTY is text, so arithmetic on it needs a parse, which fails on non-numeric input.
         */
        private String STK_QTY;
        /**
         * PK_NO is the only numeric field. It is an int and stays 0 when never set, while the
         * other keys, such as OM_PK_NO, are strings.
         */
        private int PK_NO;
        private String MODLE;
        private String STK_C;
        private String UOM;
        private String EXPIRE_DATE;
        /**
         * STATUS_FLG is free text, and no set of values is enforced here.
         */
        private String STATUS_FLG;

        public String getCOMNAME() {
            return COMNAME;
        }

        public String getCREATE_DATE() {
            return CREATE_DATE;
        }

        public String getEXPIRE_DATE() {
            return EXPIRE_DATE;
        }

        public String getMAS_NO() {
            return MAS_NO;
        }

        public String getMODLE() {
            return MODLE;
        }

        public String getNAME() {
            return NAME;
        }

        public String getOM_PK_NO() {
            return OM_PK_NO;
        }

        public int getPK_NO() {
            return PK_NO;
        }

        public String getSTATUS_FLG() {
            return STATUS_FLG;
        }

        public String getSTK_C() {
            return STK_C;
        }

        public String getSTK_QTY() {
            return STK_QTY;
        }

        public String getUOM() {
            return UOM;
        }

        public String getURL_ADDR() {
            return URL_ADDR;
        }

        public void setCOMNAME(String COMNAME) {
            this.COMNAME = COMNAME;
        }

        public void setCREATE_DATE(String CREATE_DATE) {
            this.CREATE_DATE = CREATE_DATE;
        }

        public void setEXPIRE_DATE(String EXPIRE_DATE) {
            this.EXPIRE_DATE = EXPIRE_DATE;
        }

        public void setMAS_NO(String MAS_NO) {
            this.MAS_NO = MAS_NO;
        }

        public void setMODLE(String MODLE) {
            this.MODLE = MODLE;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setOM_PK_NO(String OM_PK_NO) {
            this.OM_PK_NO = OM_PK_NO;
        }

        public void setPK_NO(int PK_NO) {
            this.PK_NO = PK_NO;
        }

        public void setSTATUS_FLG(String STATUS_FLG) {
            this.STATUS_FLG = STATUS_FLG;
        }

        public void setSTK_C(String STK_C) {
            this.STK_C = STK_C;
        }

        public void setSTK_QTY(String STK_QTY) {
            this.STK_QTY = STK_QTY;
        }

        public void setUOM(String UOM) {
            this.UOM = UOM;
        }

        public void setURL_ADDR(String URL_ADDR) {
            this.URL_ADDR = URL_ADDR;
        }
    }
}
