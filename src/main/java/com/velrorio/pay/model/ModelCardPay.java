/*
 * Models a card payment. Ten request strings are turned into a map by toMap. The response parses
 * the reply into a CardPayInfo and copies the same ten values into a Bundle, so callers can read
 * them either as typed getters or as Bundle entries under the JSON key names.
 */
package com.velrorio.pay.model;

import android.os.Bundle;

import com.velrorio.pay.data.bean.CardPayInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelCardPay extends
        BaseModel<ModelCardPay.Request, ModelCardPay.Response> {

    /**
     * The inner Request and Response need an enclosing instance, which is why they are constructed
     * here rather than by callers.
     */
    public ModelCardPay() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;
        public String param2;
        public String param3;
        public String param4;
        public String param5;
        public String param6;
        public String param7;
        public String param8;
        public String param9;
        public String param10;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public CardPayInfo result = new CardPayInfo();
        public Bundle bundle = new Bundle();

        /**
         * Every read uses optString, so for example a reply lacking payTm yields payTm equal to
         * the empty string rather than an exception.
         */
        public void parseResponse(JSONObject json) {
            result.setCharset(json.optString("charset"));
            result.setRspData(json.optString("rspData"));
            result.setRspCert(json.optString("rspCert"));
            result.setRspSign(json.optString("rspSign"));
            result.setSignTyp(json.optString("signTyp"));
            result.setOrdNo(json.optString("ordNo"));
            result.setPayTm(json.optString("payTm"));
            result.setMercID(json.optString("mercID"));
            result.setMercOrdNo(json.optString("mercOrdNo"));
            result.setTotAmt(json.optString("totAmt"));

            // The bundle is filled from result's getters after parsing, so both views hold
            // identical values; swapping this block above the setters would leave the bundle
            // stale.
            bundle.putString("charset", result.getCharset());
            bundle.putString("rspData", result.getRspData());
            bundle.putString("rspCert", result.getRspCert());
            bundle.putString("rspSign", result.getRspSign());
            bundle.putString("signTyp", result.getSignTyp());
            bundle.putString("ordNo", result.getOrdNo());
            bundle.putString("payTm", result.getPayTm());
            bundle.putString("mercID", result.getMercID());
            bundle.putString("mercOrdNo", result.getMercOrdNo());
            bundle.putString("totAmt", result.getTotAmt());
        }
    }
}
