/*
 * Data holder for an update-check response: a numeric code, a message, an image string and an
 * UpdateBean describing the new version. UpdateBean carries what the update dialog shows and needs
 * (version name, change log, download url, file size and force flag) and is Serializable so it can
 * travel in a fragment argument Bundle, while the outer wrapper is not.
 */
package com.welribex.app.update.bean;

import java.io.Serializable;

public class UpdateInfo {

    private int code;
    private String msg;
    private UpdateBean data;
    private String image;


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

    public UpdateBean getData() {
        return data;
    }

    public void setData(UpdateBean data) {
        this.data = data;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    /**
     * UpdateDialog reads this from its arguments under the key "updateBean" and calls
     * getForce_flg().equals("Y") on it, so force_flg must be non-null before the dialog is
     * created.
     */
    public static class UpdateBean implements Serializable {

        private String app_code;
        private String app_name;
        private String version_name;
        private String application_icon;
        private String ver_log;
        /**
         * Only "Y" makes UpdateDialog treat the update as forced; any other non-null value is
         * handled as optional.
         */
        private String force_flg;
        /**
         * Passed to UpdateProgressDialog as the "apkUrl" argument when the user confirms.
         */
        private String url;
        /**
         * Formatted by SizeUtils.formatMb for the dialog's size line.
         */
        private long file_size;

        public String getApp_code() {
            return app_code;
        }

        public void setApp_code(String app_code) {
            this.app_code = app_code;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public String getApplication_icon() {
            return application_icon;
        }

        public void setApplication_icon(String application_icon) {
            this.application_icon = application_icon;
        }

        public String getVer_log() {
            return ver_log;
        }

        public void setVer_log(String ver_log) {
            this.ver_log = ver_log;
        }

        public String getForce_flg() {
            return force_flg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getFile_size() {
            return file_size;
        }

        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }
    }
}
