package com.velrorio.pay.data.bean;

/**
 * Real-name certification result: the authentication flag.
 */
public class CertificationInfo {

    private String authenFlg;

    public void setAuthenFlg(String authenFlg) {
        this.authenFlg = authenFlg;
    }
}
