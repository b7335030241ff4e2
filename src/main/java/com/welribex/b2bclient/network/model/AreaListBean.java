/*
 * Holds the area list reply: a text code, msg and a list of DataBean entries, each an int id
 * paired with a display name. Unlike ActivityDialogInfo or BankCardInfo it has no oper field and
 * its code is a String, so a status check compares strings, not numbers.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Area list (usergetAreaList). code is text here. data is the list of areas.
 */
public class AreaListBean {

    /**
     * Null unless set; each entry pairs an id with a name.
     */
    private List<DataBean> data;
    private String code;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
        return "AreaListBean{data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * One area. Screens also build these themselves for the areas the user picked.
     */
    public static class DataBean {

        /**
         * An int, so an unset id reads 0.
         */
        private int areaId;
        private String areaName;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        @Override
        public String toString() {
            return "DataBean{areaId=" + areaId +
                    ", areaName='" + areaName + '\'' +
                    '}';
        }
    }
}
