/*
 * Models the address list reply: the code, msg and oper status fields, and a DataBean whose
 * address list holds one AddressBean per receiving address. Each AddressBean field is bound to an
 * upper-case JSON key through @SerializedName, so the Java name can differ from the key; changing
 * a key string changes which value is read, while renaming the field does not. The outer envelope
 * is not Serializable; only DataBean and AddressBean are.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery addresses (address/getList). The addresses are under data.address.
 */
public class AddressListInfo {

    /**
     * Stays null unless set, so test it before calling getAddress().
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
        return "AddressListInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Serializable, and its entries are AddressBean objects, which are Serializable as well, so
     * the list can travel with it.
     */
    public static class DataBean implements Serializable {

        /**
         * Absent key leaves null, so check before reading an entry.
         */
        private List<AddressBean> address;

        /**
         * Returns the held list itself, not a copy, so a caller that edits it changes this object.
         */
        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        /**
         * One receiving address. Public fields, read directly by the order and address screens;
         * Serializable so it can travel in an Intent and inside ConfirmOrderInfo.
         */
        public static class AddressBean implements Serializable {
            /**
             * 地址id
             */
            @SerializedName(value = "PK_NO")
            public int addressId;
            /**
             * 详细地址（街道门牌）
             */
            @SerializedName(value = "ADDRESS1")
            public String address;
            /**
             * 省市区，显示在详细地址前
             */
            @SerializedName(value = "FULLADDRESS")
            public String fullAddress;
            /**
             * 用户id
             */
            @SerializedName(value = "USER_NO")
            public String userId;
            /**
             * 收货人
             */
            @SerializedName(value = "PIC")
            public String name;
            /**
             * 手机号
             */
            @SerializedName(value = "MOBILE")
            public String phone;
            /**
             * 固话
             */
            @SerializedName(value = "TEL")
            public String tel;
            /**
             * 是否默认地址（Y 是 N 否）
             */
            @SerializedName(value = "DEF_FLG")
            public String def;
            /**
             * 地区id
             */
            @SerializedName(value = "AREA_ID")
            public String areaId;

            /**
             * Prints every field under its Java name rather than its JSON key, so output shows
             * addressId where the reply had PK_NO, and an unset string field prints as null.
             */
            @Override
            public String toString() {
                return "AddressBean{" +
                        "addressId=" + addressId +
                        ", address='" + address + '\'' +
                        ", fullAddress='" + fullAddress + '\'' +
                        ", userId='" + userId + '\'' +
                        ", name='" + name + '\'' +
                        ", phone='" + phone + '\'' +
                        ", tel='" + tel + '\'' +
                        ", def='" + def + '\'' +
                        ", areaId='" + areaId + '\'' +
                        '}';
            }
        }
    }
}
