/*
 * Binds the search-suggestion response: the code, msg and oper envelope around a data list of
 * DataBean entries. Each entry is a suggested name with its id and category grade. Keys match the
 * field names, as no field is annotated.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Search suggestions (getCorrelative). data is the list of suggestions.
 */
public class LenovoKeyWrodBean {

    /**
     * Null when "data" is absent; otherwise it keeps the server's order.
     */
    private List<DataBean> data;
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
        return "LenovoKeyWrodBean{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * One suggestion. id is text while categoryGrade is an int, so a missing grade reads 0 and a
     * non-numeric grade makes parsing fail.
     */
    public static class DataBean {

        /**
         * Brand id, passed on as text
         */
        private String id;
        private String name;
        /**
         * 分类级别
         */
        private int categoryGrade;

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

        /**
         * Returns the raw grade; 0 also stands for a missing value.
         */
        public int getCategoryGrade() {
            return categoryGrade;
        }

        public void setCategoryGrade(int categoryGrade) {
            this.categoryGrade = categoryGrade;
        }

        @Override
        public String toString() {
            return "DataBean{id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", categoryGrade=" + categoryGrade +
                    '}';
        }
    }
}
