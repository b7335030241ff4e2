/*
 * Carries a seven-field string request mapped by toMap and a response parser that reads nothing
 * from the reply.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelRegWhitOutLogPwd extends
        BaseModel<ModelRegWhitOutLogPwd.Request, ModelRegWhitOutLogPwd.Response> {

    /**
     * Both inner classes are built here against this instance.
     */
    public ModelRegWhitOutLogPwd() {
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
        public void parseResponse(JSONObject json) {

        }
    }
}
