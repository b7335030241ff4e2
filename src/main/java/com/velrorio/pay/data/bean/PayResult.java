/*
 * Mutable holder for a payment result: the response payload with the charset, certificate,
 * signature and signature type that travel with it, plus the paid order's identifiers, time and
 * amount. All values are Strings with plain getters and setters and no checks, and CardPayInfo
 * inherits the whole shape unchanged.
 */
package com.velrorio.pay.data.bean;

/**
 * Result of an account or credit-card bind payment (AccountPay, CreditBindPay): the signed
 * response data and the order it paid.
 */
public class PayResult {

    private String charset;
    /**
     * Only carried here; no signature verification happens in this class, so rspSign, rspCert and
     * signTyp are kept alongside it for whoever checks them.
     */
    private String rspData;
    private String rspCert;
    private String rspSign;
    private String signTyp;
    private String ordNo;
    private String payTm;
    private String mercID;
    private String mercOrdNo;
    /**
     * Amount as text, not parsed, so its unit and format are whatever was set.
     */
    private String totAmt;

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getRspData() {
        return rspData;
    }

    public void setRspData(String rspData) {
        this.rspData = rspData;
    }

    public String getRspCert() {
        return rspCert;
    }

    public void setRspCert(String rspCert) {
        this.rspCert = rspCert;
    }

    public String getRspSign() {
        return rspSign;
    }

    public void setRspSign(String rspSign) {
        this.rspSign = rspSign;
    }

    public String getSignTyp() {
        return signTyp;
    }

    public void setSignTyp(String signTyp) {
        this.signTyp = signTyp;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public String getPayTm() {
        return payTm;
    }

    public void setPayTm(String payTm) {
        this.payTm = payTm;
    }

    public String getMercID() {
        return mercID;
    }

    public void setMercID(String mercID) {
        this.mercID = mercID;
    }

    public String getMercOrdNo() {
        return mercOrdNo;
    }

    public void setMercOrdNo(String mercOrdNo) {
        this.mercOrdNo = mercOrdNo;
    }

    public String getTotAmt() {
        return totAmt;
    }

    public void setTotAmt(String totAmt) {
        this.totAmt = totAmt;
    }
}
