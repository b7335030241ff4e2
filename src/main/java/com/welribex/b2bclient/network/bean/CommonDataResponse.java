package com.welribex.b2bclient.network.bean;

/**
 * Description : 服务器返回数据的统一封装
 * <p>
 * Generic envelope of a response: code, msg, oper and the typed data. GsonUtil builds the full
 * parameterised type (CommonDataResponse&lt;T&gt; or CommonDataResponse&lt;List&lt;T&gt;&gt;) so
 * Gson fills data with T objects. Code 200 means success (see WebSuccessAction).
 */
public class CommonDataResponse<T> extends CommonInfo {

    private int code;
    private String msg;
    private String oper;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonDataResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", data=" + data +
                '}';
    }
}
