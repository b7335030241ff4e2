/*
 * Request and response pair for the SMS-code call, built like ModelSendCode. The request fields
 * become a parameter map through ReflectUtils.objectToMap, and the response ignores the reply.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelSendSmsCode extends BaseModel<ModelSendSmsCode.Request, ModelSendSmsCode.Response> {


    public ModelSendSmsCode() {
        request = new Request();
        response = new Response();
    }

    public class Request {

        /**
         * This is the only field this request has beyond ModelSendCode's, and it goes into the map
         * with the rest.
         */
        public String bizType;

        public String mobileNo;

        public String userNo;

        public String type;

        public Map<String, String> toMap() {
            return ReflectUtils.objectToMap(this);
        }


    }

    public class Response {

        /**
         * Nothing is read from the reply, and the body cannot throw even though JSONException
         * stays in the signature.
         */
        public void parseResponse(JSONObject json) throws JSONException {
        }
    }
}
