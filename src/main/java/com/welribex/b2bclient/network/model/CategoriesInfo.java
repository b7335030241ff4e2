/*
 * Holds a category list reply: an envelope with code, msg and oper, a DataBean with the cate list,
 * and one CateBean per category. Each CateBean has an id, parent id, name, image address and a
 * selected flag. Only selected is client-side state; the rest mirrors what was set. toString
 * prints the whole tree for logging.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * 商品分类 (getProductCategories, getRootCategories, getSubCategories). The categories are
 * under data.cate; top-level ones have parentId 0.
 */
public class CategoriesInfo {

    /**
     * Null until set, so check it before calling getCate().
     */
    private DataBean data;
    private int code;
    private String msg;
    private String oper;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
        return "CategoriesInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {

        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }

        @Override
        public String toString() {
            return "DataBean{cate=" + cate +
                    '}';
        }

        public static class CateBean {

            /**
             * Primitive int, so an unset catId reads as 0, the same value parentId uses for a
             * top-level category.
             */
            private int catId;
            /**
             * 0 for a top-level category
             */
            private int parentId;
            private String catName;
            /**
             * 分类图片
             */
            private String urlAddr;
            /**
             * Marks the chosen top-level category in the list; set by the screen.
             */
            private boolean selected;

            public int getCatId() {
                return catId;
            }

            public void setCatId(int catId) {
                this.catId = catId;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getCatName() {
                return catName;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public String getUrlAddr() {
                return urlAddr;
            }

            public void setUrlAddr(String urlAddr) {
                this.urlAddr = urlAddr;
            }

            /**
             * Starts false for each new bean and changes only through setSelected. toString
             * includes it, so a logged row shows the current choice.
             */
            public boolean isSelected() {
                return selected;
            }

            /**
             * Changes only this row and clears no other CateBean, so a single selection holds only
             * if the caller resets the previous row.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            @Override
            public String toString() {
                return "CateBean{catId=" + catId +
                        ", parentId=" + parentId +
                        ", catName='" + catName + '\'' +
                        ", urlAddr='" + urlAddr + '\'' +
                        ", selected=" + selected +
                        '}';
            }
        }
    }
}
