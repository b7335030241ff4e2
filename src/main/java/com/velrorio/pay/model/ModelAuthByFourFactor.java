/*
 * Carries a thirteen-field string request, whose map comes from toMap, and a response that keeps
 * only the validFlg value from the reply, in a FourFactorAuthInfo.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.FourFactorAuthInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelAuthByFourFactor extends
        BaseModel<ModelAuthByFourFactor.Request, ModelAuthByFourFactor.Response> {

    public ModelAuthByFourFactor() {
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

        /**
         * Passes this request object to ReflectUtils.toMap and returns the map it produces.
         */
        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public FourFactorAuthInfo result = new FourFactorAuthInfo();

        /**
         * Only validFlg is read and any other keys are ignored; a reply without it leaves an empty
         * string in result.
         */
        public void parseResponse(JSONObject json) {
            result.setValidFlg(json.optString("validFlg"));
        }
    }

}
