/*
 * Binds the hot-search response: the code, msg and oper envelope, with data as a plain list of
 * word strings in the order the server sends them.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Hot search words (findHotSearch). data is the list of words.
 */
public class HotInfo {

    /**
     * Null when the response has no "data" key; an empty array gives an empty list.
     */
    private List<String> data;
    private int code;
    private String msg;
    private String oper;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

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

    @Override
    public String toString() {
        return "HotInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }
}
