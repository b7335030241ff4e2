/*
 * Sends one request string through toMap. The response keeps nothing itself: it writes type,
 * tokenId and tokenNo into static setters on RandomKeyInfo, so the values are shared by all code
 * that reads that class.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.RandomKeyInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelRandomKey extends
        BaseModel<ModelRandomKey.Request, ModelRandomKey.Response> {

    public ModelRandomKey() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json) {

            // These are class-level setters, so a later parse overwrites the values for every
            // reader; missing keys store empty strings.
            RandomKeyInfo.setType(json.optString("type"));
            RandomKeyInfo.setTokenId(json.optString("tokenId"));
            RandomKeyInfo.setTokenNo(json.optString("tokenNo"));
        }
    }

}
