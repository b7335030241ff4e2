/*
 * Carries a two-field string request mapped by toMap and a response parser that reads nothing from
 * the reply.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 用户注销
 *
 */
public class ModelLogoff extends
        BaseModel<ModelLogoff.Request, ModelLogoff.Response> {

    /**
     * Both inner classes are bound to this model instance.
     */
    public ModelLogoff() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;
        public String param2;


        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json) {
        }
    }
}
