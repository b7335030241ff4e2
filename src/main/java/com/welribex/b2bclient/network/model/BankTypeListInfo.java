/*
 * Wraps the bank-type list reply: an envelope with code, msg and oper around a DataBean whose
 * content list holds BankCardType rows of display name and type code. Each class only stores and
 * returns what it is given, and toString prints the nested list through List.toString and each
 * row's own toString.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Bank types to choose from. The types are under data.content.
 */
public class BankTypeListInfo {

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

    @Override
    public String toString() {
        return "BankTypeListInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * Null until setContent runs, so callers check for null as well as for an empty list
         * before showing choices.
         */
        private List<BankCardType> content;

        public List<BankCardType> getContent() {
            return content;
        }

        public void setContent(List<BankCardType> content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "DataBean{content=" + content +
                    '}';
        }

        /**
         * Unlike bankType, bankName is public, so it can be read or written directly as well as
         * through its getter and setter; both routes touch the same field.
         */
        public static class BankCardType {

            /**
             * 银行名称，"其他银行" 不可选
             */
            public String bankName;
            /**
             * 银行类别码
             */
            private String bankType;

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankType() {
                return bankType;
            }

            public void setBankType(String bankType) {
                this.bankType = bankType;
            }

            @Override
            public String toString() {
                return "BankCardType{bankName='" + bankName + '\'' +
                        ", bankType='" + bankType + '\'' +
                        '}';
            }
        }
    }
}
