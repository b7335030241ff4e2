/*
 * Holds a shop list response in which code, msg and oper wrap a DataBean whose only field is a
 * list of ShopBean rows. Each row has names, remarks, an address, freight and a user name. Methods
 * just get and set fields. The toString overrides nest: printing the outer object prints the
 * DataBean, which prints the list, which calls toString on each ShopBean.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class ShopListInfo {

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
     * Labels the object ResultBean{ and prints code in single quotes, the same layout ShopInfo
     * uses.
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
         * Null until set, in which case toString shows shop=null; an empty list shows shop=[].
         */
        private List<ShopBean> shop;

        public List<ShopBean> getShop() {
            return shop;
        }

        public void setShop(List<ShopBean> shop) {
            this.shop = shop;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "shop=" + shop +
                    '}';
        }

        /**
         * Serializable with only String and int fields, so a ShopBean serializes without extra
         * conditions; the DataBean holding it is not Serializable.
         */
        public static class ShopBean implements Serializable{

            private String REMARK1;
            private String REMARK2;
            private String NAME;
            private String REMARK3;
            private String CRM_ADDRESS1;
            /**
             * Reads 0 when never set.
             */
            private int FREIGHT;
            private String USER_NAME;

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

            public String getCRM_ADDRESS1() {
                return CRM_ADDRESS1;
            }

            public void setCRM_ADDRESS1(String CRM_ADDRESS1) {
                this.CRM_ADDRESS1 = CRM_ADDRESS1;
            }

            public int getFREIGHT() {
                return FREIGHT;
            }

            public void setFREIGHT(int FREIGHT) {
                this.FREIGHT = FREIGHT;
            }

            public String getUSER_NAME() {
                return USER_NAME;
            }

            public void setUSER_NAME(String USER_NAME) {
                this.USER_NAME = USER_NAME;
            }

            /**
             * Includes all seven fields in declaration order; a null string field prints as 'null'
             * inside quotes.
             */
            @Override
            public String toString() {
                return "ShopBean{" +
                        "REMARK1='" + REMARK1 + '\'' +
                        ", REMARK2='" + REMARK2 + '\'' +
                        ", NAME='" + NAME + '\'' +
                        ", REMARK3='" + REMARK3 + '\'' +
                        ", CRM_ADDRESS1='" + CRM_ADDRESS1 + '\'' +
                        ", FREIGHT=" + FREIGHT +
                        ", USER_NAME='" + USER_NAME + '\'' +
                        '}';
            }
        }
    }
}
