package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Balance and points detail (account/getAmountPoints with type "2"): the point totals, one page of point
 * records, and the server's pagination.
 */
public class AmountPointInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;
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

    /**
     * Null when the response has no "pagination" key.
     */
    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        return "AmountPointInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", pagination=" + pagination +
                '}';
    }

    public static class DataBean implements Serializable {

        /**
         * The user's total points. A missing key reads 0.
         */
        @SerializedName(value = "POINTS")
        public int points;
        /**
         * 本月消费总积分
         */
        @SerializedName(value = "CONSUMPTION_POINTS")
        public int consumptionPoint;
        /**
         * 积分明细
         */
        @SerializedName(value = "list")
        private List<PointBean> pointBeans;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getConsumptionPoint() {
            return consumptionPoint;
        }

        public void setConsumptionPoint(int consumptionPoint) {
            this.consumptionPoint = consumptionPoint;
        }

        public List<PointBean> getPointBeans() {
            return pointBeans;
        }

        public void setPointBeans(List<PointBean> pointBeans) {
            this.pointBeans = pointBeans;
        }

        /**
         * One point record. Every field is text, including the amount (an integer string, negative
         * for some records) and the date.
         */
        public static class PointBean implements Serializable {
            @SerializedName(value = "SOURCE_MAS_NO")
            public String sourceMasNo;// 来源单号
            @SerializedName(value = "PTS_AMOUNT")
            public String ptsAmount;// 积分数量
            @SerializedName(value = "PTS_TRANS_TYPE")
            public String ptsTransType;// 积分类型
            @SerializedName(value = "TRANS_DATE")
            public String transDate;// 交易日期
            @SerializedName(value = "NOTE")
            public String note;// 说明
            @SerializedName(value = "USER_NAME")
            public String userName;// 用户名称
        }
    }
}
