package com.velrorio.pay.data.bean;

/**
 * Card lookup result (QryCrdInfo): issuing bank number and name, card type ("0" debit, "1"
 * credit) and the last digits of the card number.
 */
public class CardInfo {

    private String bnkNo;
    private String bnkName;
    private String crdTyp;
    private String crdNoLast;

    public String getBnkNo() {
        return bnkNo;
    }

    public void setBnkNo(String bnkNo) {
        this.bnkNo = bnkNo;
    }

    public String getBnkName() {
        return bnkName;
    }

    public void setBnkName(String bnkName) {
        this.bnkName = bnkName;
    }

    public String getCrdTyp() {
        return crdTyp;
    }

    public void setCrdTyp(String crdTyp) {
        this.crdTyp = crdTyp;
    }

    public String getCrdNoLast() {
        return crdNoLast;
    }

    public void setCrdNoLast(String crdNoLast) {
        this.crdNoLast = crdNoLast;
    }
}
