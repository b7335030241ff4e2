package com.welribex.b2bclient.network.model;

import org.json.JSONObject;

/**
 * Common response envelope: code, msg and oper are filled by Gson; data is left to
 * RxCommonResultTransform, which sets it from the raw "data" object. data is transient so that
 * Gson neither reads nor writes it, whatever shape the "data" key has (object, array, string).
 */
public class CommonResult {

    private int code;
    private String msg;
    private String oper;
    private transient JSONObject data;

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

    /**
     * Null when the response had no "data" key, or when it was not a JSON object.
     */
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", data=" + data +
                '}';
    }
}
