package com.velrorio.pay.data.bean.item;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bank of the bank info query (QryBnkInfo), built from the JSON text of one "data" entry.
 */
public class BankInfoItem {

    /**
     * @param json one entry of the "data" array as JSON text
     * @throws JSONException when the text is not a JSON object
     */
    public BankInfoItem(String json) throws JSONException {
        new JSONObject(json);
    }
}
