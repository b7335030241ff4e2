/*
 * Models the index content response: an envelope with a status code, a message and an oper string
 * around a DataBean that holds a show area and a list of ads. The show area holds a list of
 * content boxes. Each box carries a box type, image, description, link, sort keys, and product
 * fields such as stock code, name, model and prices, all as text. Each ad carries an image, a
 * description, a link and a type. The nested toString overrides chain together, so printing the
 * envelope walks through data, the show area, every content box and every ad.
 */
package com.welribex.b2bclient.network.model;

import java.io.Serializable;
import java.util.List;

public class IndexContentInfo {

    private DataBean data;
    /**
     * An int code stays 0 when never set, so a zero code cannot be told apart from a missing one.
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

    @Override
    public String toString() {
        // data prints through DataBean.toString, which recurses into the nested overrides. The
        // quotes around code are literal, giving code='0' for an unset code.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Neither this class nor ShowareaBean is Serializable, so only ContentBean and AdBean
     * instances can be serialized on their own.
     */
    public static class DataBean {

        private ShowareaBean showarea;
        private List<AdBean> ads;

        public ShowareaBean getShowarea() {
            return showarea;
        }

        public void setShowarea(ShowareaBean showarea) {
            this.showarea = showarea;
        }

        public List<AdBean> getAds() {
            return ads;
        }

        public void setAds(List<AdBean> ads) {
            this.ads = ads;
        }

        @Override
        public String toString() {
            // A list prints its elements' toString inside square brackets, so a show area with one
            // box yields showarea=ShowareaBean{content=[ContentBean{...}]}. A null field prints as
            // null.
            return "DataBean{" +
                    "showarea=" + showarea +
                    ", ads=" + ads +
                    '}';
        }

        public static class ShowareaBean {
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "ShowareaBean{" +
                        "content=" + content +
                        '}';
            }

            /**
             * Every field is a String, including prices and sort numbers, so sorting by SORT_NO
             * compares text unless the value is parsed: "10" sorts before "9".
             */
            public static class ContentBean implements Serializable{

                private String SORT_NO;
                private String BOX_TYPE;
                private String PK_NO;
                private String MODLE;
                /**
                 * NET_PRICE and LIST_PRICE are strings, so arithmetic on them needs a parse, which
                 * fails on non-numeric text.
                 */
                private String NET_PRICE;
                private String HREF;
                private String MAS_PK_NO;
                private String STK_NAME_EXT;
                private String BOX_DESC;
                private String STK_C;
                private String BOX_IMG;
                private String STK_NAME;
                private String LIST_PRICE;
                private String SORT_NO2;

                public String getBOX_DESC() {
                    return BOX_DESC;
                }

                public String getBOX_IMG() {
                    return BOX_IMG;
                }

                public String getBOX_TYPE() {
                    return BOX_TYPE;
                }

                public String getHREF() {
                    return HREF;
                }

                public String getLIST_PRICE() {
                    return LIST_PRICE;
                }

                public String getMAS_PK_NO() {
                    return MAS_PK_NO;
                }

                /**
                 * Returns Object even though MODLE is a String, so callers need a cast or toString
                 * to use it as text. The setter still takes a String.
                 */
                public Object getMODLE() {
                    return MODLE;
                }

                public String getNET_PRICE() {
                    return NET_PRICE;
                }

                public String getPK_NO() {
                    return PK_NO;
                }

                /**
                 * Like getMODLE, this is declared as Object over a String field, so callers must
                 * cast to get the text.
                 */
                public Object getSORT_NO() {
                    return SORT_NO;
                }

                public String getSORT_NO2() {
                    return SORT_NO2;
                }

                public String getSTK_C() {
                    return STK_C;
                }

                public String getSTK_NAME() {
                    return STK_NAME;
                }

                public String getSTK_NAME_EXT() {
                    return STK_NAME_EXT;
                }

