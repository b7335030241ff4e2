/*
 * Sends one request string through toMap and copies nine reply values into a UserInfo held by the
 * response.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.UserInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelQryUserInfo extends
        BaseModel<ModelQryUserInfo.Request, ModelQryUserInfo.Response> {

    /**
     * Request and Response are inner classes, so they are created only through this model.
     */
    public ModelQryUserInfo() {
        request = new Request();
        response = new Response();
    }

    public class Request {
        public String param1;

        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public UserInfo result = new UserInfo();

        /**
         * All nine reads use optString, so each absent key sets its field to an empty string
         * instead of failing the whole parse.
         */
        public void parseResponse(JSONObject json) {
            result.setIdNo(json.optString("idNo"));
            result.setAuthenFlg(json.optString("authenFlg"));
            result.setAccLevel(json.optString("accLevel"));
            result.setCusRealName(json.optString("cusRealName"));
            result.setOrderNum(json.optString("orderNum"));
            result.setUndoNum(json.optString("undoNum"));
            result.setDrwBal(json.optString("drwBal"));
            result.setQuickCrdNum(json.optString("quickCrdNum"));
            result.setImgUrl(json.optString("imgUrl"));
        }
    }
}
