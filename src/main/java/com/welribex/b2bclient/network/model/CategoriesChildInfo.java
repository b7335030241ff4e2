package com.welribex.b2bclient.network.model;

/**
 * 根级目录下的商品 (product/getCateByCatId).
 * <p>
 * No screen reads this response yet, so only the envelope is bound: code (200 on success), msg
 * and oper. The "data" payload is not mapped.
 */
public class CategoriesChildInfo {

    private int code;
    private String msg;
    private String oper;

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
        return "CategoriesChildInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }
}
