package com.welribex.b2bclient.network.bean;

/**
 * Reply of the REST send-validation-code call. Unlike CommonResult, code is text here and is
 * compared with "200".
 */
public class NewCommentResutlBean extends CommonInfo {

    private String code;
    private String msg;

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
        return "NewCommentResutlBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
