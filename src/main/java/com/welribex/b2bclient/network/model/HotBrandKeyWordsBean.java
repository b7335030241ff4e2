/*
 * Binds the hot-brand response: the usual code, msg and oper envelope, with data holding one
 * DataBean per brand. No field carries a key annotation, so each JSON key is matched to the field
 * of the same name.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Hot brands (getHotSaleBrands). data is the list itself.
 */
public class HotBrandKeyWordsBean {

    /**
     * Null when "data" is absent; an empty array gives an empty list.
     */
    private List<DataBean> data;
    /**
     * Reads 0 when the response has no "code".
     */
    private int code;
    private String msg;
    private String oper;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
        return "HotBrandKeyWordsBean{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * One brand. id stays text even when the id is numeric, and each field is null when its key is
     * missing.
     */
    public static class DataBean {

        /**
         * Brand id, passed on as text
         */
        private String id;
        private String name;
        /**
         * 品牌图片
         */
        private String urlAddr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrlAddr() {
            return urlAddr;
        }

        public void setUrlAddr(String urlAddr) {
            this.urlAddr = urlAddr;
        }

        @Override
        public String toString() {
            return "DataBean{id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", urlAddr='" + urlAddr + '\'' +
                    '}';
        }
    }
}