                public void setBOX_DESC(String BOX_DESC) {
                    this.BOX_DESC = BOX_DESC;
                }

                public void setBOX_IMG(String BOX_IMG) {
                    this.BOX_IMG = BOX_IMG;
                }

                public void setBOX_TYPE(String BOX_TYPE) {
                    this.BOX_TYPE = BOX_TYPE;
                }

                public void setHREF(String HREF) {
                    this.HREF = HREF;
                }

                public void setLIST_PRICE(String LIST_PRICE) {
                    this.LIST_PRICE = LIST_PRICE;
                }

                public void setMAS_PK_NO(String MAS_PK_NO) {
                    this.MAS_PK_NO = MAS_PK_NO;
                }

                public void setMODLE(String MODLE) {
                    this.MODLE = MODLE;
                }

                public void setNET_PRICE(String NET_PRICE) {
                    this.NET_PRICE = NET_PRICE;
                }

                public void setPK_NO(String PK_NO) {
                    this.PK_NO = PK_NO;
                }

                public void setSORT_NO(String SORT_NO) {
                    this.SORT_NO = SORT_NO;
                }

                public void setSORT_NO2(String SORT_NO2) {
                    this.SORT_NO2 = SORT_NO2;
                }

                public void setSTK_C(String STK_C) {
                    this.STK_C = STK_C;
                }

                public void setSTK_NAME(String STK_NAME) {
                    this.STK_NAME = STK_NAME;
                }

                public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                    this.STK_NAME_EXT = STK_NAME_EXT;
                }

                @Override
                public String toString() {
                    // Some values are wrapped in single quotes and others are not. A box with
                    // BOX_TYPE 1 and PK_NO 5 prints BOX_TYPE='1', PK_NO=5, and null fields print
                    // as 'null' or null accordingly.
                    return "ContentBean{" +
                            "SORT_NO=" + SORT_NO +
                            ", BOX_TYPE='" + BOX_TYPE + '\'' +
                            ", PK_NO=" + PK_NO +
                            ", MODLE=" + MODLE +
                            ", NET_PRICE=" + NET_PRICE +
                            ", HREF='" + HREF + '\'' +
                            ", MAS_PK_NO=" + MAS_PK_NO +
                            ", STK_NAME_EXT=" + STK_NAME_EXT +
                            ", STK_C=" + STK_C +
                            ", BOX_IMG='" + BOX_IMG + '\'' +
                            ", STK_NAME=" + STK_NAME +
                            ", LIST_PRICE=" + LIST_PRICE +
                            ", BOX_DESC='" + BOX_DESC + '\'' +
                            ", SORT_NO2=" + SORT_NO2 +
                            '}';
                }
            }
        }

        /**
         * One advertisement entry. Like ContentBean, it is Serializable on its own.
         */
        public static class AdBean implements Serializable{

            private String BOX_IMG;
            private String BOX_DESC;
            private String HREF;
            /**
             * TYPE is free text, and no set of values is enforced here.
             */
            private String TYPE;

            public String getBOX_DESC() {
                return BOX_DESC;
            }

            public String getBOX_IMG() {
                return BOX_IMG;
            }

            public String getHREF() {
                return HREF;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setBOX_DESC(String BOX_DESC) {
                this.BOX_DESC = BOX_DESC;
            }

            public void setBOX_IMG(String BOX_IMG) {
                this.BOX_IMG = BOX_IMG;
            }

            public void setHREF(String HREF) {
                this.HREF = HREF;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            @Override
            public String toString() {
                // Prints BOX_IMG, BOX_DESC and HREF, each single-quoted. TYPE does not appear in
                // the output.
                return "AdBean{" +
                        "BOX_IMG='" + BOX_IMG + '\'' +
                        ", BOX_DESC='" + BOX_DESC + '\'' +
                        ", HREF='" + HREF + '\'' +
                        '}';
            }
        }
    }
}
