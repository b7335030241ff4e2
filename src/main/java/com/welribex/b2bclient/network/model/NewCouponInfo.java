/*
 * Models a reply that lists coupons: an int status code, a message, an oper string and a DataBean
 * that wraps the coupon list, all filled by Gson from JSON. Each nested CouponInfo carries a code,
 * a name, validity dates, quantities, a face value and a minimum spend exactly as received, with
 * the dates kept as strings. Fields without @SerializedName are matched by their exact Java names
 * under Gson's default naming, so the upper-case field names are also the JSON keys.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class NewCouponInfo {

    private DataBean data;
    /**
     * A primitive int, so a reply without a code key reads as 0 rather than null.
     */
    private int code;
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
     * Labelled ResultBean, and code is printed inside quotes even though it is numeric.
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
     * Only the coupon list is mapped, and Gson skips any other keys inside data.
     */
    public static class DataBean {

        /**
         * The JSON key must be couponlist, matching the field name, even though the accessors are
         * called getCouponInfos and setCouponInfos, because Gson binds fields, not getters. It is
         * null when the key is absent, so check it before iterating.
         */
        private List<CouponInfo> couponlist;

        public List<CouponInfo> getCouponInfos() {
            return couponlist;
        }

        public void setCouponInfos(List<CouponInfo> couponlist) {
            this.couponlist = couponlist;
        }

        /**
         * Serializable, so a single coupon can go through Java serialization even though the
         * enclosing DataBean and NewCouponInfo cannot.
         */
        public static class CouponInfo implements Serializable {

            private String CC_CODE;
            private String CC_NAME;
            /**
             * Start and end dates are raw strings, and no format is enforced or parsed here.
             */
            private String CM_DATE_FROM;
            private String CM_DATE_TO;
            private String CP_PROP;
            /**
             * Quantities are ints and amounts are doubles, so a missing key leaves 0, which cannot
             * be told apart from a real zero.
             */
            private int CP_QTY;
            private double CP_VALUE;
            private int LEFT_QTY;
            private double MIN_AMT_NEED;
            private int SINGLE_CUST_MAX_QTY;
            private String STATUS_FLG;
            private String USER_NAME;

            public String getCC_CODE() {
                return CC_CODE;
            }

            public String getCC_NAME() {
                return CC_NAME;
            }

            public String getCM_DATE_FROM() {
                return CM_DATE_FROM;
            }

            public String getCM_DATE_TO() {
                return CM_DATE_TO;
            }

            public String getCP_PROP() {
                return CP_PROP;
            }

            public int getCP_QTY() {
                return CP_QTY;
            }

            public double getCP_VALUE() {
                return CP_VALUE;
            }

            public int getLEFT_QTY() {
                return LEFT_QTY;
            }

            public double getMIN_AMT_NEED() {
                return MIN_AMT_NEED;
            }

            public int getSINGLE_CUST_MAX_QTY() {
                return SINGLE_CUST_MAX_QTY;
            }

            public String getSTATUS_FLG() {
                return STATUS_FLG;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public void setCC_CODE(String CC_CODE) {
                this.CC_CODE = CC_CODE;
            }

            public void setCC_NAME(String CC_NAME) {
                this.CC_NAME = CC_NAME;
            }

            public void setCM_DATE_FROM(String CM_DATE_FROM) {
                this.CM_DATE_FROM = CM_DATE_FROM;
            }

            public void setCM_DATE_TO(String CM_DATE_TO) {
                this.CM_DATE_TO = CM_DATE_TO;
            }

            public void setCP_PROP(String CP_PROP) {
                this.CP_PROP = CP_PROP;
            }

            public void setCP_QTY(int CP_QTY) {
                this.CP_QTY = CP_QTY;
            }

            public void setCP_VALUE(double CP_VALUE) {
                this.CP_VALUE = CP_VALUE;
            }

            public void setLEFT_QTY(int LEFT_QTY) {
                this.LEFT_QTY = LEFT_QTY;
            }

            public void setMIN_AMT_NEED(double MIN_AMT_NEED) {
                this.MIN_AMT_NEED = MIN_AMT_NEED;
            }

            public void setSINGLE_CUST_MAX_QTY(int SINGLE_CUST_MAX_QTY) {
                this.SINGLE_CUST_MAX_QTY = SINGLE_CUST_MAX_QTY;
            }

            public void setSTATUS_FLG(String STATUS_FLG) {
                this.STATUS_FLG = STATUS_FLG;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }
        }
    }
}
