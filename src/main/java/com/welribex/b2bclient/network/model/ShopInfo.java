/*
 * Holds a single shop record response in which code, msg and an extra oper string wrap one
 * DataBean. The DataBean's upper-case fields carry names, remarks, a reference date and status, an
 * area id, freight, an address, coordinates, a user number and an order amount. Every method only
 * reads or writes one field, except the two toString overrides, which build a readable dump. The
 * outer dump embeds the DataBean's own dump through string concatenation.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

public class ShopInfo {

    /**
     * Null until setData is called; toString then prints the word null in its place.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set.
     */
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
     * Output starts with the literal ResultBean{ and puts code inside single quotes like the
     * strings around it, so a code of 200 prints as code='200'.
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
     * Serializable, but REMARK is typed Object, so serializing a DataBean throws
     * NotSerializableException if the object placed there is not itself serializable.
     */
    public static class DataBean implements Serializable{

        private String REMARK1;
        private String REMARK2;
        private String NAME;
        private String REMARK3;
        private String REF_DATE;
        private Object REMARK;
        private String REF_STATUS;
        private int AREA_ID;
        /**
         * FREIGHT, AREA_ID, USER_NO and ORDER_AMT are ints, so each reads 0 when unset and holds
         * no fractional part.
         */
        private int FREIGHT;
        private String CRM_ADDRESS1;
        /**
         * The coordinates are doubles; when unset they read 0.0.
         */
        private double LATITUDE;
        private int USER_NO;
        private int ORDER_AMT;
        private double  LONGITUDE;

        public String getREMARK1() {
            return REMARK1;
        }

        public void setREMARK1(String REMARK1) {
            this.REMARK1 = REMARK1;
        }

        public String getREMARK2() {
            return REMARK2;
        }

        public void setREMARK2(String REMARK2) {
            this.REMARK2 = REMARK2;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getREMARK3() {
            return REMARK3;
        }

        public void setREMARK3(String REMARK3) {
            this.REMARK3 = REMARK3;
        }

        public String getREF_DATE() {
            return REF_DATE;
        }

        public void setREF_DATE(String REF_DATE) {
            this.REF_DATE = REF_DATE;
        }

        public Object getREMARK() {
            return REMARK;
        }

        public void setREMARK(Object REMARK) {
            this.REMARK = REMARK;
        }

        public String getREF_STATUS() {
            return REF_STATUS;
        }

        public void setREF_STATUS(String REF_STATUS) {
            this.REF_STATUS = REF_STATUS;
        }

        public int getAREA_ID() {
            return AREA_ID;
        }

        public void setAREA_ID(int AREA_ID) {
            this.AREA_ID = AREA_ID;
        }

        public int getFREIGHT() {
            return FREIGHT;
        }

        public void setFREIGHT(int FREIGHT) {
            this.FREIGHT = FREIGHT;
        }

        public String getCRM_ADDRESS1() {
            return CRM_ADDRESS1;
        }

        public void setCRM_ADDRESS1(String CRM_ADDRESS1) {
            this.CRM_ADDRESS1 = CRM_ADDRESS1;
        }

        public double getLATITUDE() {
            return LATITUDE;
        }

        public void setLATITUDE(double LATITUDE) {
            this.LATITUDE = LATITUDE;
        }

        public int getUSER_NO() {
            return USER_NO;
        }

        public void setUSER_NO(int USER_NO) {
            this.USER_NO = USER_NO;
        }

        public int getORDER_AMT() {
            return ORDER_AMT;
        }

        public void setORDER_AMT(int ORDER_AMT) {
            this.ORDER_AMT = ORDER_AMT;
        }

        public double getLONGITUDE() {
            return LONGITUDE;
        }

        public void setLONGITUDE(double LONGITUDE) {
            this.LONGITUDE = LONGITUDE;
        }

        /**
         * Lists all fourteen fields, with REMARK3 printed before NAME rather than in declaration
         * order. REMARK is printed through its own toString, or as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "REMARK1='" + REMARK1 + '\'' +
                    ", REMARK2='" + REMARK2 + '\'' +
                    ", REMARK3='" + REMARK3 + '\'' +
                    ", NAME='" + NAME + '\'' +
                    ", REF_DATE='" + REF_DATE + '\'' +
                    ", REMARK=" + REMARK +
                    ", REF_STATUS='" + REF_STATUS + '\'' +
                    ", AREA_ID=" + AREA_ID +
                    ", FREIGHT=" + FREIGHT +
                    ", CRM_ADDRESS1='" + CRM_ADDRESS1 + '\'' +
                    ", LATITUDE=" + LATITUDE +
                    ", USER_NO=" + USER_NO +
                    ", ORDER_AMT=" + ORDER_AMT +
                    ", LONGITUDE=" + LONGITUDE +
                    '}';
        }
    }
}
