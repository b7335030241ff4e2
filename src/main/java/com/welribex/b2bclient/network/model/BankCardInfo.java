/*
 * Models the bound-card list reply: the int code, msg and oper status fields, and a DataBean
 * wrapping a list of BankCardsBean, one per card. Card fields carry no @SerializedName, so each
 * field name is itself the key the JSON must use, and renaming a field changes what it reads.
 * Every card field has a getter and setter except message, which is a public field with no
 * accessor.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

/**
 * Bound bank cards (findBankCardLists). Code 4 means no card is bound.
 */
public class BankCardInfo {

    /**
     * Stays null unless set, so check it before calling getBankCards().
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
     * Nests DataBean.toString, which in turn prints each card.
     */
    @Override
    public String toString() {
        return "BankCardInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Serializable together with its cards, since BankCardsBean is Serializable as well.
     */
    public static class DataBean implements Serializable {

        /**
         * Null when the key is absent.
         */
        private List<BankCardsBean> bankCards;

        /**
         * Returns the held list itself, not a copy, so a caller that edits it changes this object.
         */
        public List<BankCardsBean> getBankCards() {
            return bankCards;
        }

        public void setBankCards(List<BankCardsBean> bankCards) {
            this.bankCards = bankCards;
        }

        /**
         * Prints only the card list, each card through BankCardsBean.toString.
         */
        @Override
        public String toString() {
            return "DataBean{bankCards=" + bankCards +
                    '}';
        }

        /**
         * One bound card. The field names are the upper-case JSON keys. Serializable so cards
         * travel between the card screens in Intents.
         */
        public static class BankCardsBean implements Serializable {

            /**
             * 银行卡记录id
             */
            private String ID;
            /**
             * 卡号
             */
            private String BANKCARDNO;
            /**
             * 开户名
             */
            private String BANKCARDNAME;
            /**
             * 银行名称
             */
            private String BANK_NAME;
            /**
             * 支行名称
             */
            private String SUBBANKNAME;
            /**
             * 银行类别码，如 101000
             */
            private String BANK_TYPE;
            /**
             * 银行图标地址
             */
            private String PIC_URL;
            /**
             * 状态: "02" 已绑定, "03" 待补全资料
             */
            private String STATE;
            /**
             * 是否默认卡 (Y/N)
             */
            private String DEF_FLG;
            /**
             * 显示在卡片上的说明文字
             */
            public String message;

            /**
             * Accessor names repeat the upper-case field names, underscores included, such as
             * getBANK_NAME, so they do not follow camel case.
             */
            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getBANKCARDNO() {
                return BANKCARDNO;
            }

            public void setBANKCARDNO(String BANKCARDNO) {
                this.BANKCARDNO = BANKCARDNO;
            }

            public String getBANKCARDNAME() {
                return BANKCARDNAME;
            }

            public void setBANKCARDNAME(String BANKCARDNAME) {
                this.BANKCARDNAME = BANKCARDNAME;
            }

            public String getBANK_NAME() {
                return BANK_NAME;
            }

            public void setBANK_NAME(String BANK_NAME) {
                this.BANK_NAME = BANK_NAME;
            }

            public String getSUBBANKNAME() {
                return SUBBANKNAME;
            }

            public void setSUBBANKNAME(String SUBBANKNAME) {
                this.SUBBANKNAME = SUBBANKNAME;
            }

            public String getBANK_TYPE() {
                return BANK_TYPE;
            }

            public void setBANK_TYPE(String BANK_TYPE) {
                this.BANK_TYPE = BANK_TYPE;
            }

            /**
             * Returns the icon address as stored, null if it was never set.
             */
            public String getPIC_URL() {
                return PIC_URL;
            }

            public void setPIC_URL(String PIC_URL) {
                this.PIC_URL = PIC_URL;
            }

            /**
             * Returns the raw status text such as "02"; it is a String, so compare it with equals,
             * not with ==.
             */
            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            /**
             * Returns "Y" or "N" as text, not a boolean, so a default-card check must compare
             * strings.
             */
            public String getDEF_FLG() {
                return DEF_FLG;
            }

            public void setDEF_FLG(String DEF_FLG) {
                this.DEF_FLG = DEF_FLG;
            }

            /**
             * Lists all ten fields, message last; any that were never set print as null.
             */
            @Override
            public String toString() {
                return "BankCardsBean{ID='" + ID + '\'' +
                        ", BANKCARDNO='" + BANKCARDNO + '\'' +
                        ", BANKCARDNAME='" + BANKCARDNAME + '\'' +
                        ", BANK_NAME='" + BANK_NAME + '\'' +
                        ", SUBBANKNAME='" + SUBBANKNAME + '\'' +
                        ", BANK_TYPE='" + BANK_TYPE + '\'' +
                        ", PIC_URL='" + PIC_URL + '\'' +
                        ", STATE='" + STATE + '\'' +
                        ", DEF_FLG='" + DEF_FLG + '\'' +
                        ", message='" + message + '\'' +
                        '}';
            }
        }
    }
}
