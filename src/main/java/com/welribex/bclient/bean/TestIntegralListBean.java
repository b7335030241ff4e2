/*
 * Holds one text entry and its date as plain fields with getters and setters, with no
 * serialization annotations.
 */
package com.welribex.bclient.bean;

/**
 * 积分获得列表
 */
public class TestIntegralListBean {
    private String Content;

    private String date;

    public String getContent() {
        return Content;
    }

    public String getDate() {
        return date;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
