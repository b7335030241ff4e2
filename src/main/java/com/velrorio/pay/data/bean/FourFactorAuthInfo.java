package com.velrorio.pay.data.bean;

/**
 * Four-factor (name, ID number, card number, phone) authentication result (AuthByFourFactor):
 * "1" passed, "0" failed.
 */
public class FourFactorAuthInfo {

    private String validFlg;

    /**
     * The result, read from the "validFlg" key.
     */
    public String getAuthResult() {
        return validFlg;
    }

    public void setValidFlg(String validFlg) {
        this.validFlg = validFlg;
    }
}
