/*
 * Sends one request string through toMap and keeps four card fields from the reply in a CardInfo.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.CardInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelQryCrdInfo extends
        BaseModel<ModelQryCrdInfo.Request, ModelQryCrdInfo.Response> {

    /**
     * Inner Request and Response need this instance to exist.
     */
    public ModelQryCrdInfo() {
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
        public CardInfo result = new CardInfo();

        /**
         * Missing keys become empty strings via optString; other reply keys are ignored.
         */
        public void parseResponse(JSONObject json) {
            result.setBnkNo(json.optString("bnkNo"));
            result.setBnkName(json.optString("bnkName"));
            result.setCrdTyp(json.optString("crdTyp"));
            result.setCrdNoLast(json.optString("crdNoLast"));
        }
    }
}
