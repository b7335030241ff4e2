/*
 * Carries a coupon-list response as Gson fills it. It holds the status envelope (code, msg, oper),
 * a data object whose coupons list has one CouponBean per coupon, and the paging block when the
 * server sends one. Nothing here checks or converts values, so text fields such as minNeed and the
 * dates arrive exactly as sent.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * My coupons / coupons usable on an order (coupon/getListA, getListB). The coupons are under data.coupons.
 */
public class CouponsInfo {

    /**
     * Null when the response has no "data" key, and its coupons list can be null too, so
     * getData().getCoupons() needs a null check at both steps.
     */
    private DataBean data;
    /**
     * Primitive, so a response without "code" reads as 0 rather than null.
     */
    private int code;
    private String msg;
    private String oper;
    /**
     * Null when the response has no "pagination" key.
     */
    private PaginationInfo pagination;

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

    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        return "CouponsInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", pagination=" + pagination +
                '}';
    }

    /**
     * Serializable together with CouponBean, so the whole coupon list can go into a Bundle or
     * Intent extra; CouponsInfo itself is not Serializable.
     */
    public static class DataBean implements Serializable {

        private List<CouponBean> coupons;

        public List<CouponBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponBean> coupons) {
            this.coupons = coupons;
        }

        @Override
        public String toString() {
            return "DataBean{coupons=" + coupons +
                    '}';
        }

        /**
         * One coupon. Public fields, read directly by the coupon lists and the settlement screen.
         */
        public static class CouponBean implements Serializable {

            /**
             * CouponBean's keys are the server's upper-case column names mapped onto short Java
             * names, so renaming a Java field keeps binding working, while editing a key string
             * stops that field from being filled.
             */
            @SerializedName(value = "CP_ID")
            public String cpId;
            @SerializedName(value = "CP_CODE")
            public String code;
            @SerializedName(value = "CP_NAME")
            public String name;
            /**
             * 面额
             */
            @SerializedName(value = "CP_VALUE")
            public double value;
            /**
             * A missing date stays "" rather than null.
             */
            @SerializedName(value = "CM_DATE_FROM")
            public String dateFrom = "";
            @SerializedName(value = "CM_DATE_TO")
            public String dateTo = "";
            /**
             * The order amount from which the coupon applies; numeric text, may be empty
             */
            @SerializedName(value = "MIN_AMT_NEED")
            public String minNeed;
            /**
             * 使用范围说明
             */
            @SerializedName(value = "CP_PROP_VAR")
            public String cp_prop_var;
            /**
             * P 可用, N/F 不可用, C 已过期
             */
            @SerializedName(value = "STATUS_FLG")
            public String status;

            /**
             * Prints every coupon field, status included, and is what DataBean.toString shows for
             * each element of its list.
             */
            @Override
            public String toString() {
                return "CouponBean{cpId='" + cpId + '\'' +
                        ", code='" + code + '\'' +
                        ", name='" + name + '\'' +
                        ", value=" + value +
                        ", dateFrom='" + dateFrom + '\'' +
                        ", dateTo='" + dateTo + '\'' +
                        ", minNeed='" + minNeed + '\'' +
                        ", cp_prop_var='" + cp_prop_var + '\'' +
                        ", status='" + status + '\'' +
                        '}';
            }
        }
    }
}
