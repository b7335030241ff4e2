/*
 * Models a paged bank-branch lookup reply: a status code, a message, an oper string, a pagination
 * object and a DataBean that holds page numbers and the current page's branch records. Gson fills
 * it from JSON. BankCodesBean maps the upper-case keys BANK_BRANCH_NAME and BANK_UNITED_NUMBER
 * onto camelCase fields.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenBankInfo {

    private DataBean data;
    private int code;
    private String msg;
    private String oper;
    @Expose
    private PaginationInfo pagination;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getOper() {
        return oper;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public void setPagination(PaginationInfo pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        return "OpenBankInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                ", pagination=" + pagination +
                '}';
    }

    /**
     * Carries its own paging numbers alongside the top-level pagination object, and each of the
     * three ints reads as 0 when its key is missing.
     */
    public static class DataBean {

        private int totalcount;
        private int pageNo;
        private int pageSize;
        /**
         * One page of branches, left null rather than empty when the key is absent.
         */
        private List<BankCodesBean> records;

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<BankCodesBean> getRecords() {
            return records;
        }

        public int getTotalcount() {
            return totalcount;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRecords(List<BankCodesBean> records) {
            this.records = records;
        }

        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }


        public static class BankCodesBean {

            @SerializedName(value = "BANK_BRANCH_NAME")
            public String bankBranchName;
            @SerializedName(value = "BANK_UNITED_NUMBER")
            public String bankUnitedNumber;

            public String getBankBranchName() {
                return bankBranchName;
            }

            public String getBankUnitedNumber() {
                return bankUnitedNumber;
            }

            public void setBankBranchName(String bankBranchName) {
                this.bankBranchName = bankBranchName;
            }

            public void setBankUnitedNumber(String bankUnitedNumber) {
                this.bankUnitedNumber = bankUnitedNumber;
            }
        }
    }
}
