package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Business scope list (common category list). code is text here and is compared with "200".
 */
public class BusinessScopeBean {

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
        return "BusinessScopeBean{data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * One business scope. ischecked is the popup's own check state: "1" checked, "0" not;
     * it starts as "0" when the response does not carry it.
     */
    public static class DataBean {

        private int categoryId;
        private String name;
        private String ischecked = "0";

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIschecked() {
            return ischecked;
        }

        public void setIschecked(String ischecked) {
            this.ischecked = ischecked;
        }

        @Override
        public String toString() {
            return "DataBean{categoryId=" + categoryId +
                    ", name='" + name + '\'' +
                    ", ischecked='" + ischecked + '\'' +
                    '}';
        }
    }
}
