/*
 * General model with a seven-field string request mapped by toMap; its response parser reads
 * nothing, so no reply data is kept.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelCommonRequest extends BaseModel<
        ModelCommonRequest.Request,
        ModelCommonRequest.Response> {

    /**
     * Request and Response are inner classes and must be created through this model instance.
     */
    public ModelCommonRequest() {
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
