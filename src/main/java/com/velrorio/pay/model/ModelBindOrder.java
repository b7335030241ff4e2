/*
 * Holds a two-field string request that toMap turns into a map; its Response declares no members,
 * not even a parser, so this model keeps nothing from the reply.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

/**
 * 绑卡下单
 *
 */
public class ModelBindOrder extends
        BaseModel<ModelBindOrder.Request, ModelBindOrder.Response> {

    public ModelBindOrder() {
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
    }

}
