/*
 * Holds the user data from login. Several fields take keys with other names, such as userName from
 * companyName and userImg from remark1.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：登录信息的bean
 */
public class LoginInfo {

    @SerializedName("username")
    public String loginName;        //登录名
    @SerializedName("userNo")
    public String userId;           //用户id
    @SerializedName("companyName")
    public String userName;         //用户名称
    @SerializedName("crmMobile")
    public String userMobile;       //crm手机号
    @SerializedName("areaId")
    public String areaId;           //用户归属城市id
    /**
     * bundingMobile is kept apart from userMobile, which holds crmMobile.
     */
    @SerializedName("bundingMobile")
    public String bundingMobile;    //绑定的手机号
    @SerializedName("crmAddress")
    public String address;     //详细地址
    @SerializedName("remark1")
    public String userImg;   //用户头像
    /**
     * longitude and latitude are Strings and need parsing before any numeric use.
     */
    @SerializedName("longitude")
    public String longitude;        //经度
    @SerializedName("latitude")
    public String latitude;         //纬度

    @Override
    public String toString() {
        // Each field is quoted, so a null field prints as loginName='null' rather than as an empty
        // value.
        return "LoginInfo{" +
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
