/*
 * Holds the parsed reply of a bank card number check as three nested plain beans. The outer
 * envelope carries code, msg and oper beside a DataBean. The DataBean carries the status text and
 * an optional BankBean, which carries the bank names, type code and cardholder name. Nothing is
 * computed: each getter returns exactly what was set, and each toString nests the inner beans' own
 * toString, so logging the outer object prints the whole tree.
 */
package com.welribex.b2bclient.network.model;

/**
 * Bank card number check result. data.status "1111" means the card is already bound, "0000" that the
 * number was recognised; data.bank describes the card's bank when known.
 */
public class BankCardValidInfo {

    /**
     * Stays null until setData is called, so callers must check it before reaching status or bank.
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

    @Override
    public String toString() {
        return "BankCardValidInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * Held as text, not a number, so "0000" keeps its leading zeros. Compare it with equals()
         * rather than ==.
         */
        private String status;
        /**
         * Null when the bank is unknown.
         */
        private BankBean bank;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public BankBean getBank() {
            return bank;
        }

        public void setBank(BankBean bank) {
            this.bank = bank;
        }

        @Override
        public String toString() {
            return "DataBean{status='" + status + '\'' +
                    ", bank=" + bank +
                    '}';
        }

        /**
         * Keeps only the bank details. When DataBean.toString prints it, it appears inline, and a
         * null bank prints as the word null.
         */
        public static class BankBean {

            /**
             * 总行名称
             */
            private String headBankName;
            /**
             * 支行名称
             */
            private String bankName;
            /**
             * 银行类别码
             */
            private String bankType;
            /**
             * 持卡人姓名，有值时不可修改
             */
            private String bankcardname;

            public String getHeadBankName() {
                return headBankName;
            }

            public void setHeadBankName(String headBankName) {
                this.headBankName = headBankName;
            }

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

            public String getBankcardname() {
                return bankcardname;
            }

            public void setBankcardname(String bankcardname) {
                this.bankcardname = bankcardname;
            }

            @Override
            public String toString() {
                return "BankBean{headBankName='" + headBankName + '\'' +
                        ", bankName='" + bankName + '\'' +
                        ", bankType='" + bankType + '\'' +
                        ", bankcardname='" + bankcardname + '\'' +
                        '}';
            }
        }
    }
}
