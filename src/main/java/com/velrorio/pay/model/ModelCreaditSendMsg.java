/*
 * Model for the credit-card SMS code call: the constructor creates one Request and one Response,
 * and Request hands itself to ReflectUtils.toMap to build the parameter map.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

/**
 * 信用卡发送短信验证码
 *
 */
public class ModelCreaditSendMsg extends
        BaseModel<ModelCreaditSendMsg.Request, ModelCreaditSendMsg.Response> {

    /**
     * Credit-card SMS code model (CreditMsgCode). Its Response has no parse method, so nothing is
     * read back.
     */
    public ModelCreaditSendMsg() {
        // Request and Response are inner classes, so they can only be created with an enclosing
        // model instance like this one.
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String userNo;
        public String totalAmount;
        public String bnkNo;
        public String crdNo;
        public String merchantId;
        public String mercUserNo;
        public String cvn2;
        public String crdExpDate;
        public String mobileNo;
        public String syncFlag;
        public String capCrdName;
        public String idType;
        public String idNo;
        public String token;

        /**
         * Which fields end up in the map, and under what keys, is decided inside ReflectUtils.
         */
        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
    }

}
