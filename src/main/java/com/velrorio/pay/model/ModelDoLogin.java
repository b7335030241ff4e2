/*
 * Sends six request strings through toMap and stores seven reply values in a LoginInfo.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.LoginInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelDoLogin extends
        BaseModel<ModelDoLogin.Request, ModelDoLogin.Response> {

    /**
     * The inner classes need an enclosing model, so both are created here.
     */
    public ModelDoLogin() {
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

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public LoginInfo result = new LoginInfo();

        /**
         * Each field uses optString, so a reply missing, say, payAccBal sets it to an empty string
         * and the remaining fields are still filled.
         */
        public void parseResponse(JSONObject json) {
            result.setMobileNo(json.optString("mobileNo"));
            result.setUserName(json.optString("userName"));
            result.setAuthenFlg(json.optString("authenFlg"));
            result.setAccLevel(json.optString("accLevel"));
            result.setPayAccBal(json.optString("payAccBal"));
            result.setIdNo(json.optString("idNo"));
            result.setUserNo(json.optString("userNo"));
        }
    }
}
