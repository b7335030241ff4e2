/*
 * Carries a seven-field string request mapped by toMap. The response parser declares JSONException
 * but reads no fields, so no reply data is stored.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelDeleteBindCrd extends
        BaseModel<ModelDeleteBindCrd.Request, ModelDeleteBindCrd.Response> {

    /**
     * Inner Request and Response require this instance, so both are built in the constructor.
     */
    public ModelDeleteBindCrd() {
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

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json) throws JSONException {
        }
    }
}
