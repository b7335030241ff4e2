/*
 * Holds the brand list reply for one category. An envelope with code, msg and oper wraps a
 * DataBean with the brand list, and each BrandBean carries ids, name and image address. The
 * classes only store values, and toString walks the tree so the whole reply can be logged at once.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Brands of a category (getBrands). The brands are under data.brand.
 */
public class BrandInfo {

    /**
     * Null until setData is called, so reach the brand list only after checking both data and
     * getBrand() for null.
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
        return "BrandInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * Callers append to this list, so it must stay mutable.
         */
        private List<BrandBean> brand;

        /**
         * Returns the stored list itself, not a copy, so an append made through it changes this
         * bean's contents.
         */
        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        @Override
        public String toString() {
            return "DataBean{brand=" + brand +
                    '}';
        }

        /**
         * A brand row. catId is the brand id, parentId the category it belongs to.
         */
        public static class BrandBean {

            /**
             * Primitive ints default to 0 until set, so an unset id cannot be told apart from an
             * id of 0.
             */
            private int catId;
            private int parentId;
            /**
             * 品牌名称
             */
            private String catName;
            /**
             * 品牌图片
             */
            private String urlAddr;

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

            @Override
            public String toString() {
                return "BrandBean{catId=" + catId +
                        ", parentId=" + parentId +
                        ", catName='" + catName + '\'' +
                        ", urlAddr='" + urlAddr + '\'' +
                        '}';
            }
        }
    }
}
