/*
 * Carries a three-field string request turned into a map by toMap; the response parser leaves the
 * reply unread.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 动态码下单
 *
 */
public class ModelCreaditMsgCodePay extends
        BaseModel<ModelCreaditMsgCodePay.Request, ModelCreaditMsgCodePay.Response> {

    /**
     * Request and Response are inner classes, so they are created here against this model.
     */
    public ModelCreaditMsgCodePay() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;
        public String param2;
        public String param3;


        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public void parseResponse(JSONObject json){

        }
    }

}
