/*
 * Holds a three-field string request turned into a map by toMap; its Response declares no members,
 * so nothing from the reply is kept.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

public class ModelResetLoginPwd extends BaseModel<ModelResetLoginPwd.Request,
        ModelResetLoginPwd.Response> {

    public ModelResetLoginPwd() {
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

    }

}
