package com.velrorio.pay.data.bean;

/**
 * ID number check result (CheckIdNo). existTyp "0" means the phone belongs to another real-name
 * user, "1" and "2" an existing user, "3" no user yet; mobileNo and userNo are that user's.
 */
public class CheckIdNoInfo {

    private String existTyp;
    private String mobileNo;
    private String userNo;

    public String getExistTyp() {
        return existTyp;
    }

    public void setExistTyp(String existTyp) {
        this.existTyp = existTyp;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
