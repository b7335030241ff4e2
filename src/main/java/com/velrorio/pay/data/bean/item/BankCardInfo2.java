package com.velrorio.pay.data.bean.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bound card of the bind-card query (QryBindCrdInfo), built from the JSON text of one "data"
 * entry. Each field is read from the key of its own name; an absent key gives an empty string,
 * never null. The chooser list (ChoiceAdapter) reads the service's short names (agrNo, bnkNo,
 * bnkName, crdTyp, crdNoLast, ...), the pay screen (SDK_StartJarActivity) the long ones
 * (cardBindId, bankCode, bankName, cardType, cardNum, reservedMobile); a long-named field whose key
 * is absent takes the value of its short-named twin, so both read the same card.
 */
public class BankCardInfo2 {

    /** Agreement number of the binding. */
    public String agrNo;
    public String bnkNo;
    public String bnkName;
    /** "0" debit card, "1" credit card. */
    public String crdTyp;
    /** Last digits of the card number. */
    public String crdNoLast;
    public String bindTyp;
    /** Limit of one payment. */
    public String stokAmtLimit;
    /** Limit per day. */
    public String dayAmtLimit;

    /** Binding id sent with payments and deletions (falls back to agrNo). */
    public String cardBindId;
    /** Bank number (falls back to bnkNo). */
    public String bankCode;
    /** Bank name (falls back to bnkName). */
    public String bankName;
    /** "0" debit card, "1" credit card (falls back to crdTyp). */
    public String cardType;
    /** Last digits of the card number (falls back to crdNoLast). */
    public String cardNum;
    /** Phone reserved with the bank (falls back to bnkPhone). */
    public String reservedMobile;

    /**
     * @param json one entry of the "data" array as JSON text
     * @throws JSONException when the text is not a JSON object
     */
    public BankCardInfo2(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        agrNo = object.optString("agrNo");
        bnkNo = object.optString("bnkNo");
        bnkName = object.optString("bnkName");
        crdTyp = object.optString("crdTyp");
        crdNoLast = object.optString("crdNoLast");
        bindTyp = object.optString("bindTyp");
        stokAmtLimit = object.optString("stokAmtLimit");
        dayAmtLimit = object.optString("dayAmtLimit");

        cardBindId = object.optString("cardBindId", agrNo);
        bankCode = object.optString("bankCode", bnkNo);
        bankName = object.optString("bankName", bnkName);
        cardType = object.optString("cardType", crdTyp);
        cardNum = object.optString("cardNum", crdNoLast);
        reservedMobile = object.optString("reservedMobile", object.optString("bnkPhone"));
    }
}
