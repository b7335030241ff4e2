/*
 * Carries a twelve-field string request, mapped by toMap, and a response that reads only authenFlg
 * from the reply into a CertificationInfo.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.CertificationInfo;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.Map;

import org.json.JSONObject;

public class ModelCertification extends BaseModel<ModelCertification.Request,
        ModelCertification.Response> {

    public ModelCertification() {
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

        /**
         * Returns whatever ReflectUtils.toMap builds from this request object.
         */
        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public CertificationInfo result = new CertificationInfo();

        /**
         * A missing authenFlg becomes an empty string through optString; other reply keys are not
         * read.
         */
        public void parseResponse(JSONObject json) {
            result.setAuthenFlg(json.optString("authenFlg"));
        }
    }

}
