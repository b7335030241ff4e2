/*
 * Pairs a one-field request, value, with a response whose parseResponse reads nothing from the
 * reply, so the response carries no data.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelBankLimit extends
        BaseModel<ModelBankLimit.Request, ModelBankLimit.Response> {

    public ModelBankLimit() {
        request = new Request();
        response = new Response();
    }


    public class Request {
        public String value;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json) {

        }
    }
}
