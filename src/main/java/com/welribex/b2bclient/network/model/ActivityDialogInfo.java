/*
 * Holds the reply of the banner popup request: the code, msg and oper status fields plus one
 * DataBean with the image and target page addresses. Only the nested DataBean is Serializable, so
 * it is the part that can be handed on alone, while the outer object just carries it beside the
 * status fields.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;

/**
 * Home activity popup (specialevents/getBanner): the banner image and the page it opens.
 */
public class ActivityDialogInfo {

    /**
     * Stays null unless set, so check it before reading bigPic or activeUrl.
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

    /**
     * Prints data through DataBean.toString, so both addresses show up in the output too.
     */
    @Override
    public String toString() {
        return "ActivityDialogInfo{data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Serializable because ActivityDialog receives it through its arguments under "data".
     */
    public static class DataBean implements Serializable {

        /**
         * 弹窗大图地址
         */
        private String bigPic;
        /**
         * 活动页面地址，点击图片时打开
         */
        private String activeUrl;

        public String getBigPic() {
            return bigPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public String getActiveUrl() {
            return activeUrl;
        }

        public void setActiveUrl(String activeUrl) {
            this.activeUrl = activeUrl;
        }

        /**
         * Lists both addresses; a field never set prints as null.
         */
        @Override
        public String toString() {
            return "DataBean{bigPic='" + bigPic + '\'' +
                    ", activeUrl='" + activeUrl + '\'' +
                    '}';
        }
    }
}
