/*
 * Holds a request that declares no fields and a response whose parser reads nothing from the
 * reply; neither part stores data.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelGetRandomKey extends
        BaseModel<ModelGetRandomKey.Request, ModelGetRandomKey.Response> {

    public ModelGetRandomKey() {
        request = new Request();
        response = new Response();
    }

    public class Request {


        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json) {
        }
    }
}
