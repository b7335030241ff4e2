package com.welribex.b2bclient.network.model;

/**
 * 证件类型, listed in the card application's certificate popup. custCertType is the certificate
 * code ("0" 身份证, "6" 营业执照, ...) and property the holder kind ("1" 个人, "2" 企业).
 */
public class CustCertBean {

    private String custCertName;
    private String property;
    private String custCertType;

    public CustCertBean() {
    }

    public CustCertBean(String custCertName, String property, String custCertType) {
        this.custCertName = custCertName;
        this.property = property;
        this.custCertType = custCertType;
    }

    public String getCustCertName() {
        return custCertName;
    }

    public void setCustCertName(String custCertName) {
        this.custCertName = custCertName;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getCustCertType() {
        return custCertType;
    }

    public void setCustCertType(String custCertType) {
        this.custCertType = custCertType;
    }

    @Override
    public String toString() {
        return "CustCertBean{" +
                "custCertName='" + custCertName + '\'' +
                ", property='" + property + '\'' +
                ", custCertType='" + custCertType + '\'' +
                '}';
    }
}
