/*
 * Request and response pair for logging a user out. The request holds a user number and a merchant
 * id that objectToMap turns into parameters, and the response body is empty.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelUserLogOutFromSdk extends BaseModel<ModelUserLogOutFromSdk.Request,ModelUserLogOutFromSdk.Response>{


    public ModelUserLogOutFromSdk(){
        request = new Request();
        response = new Response();
    }

   public class Request {
        public String userNo;

       public String merchantId;

        /**
         * The map is built from this object's fields when called, so set userNo and merchantId
         * first.
         */
        public Map<String, String> toMap() {
            return ReflectUtils.objectToMap(this);
        }
    }

    public class Response {

        public void parseResponse(JSONObject json) {
        }

      
    }
}
