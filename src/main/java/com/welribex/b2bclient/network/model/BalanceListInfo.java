package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 余额明细 (account/getAmountPoints with type "1", subaccountCard/queryAccountSeq): the balance
 * totals, one page of balance records and the server's pagination. Callers read pagination and
 * the DataBean fields directly.
 */
public class BalanceListInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;
    /**
     * Null when the response has no "pagination" key.
     */
    public PaginationInfo pagination;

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
        return "BalanceListInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", pagination=" + pagination +
                '}';
    }

    /**
     * Totals are numbers; the available balance is allAmount minus consumptionAmoint.
     */
    public static class DataBean implements Serializable {

        /**
         * 账户总额
         */
        @SerializedName(value = "AMOUNT")
        public double allAmount;
        /**
         * 已消费金额
         */
        @SerializedName(value = "CONSUMPTION_AMOUNT")
        public double consumptionAmoint;
        /**
         * 冻结金额
         */
        @SerializedName(value = "FREEZE_CASH_AMOUNT")
        public double freezeCashAmount;
        /**
         * 余额明细
         */
        @SerializedName(value = "list")
        public List<BalanceBean> list;

        /**
         * One balance record. Amounts arrive as text; saleAmount must parse as a double.
         * seqflag "0" is income and "1" is outgoing.
         */
        public static class BalanceBean implements Serializable {
            @SerializedName(value = "AMOUNT")
            public String amount;
            @SerializedName(value = "SEQFLAG")
            public String seqflag;
            @SerializedName(value = "CUST_ID")
            public String custId;
            @SerializedName(value = "ORDERID")
            public String orderId;
            @SerializedName(value = "SALE_AMOUNT")
            public String saleAmount;
            @SerializedName(value = "PREAMOUNT")
            public String preAmount;
            @SerializedName(value = "NOTE")
            public String note;
            @SerializedName(value = "CREATE_TIME")
            public String createTime;
            /**
             * 日期部分，列表中同一天的记录共用一个日期标记
             */
            @SerializedName(value = "CREATE_DATE")
            public String creatDate;
            /**
             * 变动类型名称，可为空
             */
            @SerializedName(value = "CHANGE_NAME")
            public String changeName;
        }
    }
}
