/*
 * Sends two request strings through toMap and parses the data array of the reply into BankInfoItem
 * objects stored in a BankInfoList.
 */
package com.velrorio.pay.model;

import com.velrorio.pay.data.bean.BankInfoList;
import com.velrorio.pay.data.bean.item.BankInfoItem;
import com.velrorio.pay.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelQryBnkInfo extends
        BaseModel<ModelQryBnkInfo.Request, ModelQryBnkInfo.Response> {

    public ModelQryBnkInfo() {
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
        public BankInfoList result = new BankInfoList();

        public void parseResponse(JSONObject json) throws JSONException {

            ArrayList<BankInfoItem> bankInfoItems = new ArrayList<>();
            // null here means data is missing or not an array, and the loop is skipped.
            JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray != null){
                for (int i = 0;i < jsonArray.length();i++){
                    // get is declared to throw JSONException, so parseResponse declares it too.
                    Object object = jsonArray.get(i);
                    BankInfoItem bankInfoItem = new BankInfoItem(object.toString());
                    bankInfoItems.add(bankInfoItem);
                }
            // This call sits inside the null check, so when data is absent the items on result are
            // left as they were; an empty array sets an empty list.
            result.setItems(bankInfoItems);
            }
        }
    }
}
