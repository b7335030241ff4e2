/*
 * Carries a five-field string request mapped by toMap; the response parser reads nothing, so no
 * reply data is stored on this model.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelResetPayPwdInSdk extends
        BaseModel<ModelResetPayPwdInSdk.Request, ModelResetPayPwdInSdk.Response> {

    /**
     * Inner Request and Response need this model as their enclosing instance.
     */
    public ModelResetPayPwdInSdk() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;
        public String param2;
        public String param3;
        public String param4;
        public String param5;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json) {

        }
    }

}
