/*
 * Holder of a pay user's details in which every field has a setter but no getter, so nothing in
 * this class reads the values back once set.
 */
package com.velrorio.pay.data.bean;

/**
 * Pay user details (QryUserInfo). Amounts and counts are kept as the strings the service sends.
 */
public class UserInfo {

    private String idNo;
    private String authenFlg;
    private String accLevel;
    private String cusRealName;
    private String orderNum;
    private String undoNum;
    /**
     * Kept as the raw string; no numeric parsing, so empty or malformed values pass through
     * unchanged.
     */
    private String drwBal;
    private String quickCrdNum;
    /**
     * Stored as given; not checked to be a valid URL.
     */
    private String imgUrl;

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setAuthenFlg(String authenFlg) {
        this.authenFlg = authenFlg;
    }

    public void setAccLevel(String accLevel) {
        this.accLevel = accLevel;
    }

    public void setCusRealName(String cusRealName) {
        this.cusRealName = cusRealName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setUndoNum(String undoNum) {
        this.undoNum = undoNum;
    }

    public void setDrwBal(String drwBal) {
        this.drwBal = drwBal;
    }

    public void setQuickCrdNum(String quickCrdNum) {
        this.quickCrdNum = quickCrdNum;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
