/*
 * Request and response pair for the send-code call. The request's public fields are turned into a
 * parameter map through ReflectUtils.objectToMap, and the response reads nothing from the reply.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelSendCode extends BaseModel<ModelSendCode.Request, ModelSendCode.Response> {


    /**
     * Request and Response are inner, non-static classes, so they can only be created here, where
     * an enclosing instance exists.
     */
    public ModelSendCode() {
        request = new Request();
        response = new Response();
    }

    public class Request {


        public String mobileNo;

        public String userNo;

        public String type;

        public Map<String, String> toMap() {
            return ReflectUtils.objectToMap(this);
        }

    }

    public class Response {

        public void parseResponse(JSONObject json) {
        }

    }
}
