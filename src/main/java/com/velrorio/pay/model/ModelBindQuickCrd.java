/*
 * Sends thirteen request strings through toMap and keeps one reply value, agrNo, in a
 * BindQuickCrdInfo held by the response.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.BindQuickCrdInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelBindQuickCrd extends
        BaseModel<ModelBindQuickCrd.Request, ModelBindQuickCrd.Response> {

    /**
     * Both parts are inner classes, so they are created here, bound to this model.
     */
    public ModelBindQuickCrd() {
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
        public String param8;
        public String param9;
        public String param10;
        public String param11;
        public String param12;
        public String param13;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public BindQuickCrdInfo result = new BindQuickCrdInfo();

        /**
         * A reply without agrNo stores an empty string, since optString falls back to it; result
         * never receives null for a missing key.
         */
        public void parseResponse(JSONObject json) {
            result.setAgrNo(json.optString("agrNo"));
        }

    }

}
