/*
 * Holds the parsed reply of a login request: a string status code, a message and a DataBean with
 * the user's profile, filled by Gson from JSON and read back through plain getters. DataBean
 * renames most JSON keys through @SerializedName, so several Java names differ from the keys that
 * feed them. To change a key, edit the annotation, not the field name. Nothing here checks or
 * converts values: ids and coordinates stay as the strings received, and absent keys leave fields
 * null.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginInfo {

    /**
     * Null when the reply has no data object, so check it before reading profile fields.
     */
    private DataBean data;
    /**
     * Kept as a String, unlike the int codes of the other reply models, so compare it with string
     * equality.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Uses the label ResultBean in the output and prints the nested profile through
     * DataBean.toString.
     */
    @Override
    public String toString() {
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Implements Serializable by itself, so the profile can go through Java serialization without
     * its LoginInfo wrapper, which does not implement it.
     */
    public static class DataBean implements Serializable{
        /**
         * JSON userName fills loginName, while companyName fills userName: for
         * {"userName":"a","companyName":"b"}, getLoginName() returns a and getUserName() returns
         * b.
         */
        @SerializedName(value = "userName")
        private String loginName;
        /**
         * The JSON key userNo, not userId, supplies this value.
         */
        @SerializedName(value = "userNo")
        private String userId;
        @SerializedName(value = "companyName")
        private String userName;
        /**
         * crmMobile, crmAddress and headImg likewise land in fields named userMobile, address and
         * userImg.
         */
        @SerializedName(value = "crmMobile")
        private String userMobile;
        @SerializedName(value = "areaId")
        private String areaId;
        @SerializedName(value = "bundingMobile")
        private String bundingMobile;
        @SerializedName(value = "crmAddress")
        private String address;
        @SerializedName(value = "headImg")
        private String userImg;
        /**
         * Coordinates stay strings with no parsing here, so a missing key gives null rather than
         * 0.
         */
        @SerializedName(value = "longitude")
        private String longitude;
        @SerializedName(value = "latitude")
        private String latitude;

        public String getAddress() {
            return address;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getBundingMobile() {
            return bundingMobile;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setBundingMobile(String bundingMobile) {
            this.bundingMobile = bundingMobile;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "loginName='" + loginName + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userMobile='" + userMobile + '\'' +
                    ", areaId='" + areaId + '\'' +
                    ", bundingMobile='" + bundingMobile + '\'' +
                    ", address='" + address + '\'' +
                    ", userImg='" + userImg + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    '}';
        }
    }
}
