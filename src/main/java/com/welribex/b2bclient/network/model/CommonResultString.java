/*
 * Binds a response envelope whose data value is kept as a String, with code, msg and oper beside
 * it; the class only stores and returns what it is given.
 */
package com.welribex.b2bclient.network.model;

/**
 * Response envelope whose "data" is plain text, such as a point total or a message to show.
 */
public class CommonResultString {

    private int code;
    private String msg;
    private String oper;
    /**
     * Null until set. A number kept here is still text and must be parsed by the caller.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonResultString{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
