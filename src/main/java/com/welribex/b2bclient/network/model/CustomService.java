/*
 * Holds a response envelope whose data wraps a list of service entries. Each entry has a user
 * number, a service name, an online flag and a numeric type. The outer class carries a status
 * code, a message and an oper string alongside the data. Nested DataBean owns the list, and
 * ResultListBean describes one entry. Every member is a plain field with accessors, so a mapper
 * that fills objects by field name or by setter can populate the whole tree.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class CustomService {

    private DataBean data;
    /**
     * Primitive int, so an instance whose code was never set reports 0 rather than null.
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


    @Override
    public String toString() {
        // The quotes around code are literal characters, so a code of 200 prints as code='200'.
        // DataBean overrides no toString, so data prints in Object's default class-name-and-hash
        // form.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {


        /**
         * Null until set, so callers must check it before iterating.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        /**
         * Serializable on its own, while DataBean and CustomService are not, so only single
         * entries can go through Java serialization.
         */
        public static class ResultListBean implements Serializable{

            private long USER_NO;
            private String SERVICE_NAME;
            private boolean onlineStatus;
            /**
             * An int with no checked range, so any integer the source supplies is stored as is,
             * and 0 means either zero or never set.
             */
            private int TYPE ;

            public String getSERVICE_NAME() {
                return SERVICE_NAME;
            }

            public int getTYPE() {
                return TYPE;
            }

            public long getUSER_NO() {
                return USER_NO;
            }

            public boolean isOnlineStatus() {
                return onlineStatus;
            }



            public void setOnlineStatus(boolean onlineStatus) {
                this.onlineStatus = onlineStatus;
            }

            public void setSERVICE_NAME(String SERVICE_NAME) {
                this.SERVICE_NAME = SERVICE_NAME;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            public void setUSER_NO(long USER_NO) {
                this.USER_NO = USER_NO;
            }

            @Override
            public String toString() {
                return "ResultListBean{" +
                        "USER_NAME='" + USER_NO + '\'' +
                        ", SERVICE_NAME='" + SERVICE_NAME + '\'' +
                        ", onlineStatus=" + onlineStatus +
                        ", TYPE='" + TYPE + '\'' +
                        '}';
            }
        }
    }
}
