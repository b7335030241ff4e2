/*
 * Plain mutable holder for one signed-in pay user; every field, the balance included, is a String
 * that stays null until its setter runs, and nothing here validates or converts values.
 */
package com.velrorio.pay.data.bean;

/**
 * Pay user signed in to the SDK (BindUserLogin and the SDK login screens).
 */
public class LoginInfo {

    private String mobileNo;
    private String userName;
    private String authenFlg;
    private String accLevel;
    /**
     * Balance kept as text with no parsing, so callers must handle null, empty or non-numeric
     * values themselves.
     */
    private String payAccBal;
    /**
     * Stored and returned exactly as set; no encoding, masking or comparison happens in this
     * class.
     */
    private String idNo;
    private String userNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthenFlg() {
        return authenFlg;
    }

    public void setAuthenFlg(String authenFlg) {
        this.authenFlg = authenFlg;
    }

    public String getAccLevel() {
        return accLevel;
    }

    public void setAccLevel(String accLevel) {
        this.accLevel = accLevel;
    }

    public String getPayAccBal() {
        return payAccBal;
    }

    public void setPayAccBal(String payAccBal) {
        this.payAccBal = payAccBal;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
