/*
 * Models one account payment call. The caller fills the four request strings and turns them into a
 * map with toMap. The reply JSON is then handed to the response, which copies ten fields into a
 * PayResult and mirrors the same values into a Bundle under the same keys.
 */
package com.velrorio.pay.model;

import android.os.Bundle;

import com.velrorio.pay.data.bean.PayResult;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelAccountPay extends
        BaseModel<ModelAccountPay.Request, ModelAccountPay.Response> {

    /**
     * Request and Response are inner, non-static classes, so both are built here against this
     * instance and cannot exist without an enclosing model.
     */
    public ModelAccountPay() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;
        public String param2;
        public String param3;
        public String param4;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public PayResult result = new PayResult();
        public Bundle bundle = new Bundle();

        /**
         * Each key missing from the reply is stored as an empty string, because optString returns
         * that default; result therefore never gets null for an absent key.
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

            // Bundle values are read back from result rather than from the JSON, so they match
            // what was just parsed; this block must run after the setters above.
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
