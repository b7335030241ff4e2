/*
 * Holds card account details as nine String fields: amount, attached account and type, card and
 * bank names, a flag, a message, a status and POINTS. Each method only reads or writes one field.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

/**
 * Serializable, and all fields are Strings, so an instance serializes without extra conditions.
 */
public class WlCardInfo implements Serializable {

    /**
     * amount and POINTS are text; parse them, for example with new BigDecimal, before arithmetic.
     * That throws NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String amount;
    private String attachedAccount;
    private String attachedAccounttype;
    private String bankcardname;
    private String bankname;
    private String flag;
    private String message;
    private String status;
    private String POINTS;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAttachedAccount() {
        return attachedAccount;
    }

    public void setAttachedAccount(String attachedAccount) {
        this.attachedAccount = attachedAccount;
    }

    public String getAttachedAccounttype() {
        return attachedAccounttype;
    }

    public void setAttachedAccounttype(String attachedAccounttype) {
        this.attachedAccounttype = attachedAccounttype;
    }

    public String getBankcardname() {
        return bankcardname;
    }

    public void setBankcardname(String bankcardname) {
        this.bankcardname = bankcardname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPOINTS() {
        return POINTS;
    }

    public void setPOINTS(String POINTS) {
        this.POINTS = POINTS;
    }
}
