/*
 * Holds the index payload in two parts: a list of ad boxes, and a show area whose content is a
 * list of content boxes. Every leaf value is kept as a String, including ids, prices and sort
 * numbers, so callers must parse them before doing arithmetic or numeric comparison. The outer
 * class is Serializable through CommonInfo and the nested beans are Serializable directly, so the
 * whole tree can be serialized as one object. All members are plain getters and setters with no
 * validation, and both fields stay null until they are set.
 */
package com.welribex.b2bclient.network.bean;

import java.io.Serializable;
import java.util.List;

public class IndexInfo extends CommonInfo {
    /**
     * Null until setAds is called, so callers must tell a missing list apart from an empty one.
     */
    private List<AdBean> ads;

    /**
     * The content boxes live one level down, in showarea.content, not directly on this class.
     */
    private ShowareaBean showarea;

    public List<AdBean> getAds() {
        return ads;
    }

    public void setAds(List<AdBean> ads) {
        this.ads = ads;
    }

    public ShowareaBean getShowarea() {
        return showarea;
    }

    public void setShowarea(ShowareaBean showarea) {
        this.showarea = showarea;
    }

    @Override
    public String toString() {
        // The printed label is DataBean rather than IndexInfo. Nested beans print through their
        // own toString, so one log line shows the whole tree.
        return "DataBean{" +
                "showarea=" + showarea +
                ", ads=" + ads +
                '}';
    }

    /**
     * One ad box with an image, a description, a link and a type; the sample above shows that HREF
     * can be an empty string and that TYPE holds a category word such as INDUSTRY.
     */
    public static class AdBean implements Serializable {
        /**
         * BOX_DESC : 搜索测试-行业专享分类    2935
         * HREF :
         * TYPE : INDUSTRY
         */

        private String BOX_IMG;
        /**
         * Field names are kept exactly as the upper-case keys shown in the sample comment above.
         */
        private String BOX_DESC;
        private String HREF;
        private String TYPE;

        @Override
        public String toString() {
            // TYPE is not part of this text, so a logged AdBean shows only the image, description
            // and link.
            return "AdBean{" +
                    "BOX_IMG='" + BOX_IMG + '\'' +
                    ", BOX_DESC='" + BOX_DESC + '\'' +
                    ", HREF='" + HREF + '\'' +
                    '}';
        }

        public String getBOX_IMG() {
            return BOX_IMG;
        }

        public void setBOX_IMG(String BOX_IMG) {
            this.BOX_IMG = BOX_IMG;
        }

        public String getBOX_DESC() {
            return BOX_DESC;
        }

        public void setBOX_DESC(String BOX_DESC) {
            this.BOX_DESC = BOX_DESC;
        }

        public String getHREF() {
            return HREF;
        }

        public void setHREF(String HREF) {
            this.HREF = HREF;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
    }

    /**
     * Holds the list of content boxes. This class implements Serializable, like the other
     * beans here.
     */
    public static class ShowareaBean implements Serializable {
        /**
         * Null until setContent is called; each entry is one content box.
         */
        private List<ContentBean> content;

        @Override
        public String toString() {
            return "ShowareaBean{" +
                    "content=" + content +
                    '}';
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One content box in the show area; the sample above shows BOX_TYPE values such as BIG,
         * numeric ids stored as text, and blank price and link fields.
         */
        public static class ContentBean implements Serializable {
            /**
             * SORT_NO : 0
             * BOX_TYPE : BIG
             * PK_NO : 1024814
             * MODLE : null
             * NET_PRICE :
             * HREF :
             * MAS_PK_NO : 0
             * STK_NAME_EXT :
             * STK_C :
             * STK_NAME :
             * LIST_PRICE :
             * SORT_NO2 : 0
             */

            private String SORT_NO;
            private String BOX_TYPE;
            /**
             * PK_NO and MAS_PK_NO are numeric in the sample (1024814 and 0) but are held as
             * Strings, so compare them with equals or parse them first.
             */
            private String PK_NO;
            /**
             * The sample shows MODLE as null, so code that reads it must allow a null value.
             */
            private String MODLE;
            /**
             * Prices are text and can be empty, as in the sample, so any parsing needs a guard for
             * blank values.
             */
            private String NET_PRICE;
            private String HREF;
            private String MAS_PK_NO;
            private String STK_NAME_EXT;
            private String STK_C;
            private String BOX_IMG;
            private String STK_NAME;
            private String LIST_PRICE;
            private String BOX_DESC;
            private String SORT_NO2;

            @Override
            public String toString() {
                // Only BOX_TYPE, HREF, BOX_IMG and BOX_DESC are printed in quotes; for the other
                // fields, a null value and the text null look the same.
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

            /**
             * Returns Object even though the field is a String, so callers must cast the result or
             * call toString on it.
             */
            public Object getSORT_NO() {
                return SORT_NO;
            }

            public void setSORT_NO(String SORT_NO) {
                this.SORT_NO = SORT_NO;
            }

            public String getBOX_TYPE() {
                return BOX_TYPE;
            }

            public void setBOX_TYPE(String BOX_TYPE) {
                this.BOX_TYPE = BOX_TYPE;
            }

            public String getPK_NO() {
                return PK_NO;
            }

            public void setPK_NO(String PK_NO) {
                this.PK_NO = PK_NO;
            }

            /**
             * Like getSORT_NO, this is declared to return Object, and the sample shows the value
             * can be null.
             */
            public Object getMODLE() {
                return MODLE;
            }

            public void setMODLE(String MODLE) {
                this.MODLE = MODLE;
            }

            public String getNET_PRICE() {
                return NET_PRICE;
            }

            public void setNET_PRICE(String NET_PRICE) {
                this.NET_PRICE = NET_PRICE;
            }

            public String getHREF() {
                return HREF;
            }

            public void setHREF(String HREF) {
                this.HREF = HREF;
            }

            public String getMAS_PK_NO() {
                return MAS_PK_NO;
            }

            public void setMAS_PK_NO(String MAS_PK_NO) {
                this.MAS_PK_NO = MAS_PK_NO;
            }

            public String getSTK_NAME_EXT() {
                return STK_NAME_EXT;
            }

            public void setSTK_NAME_EXT(String STK_NAME_EXT) {
                this.STK_NAME_EXT = STK_NAME_EXT;
            }

            public String getSTK_C() {
                return STK_C;
            }

            public void setSTK_C(String STK_C) {
                this.STK_C = STK_C;
            }

            public String getBOX_IMG() {
                return BOX_IMG;
            }

            public void setBOX_IMG(String BOX_IMG) {
                this.BOX_IMG = BOX_IMG;
            }

            public String getSTK_NAME() {
                return STK_NAME;
            }

            public void setSTK_NAME(String STK_NAME) {
                this.STK_NAME = STK_NAME;
            }

            public String getLIST_PRICE() {
                return LIST_PRICE;
            }

            public void setLIST_PRICE(String LIST_PRICE) {
                this.LIST_PRICE = LIST_PRICE;
            }

            public String getBOX_DESC() {
                return BOX_DESC;
            }

            public void setBOX_DESC(String BOX_DESC) {
                this.BOX_DESC = BOX_DESC;
            }

            public String getSORT_NO2() {
                return SORT_NO2;
            }

            public void setSORT_NO2(String SORT_NO2) {
                this.SORT_NO2 = SORT_NO2;
            }
        }
    }
}
