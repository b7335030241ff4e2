package com.velrorio.pay.data.bean;

/**
 * Result of binding a quick-pay card (BindQuickCrdBySdk): the agreement number that later quick
 * payments send as agrNo.
 */
public class BindQuickCrdInfo {

    private String agrNo;

    /**
     * The agreement number, read from the "agrNo" key.
     */
    public String getAgreementNo() {
        return agrNo;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }
}
