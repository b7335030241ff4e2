/*
 * Binds the user-info response: the code, msg and oper envelope and a DataBean profile of the
 * signed-in account. Fields carry no key annotations, so JSON keys must equal the field names,
 * bundingMobile spelling included.
 */
package com.welribex.b2bclient.network.model;

/**
 * User info (REST user info response). code is an int here, 200 on success.
 */
public class UserInfo {

    /**
     * Null when the response has no "data" key; read code first and check this before using the
     * profile.
     */
    private DataBean data;
    /**
     * Primitive, so a missing "code" reads 0, which never equals the 200 success value.
     */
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

    /**
     * Includes the bound mobile number, so anything that logs this object writes that number too.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Profile of the logged-in user. Callers turn userNo and areaId into text with + "", and test
     * latitude and longitude against 0.0; both read 0 when absent.
     */
    public static class DataBean {

        /**
         * 用户编码
         */
        private String userNo;
        /**
         * 账号
         */
        private String userName;
        /**
         * 姓名
         */
        private String name;
        /**
         * 地区码
         */
        private int areaId;
        /**
         * 绑定手机号
         */
        private String bundingMobile;
        /**
         * 头像，相对路径或完整地址
         */
        private String headImg;
        /**
         * For a primitive double Gson skips a JSON null, so an explicit null leaves 0.0 just as a
         * missing key does, and a location counts as present only when the value is non-zero.
         */
        private double latitude;
        private double longitude;

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the int area code; a missing "areaId" gives 0, which becomes "0" after the
         * callers' + "" conversion.
         */
        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getBundingMobile() {
            return bundingMobile;
        }

        public void setBundingMobile(String bundingMobile) {
            this.bundingMobile = bundingMobile;
        }

        /**
         * Returned as sent, either relative or absolute; turning a relative path into a full
         * address is left to the caller.
         */
        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "userNo='" + userNo + '\'' +
                    ", userName='" + userName + '\'' +
                    ", name='" + name + '\'' +
                    ", areaId=" + areaId +
                    ", bundingMobile='" + bundingMobile + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }
}
