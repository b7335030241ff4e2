/*
 * Sends two request strings through toMap and keeps userNo, isExist and loginChk from the reply in
 * a UserNoInfo.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.UserNoInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelQryUserNo extends
        BaseModel<ModelQryUserNo.Request, ModelQryUserNo.Response> {

    public ModelQryUserNo() {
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
        public UserNoInfo result = new UserNoInfo();

        /**
         * An absent key yields an empty string for its field, so callers see empty text rather
         * than null.
         */
        public void parseResponse(JSONObject json) {
            result.setUserNo(json.optString("userNo"));
            result.setIsExist(json.optString("isExist"));
            result.setLoginChk(json.optString("loginChk"));
        }
    }
}
