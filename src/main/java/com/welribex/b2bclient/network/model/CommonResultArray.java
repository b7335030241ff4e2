package com.welribex.b2bclient.network.model;

import org.json.JSONArray;

/**
 * Response envelope whose "data" is an array. code and msg are filled by Gson; jsonArray is set by
 * RxCommonResultArrayTransform from the raw "data" array (an empty array when "data" is missing or
 * not an array). jsonArray is transient so Gson leaves it alone. Callers read the public fields
 * directly.
 */
public class CommonResultArray {

    public int code;
    public String msg;
    public String oper;
    public transient JSONArray jsonArray;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public String toString() {
        return "CommonResultArray{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", jsonArray=" + jsonArray +
                '}';
    }
}
