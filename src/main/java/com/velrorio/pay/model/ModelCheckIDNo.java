/*
 * Sends three request strings through toMap and, from the reply, keeps existTyp, mobileNo and
 * userNo in a CheckIdNoInfo.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.CheckIdNoInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelCheckIDNo extends
        BaseModel<ModelCheckIDNo.Request, ModelCheckIDNo.Response> {

    public ModelCheckIDNo() {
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
        public CheckIdNoInfo result = new CheckIdNoInfo();

        /**
         * Each of the three keys falls back to an empty string when absent, so result fields are
         * never null after this call.
         */
        public void parseResponse(JSONObject json) {
            result.setExistTyp(json.optString("existTyp"));
            result.setMobileNo(json.optString("mobileNo"));
            result.setUserNo(json.optString("userNo"));
        }
    }
}
