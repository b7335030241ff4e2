package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Third-party binding list / unbinding result. code is text here and is compared with "200".
 */
public class BindingResult {

    /**
     * The channels with their binding state. Gson fills it with an ArrayList.
     */
    private List<BindingBean> data;
    private String code;
    private String msg;

    public List<BindingBean> getData() {
        return data;
    }

    public void setData(List<BindingBean> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BindingResult{data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
