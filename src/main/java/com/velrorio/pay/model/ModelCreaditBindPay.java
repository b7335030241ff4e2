/*
 * Models a bound-card payment with a sixteen-field request mapped by toMap. The reply is parsed
 * into a PayResult with ten fields, and those values are also placed in a Bundle under the JSON
 * key names, giving callers a typed object and a key-value copy of one result.
 */
package com.velrorio.pay.model;

import android.os.Bundle;

import com.velrorio.pay.data.bean.PayResult;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelCreaditBindPay extends
        BaseModel<ModelCreaditBindPay.Request, ModelCreaditBindPay.Response> {

    /**
     * Both inner classes depend on this instance, so they are only built here.
     */
    public ModelCreaditBindPay() {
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
        public String param11;
        public String param12;
        public String param13;
        public String param14;
        public String param15;
        public String param16;

        /**
         * Hands this request to ReflectUtils.toMap and returns its map.
         */
        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public PayResult result = new PayResult();
        public Bundle bundle = new Bundle();

        /**
         * optString supplies an empty string for any missing key; with a reply holding only ordNo
         * and totAmt, the other eight fields of result become empty strings.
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

            // These puts read from result after the setters have run, so the bundle matches the
            // parsed values key for key; the order of the two blocks matters.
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
