/*
 * Pairs a request with no fields, whose toMap works on an object with nothing to map, and a
 * response parser that reads nothing.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelGetPubKey extends BaseModel<ModelGetPubKey.Request, ModelGetPubKey.Response> {

    public ModelGetPubKey() {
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
