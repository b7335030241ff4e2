/*
 * Sends two request strings through toMap. The reply is turned into a BindCardInfo: one string
 * value plus a list with one BankCardInfo2 per element of the data array. The list is set in every
 * case, empty when data is absent.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.bean.BindCardInfo;
import com.velrorio.pay.data.bean.item.BankCardInfo2;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询绑卡信息
 *
 */
public class ModelQryBindCrdInfo extends
        BaseModel<ModelQryBindCrdInfo.Request, ModelQryBindCrdInfo.Response> {

    public ModelQryBindCrdInfo() {
        request = new ModelQryBindCrdInfo.Request();
        response = new ModelQryBindCrdInfo.Response();
    }

    public class Request {
        public String param1;
        public String param2;


        public Map<String, String> toMap() {
            return ReflectUtils.toMap(this);
        }
    }

    public class Response {
        public BindCardInfo result = new BindCardInfo();

        public void parseResponse(JSONObject json) throws JSONException {
            result.setBindCrdNum(json.optString("bindCrdrdNum"));
            ArrayList<BankCardInfo2> bankCardInfos = new ArrayList<>();
            // optJSONArray returns null when data is missing or is not an array, so the loop is
            // guarded and the card list stays empty.
            JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray != null){
                for (int i = 0;i < jsonArray.length();i++){
                    // get can throw JSONException, which is why parseResponse declares it.
                    Object object = jsonArray.get(i);
                    // Each element is passed as its text; an object element gives its JSON string
                    // to the BankCardInfo2 constructor.
                    BankCardInfo2 bankCardInfo2 = new BankCardInfo2(object.toString());
                    bankCardInfos.add(bankCardInfo2);
                }
            }

            // Called outside the null check, so for a reply with no data result still receives an
            // empty list; with three elements it receives three cards.
            result.setCards(bankCardInfos);
        }
    }
}
