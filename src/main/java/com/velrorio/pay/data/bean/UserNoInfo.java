package com.velrorio.pay.data.bean;

/**
 * Pay user mapped to a merchant user (GetPaySysUserNo). isExist "0" means no pay user yet, "1"
 * an existing one; loginChk ("0" or "1") decides how an existing user is signed in.
 */
public class UserNoInfo {

    private String userNo;
    private String isExist;
    private String loginChk;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    /**
     * The login check, read from the "loginChk" key.
     */
    public String getIsLogin() {
        return loginChk;
    }

    public void setLoginChk(String loginChk) {
        this.loginChk = loginChk;
    }
}
