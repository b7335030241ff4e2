/*
 * Holds a version check response in which code and msg wrap a Serializable DataBean. The DataBean
 * carries the app name, icon, download url, change log, a current version number, a forced version
 * number and a force flag. Methods only get and set fields; nothing here compares versions.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

/**
 * <pre>
 * describe:调用版本检测返回
 * </pre>
 */
public class UpdateVersionBean {

    private DataBean data;
    /**
     * Defaults to 0 when never set.
     */
    private int code;
    private String msg;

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

    public static class DataBean implements Serializable{

        /**
         * appCode and deviceType are typed Object, so serializing a DataBean throws
         * NotSerializableException if either holds a non-serializable value.
         */
        private Object appCode;
        private String appName;
        private String applicationIcon;
        private Object deviceType;
        /**
         * A String, not a boolean; no accepted values are fixed here.
         */
        private String forceFlg;
        /**
         * verNum and forceVerNum are ints and read 0 when unset, so a missing number compares
         * below any positive version.
         */
        private int forceVerNum;
        /**
         * Stored as given, with no format check.
         */
        private String url;
        private String verLog;
        private int verNum;

        public Object getAppCode() {
            return appCode;
        }

        public void setAppCode(Object appCode) {
            this.appCode = appCode;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getApplicationIcon() {
            return applicationIcon;
        }

        public void setApplicationIcon(String applicationIcon) {
            this.applicationIcon = applicationIcon;
        }

        public Object getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(Object deviceType) {
            this.deviceType = deviceType;
        }

        public String getForceFlg() {
            return forceFlg;
        }

        public void setForceFlg(String forceFlg) {
            this.forceFlg = forceFlg;
        }

        public int getForceVerNum() {
            return forceVerNum;
        }

        public void setForceVerNum(int forceVerNum) {
            this.forceVerNum = forceVerNum;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVerLog() {
            return verLog;
        }

        public void setVerLog(String verLog) {
            this.verLog = verLog;
        }

        public int getVerNum() {
            return verNum;
        }

        public void setVerNum(int verNum) {
            this.verNum = verNum;
        }
    }
}
