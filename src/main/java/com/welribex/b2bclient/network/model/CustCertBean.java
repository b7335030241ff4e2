/*
 * Holds one certificate choice as three strings: the display name plus the property and
 * custCertType codes. They are set through the three-argument constructor or the setters and read
 * back unchanged.
 */
package com.welribex.b2bclient.network.model;

/**
 * Certificate type, listed in the card application's certificate popup. custCertType is the certificate
 * code ("0" ID card, "6" business licence, ...) and property the holder kind ("1" person, "2" company).
 */
public class CustCertBean {

    private String custCertName;
    private String property;
    private String custCertType;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public CustCertBean() {
    }

    /**
     * Stores the arguments as given, in the order name, holder kind, certificate code; none of the
     * codes is checked.
     */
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
