/*
 * Binds the coupon list reply: an envelope with code, msg and oper, and a list of DataBean rows,
 * one per coupon. Each row holds ids, kind, vendor, time window, amounts and quantities. The
 * classes only store values. Callers work out the claim rule on DataBean from receiveQTY,
 * constraintAccountQTY and stockQTY, and toString prints every row for logging.
 */
package com.welribex.b2bclient.network.model;

import java.util.List;

/**
 * Coupons to claim (fetchCouponList). data is the list itself.
 */
public class CouponListBean {

    /**
     * Null until setData is called, so check it as well as for emptiness before drawing the list.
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
        return "CouponListBean{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * One coupon on offer. beginTime and endTime are epoch timestamps. It can be claimed while
     * receiveQTY is below constraintAccountQTY and stockQTY is not 0.
     */
    public static class DataBean {

        private String id;
        private String name;
        /**
         * "COUPONPLATFORM" is a platform coupon; any other kind is limited to vendorName
         */
        private String kind;
        /**
         * Matters only for coupons whose kind is not "COUPONPLATFORM". Compare kind with equals,
         * since a null kind is also not the platform value.
         */
        private String vendorName;
        /**
         * Kept as long, since epoch values can exceed int's limit of 2,147,483,647. Compare both
         * ends against the current time in the same unit.
         */
        private long beginTime;
        private long endTime;
        /**
         * 满多少元可用
         */
        private int requirementBonus;
        /**
         * 面额
         */
        private int bonus;
        /**
         * 已领取数量
         */
        private int receiveQTY;
        /**
         * 每个账号限领数量
         */
        private int constraintAccountQTY;
        /**
         * 剩余库存
         */
        private int stockQTY;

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

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getVendorName() {
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Whole-number amounts only; both this and bonus are int, so fractional values cannot be
         * held.
         */
        public int getRequirementBonus() {
            return requirementBonus;
        }

        public void setRequirementBonus(int requirementBonus) {
            this.requirementBonus = requirementBonus;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        /**
         * Worked example of the claim rule: receiveQTY 1, constraintAccountQTY 2 and stockQTY 5
         * can be claimed. After a second claim receiveQTY is 2, which is not below 2, so the
         * coupon cannot be claimed, whatever stock remains.
         */
        public int getReceiveQTY() {
            return receiveQTY;
        }

        public void setReceiveQTY(int receiveQTY) {
            this.receiveQTY = receiveQTY;
        }

        public int getConstraintAccountQTY() {
            return constraintAccountQTY;
        }

        public void setConstraintAccountQTY(int constraintAccountQTY) {
            this.constraintAccountQTY = constraintAccountQTY;
        }

        /**
         * Under the claim rule only the value 0 blocks claiming. A row with receiveQTY 0, limit 1
         * and stockQTY 0 cannot be claimed even though the account has taken none.
         */
        public int getStockQTY() {
            return stockQTY;
        }

        public void setStockQTY(int stockQTY) {
            this.stockQTY = stockQTY;
        }

        @Override
        public String toString() {
            return "DataBean{id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", kind='" + kind + '\'' +
                    ", vendorName='" + vendorName + '\'' +
                    ", beginTime=" + beginTime +
                    ", endTime=" + endTime +
                    ", requirementBonus=" + requirementBonus +
                    ", bonus=" + bonus +
                    ", receiveQTY=" + receiveQTY +
                    ", constraintAccountQTY=" + constraintAccountQTY +
                    ", stockQTY=" + stockQTY +
                    '}';
        }
    }
}
