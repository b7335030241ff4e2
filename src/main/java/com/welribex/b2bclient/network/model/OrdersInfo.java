/*
 * Maps an orders response for Gson: an envelope of code, msg, oper and pagination wraps a
 * DataBean, which holds a list of OrderBean records read from the JSON key "order" and an
 * OrdercountBean of per-status counts. Each OrderBean can carry its own list of PayTypeListBean
 * payment channels, which order themselves by SORT_NO through Comparable. Gson writes fields
 * directly, by field name or by @SerializedName, so setters play no part in parsing. Every nested
 * class is static and Serializable, so a parsed response can go through Java serialization as long
 * as its list implementations and PaginationInfo can too.
 */
package com.welribex.b2bclient.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of one response; each field is null (or 0 for code) when its key is absent from the
 * JSON.
 */
public class OrdersInfo implements Serializable{

    /**
     * Stays null when the response has no "data" key, so callers must check it before reading
     * orders or counts.
     */
    private DataBean data;
    /**
     * A primitive, so a missing "code" key reads as 0, which cannot be told apart from a 0 sent by
     * the server.
     */
    private int code;
    /**
     * msg and oper carry no annotation and are matched to JSON keys spelled exactly "msg" and
     * "oper".
     */
    private String msg;
    private String oper;

    // 分页信息
    private PaginationInfo pagination;

    // 获取分页信息
    public PaginationInfo getPagination() {
        // No setter exists for this field; Gson fills it reflectively from a "pagination" key and
        // leaves it null when that key is missing.
        return pagination;
    }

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

    @Override
    public String toString() {
        // Prints data, code, msg and oper only, so pagination does not appear; DataBean has no
        // toString of its own, so data shows as its class name and hash code.
        return "ResultBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", oper='" + oper + '\'' +
                '}';
    }

    /**
     * Payload holding the order list and the status counts; either one can be null on its own when
     * its key is missing.
     */
    public static class DataBean implements Serializable{

        /**
         * The JSON key is the singular "order" while the field is orders, so the annotation must
         * stay for the list to be filled.
         */
        @SerializedName("order")
        private List<OrderBean> orders;
        private OrdercountBean ordercount;

        public OrdercountBean getOrdercount() {
            return ordercount;
        }

        public List<OrderBean> getOrders() {
            return orders;
        }

        /**
         * Stores the given list reference as it is, so later changes to that list show through
         * getOrders.
         */
        public void setOrder(List<OrderBean> order) {
            this.orders = order;
        }

        public void setOrdercount(OrdercountBean ordercount) {
            this.ordercount = ordercount;
        }

        /**
         * One order record. Annotated public fields map the server's upper-case keys to camel-case
         * names; attachedAccount, hasWlCard, wlBalance, payTypeList and payAble have no annotation
         * and match keys spelled exactly like the fields.
         */
        public static class OrderBean implements Serializable{

            @SerializedName("CUST_CODE")
            public String custCode;
            @SerializedName("STATUS_FLG")
            public String statusFlg;
            @SerializedName("COMMENT_FLG")
            public String commentFlg;
            @SerializedName("MISC_PAY_AMT")
            public String miscPayAmt;
            @SerializedName("RECEIVER_ADDRESS")
            public String receiverAddress;
            @SerializedName("DISASM_STATE")
            public String dismasStatus;
            @SerializedName("CUST_NAME")
            public String custName;
            /**
             * Money fields use mixed types: AMOUNT, FREIGHT and DIFF_MISC_AMT parse as double and
             * read 0.0 when absent, while MISC_PAY_AMT, M_AMOUNT, M_FREIGHT, M_MISC_PAY_AMT and
             * QTY stay String and must be parsed by the caller before any arithmetic.
             */
            @SerializedName("AMOUNT")
            public double amount;
            @SerializedName("OM_CREATE_DAT")
            public String createDate;
            @SerializedName("M_CREATE_DAT")
            public String mCreageDate;
            @SerializedName("MAS_NO")
            public String masNo;
            @SerializedName("M_MAS_NO")
            public String mMasNo;
            @SerializedName("ORDER_TYPE")
            public String orderType;
            @SerializedName("SP_USER_NO")
            public String spUserNo;
            @SerializedName("RECEIVER_MOBILE")
            public String receiverMobile;
            @SerializedName("RECEIVER_NAME")
            public String receiverName;
            @SerializedName("REMARK")
            public String remark;
            @SerializedName("SP_NAME")
            public String spName;
            @SerializedName("MgtPrizeActivity")
            public String mgtPrizeActive;
            /**
             * Parsed as int: a whole number, or a quoted whole number, is accepted, but a
             * fractional or non-numeric value makes Gson throw JsonSyntaxException and the whole
             * response fails to parse; a missing key gives 0.
             */
            @SerializedName("PK_NO")
            public int pkNo;
            @SerializedName("USER_NO")
            public int userNo;
            @SerializedName("STM_NAME")
            public String stmName;
            @SerializedName("FREIGHT")
            public double freight;
            @SerializedName("M_FREIGHT")
            public String mFreight;
            @SerializedName("PAYMENT_TYPE_STR")
            public String PAYMENT_TYPE_STR;
            /**
             * No annotation: Gson reads these from keys named exactly attachedAccount and
             * hasWlCard.
             */
            public String attachedAccount;
            public String hasWlCard;
            @SerializedName("isOnLinePay")
            public String isOnLinePay;
            @SerializedName("LOGISTICS_COMMENT_FLG")
            public String logisticsCommentFlg;
            public String wlBalance;//网力卡使用情况
            @SerializedName("PAYMENT_TYPE")
            public String paymentType;//支付方式
            @SerializedName("M_AMOUNT")
            public String mAmont;

            @SerializedName("QTY")
            public String qty;
            @SerializedName("DELIVERY_TYPE")
            public String deliveryType;
            /**
             * An int, so it reads 0 both when the server sends 0 and when the key is missing.
             */
            @SerializedName("DIF_DAY")
            public int difDay;
            @SerializedName("DIFF_MISC_AMT")
            public double DIFF_MISC_AMT;
            /**
             * Null when the key is absent; it is not replaced with an empty list.
             */
            @SerializedName("orderItem")
            public List<OrderItemInfo> orderItem;
            @SerializedName("PAY_NOTE1")
            public String payNote1;
            @SerializedName("M_MISC_PAY_AMT")
            public String mMiscPayAmt;
            /**
             * Read from a key named exactly "payTypeList". Its elements implement Comparable, so
             * Collections.sort on this list orders the channels by ascending SORT_NO.
             */
            private List<PayTypeListBean> payTypeList;
            private String payAble;//支付金额
            @SerializedName("PAY_STATUS")
            public String payStatus;

            public String getPayAble() {
                return payAble;
            }

            public List<PayTypeListBean> getPayTypeList() {
                return payTypeList;
            }

            public void setPayAble(String payAble) {
                this.payAble = payAble;
            }

            public void setPayTypeList(List<PayTypeListBean> payTypeList) {
                this.payTypeList = payTypeList;
            }

            /**
             * One payment channel option. Fields keep the server's upper-case key names, so Gson
             * maps them without annotations.
             */
            public static class PayTypeListBean implements Serializable,Comparable<PayTypeListBean>{

                /**
                 * A boxed Integer, unlike the int LEVEL_NUM, so it is null when its key is
                 * missing; setSORT_NO takes an int and autoboxes it, so values set that way are
                 * never null.
                 */
                private Integer SORT_NO;
                private int LEVEL_NUM;
                private String IS_GREY;
                /**
                 * A boxed Double, so it is null when its key is absent rather than 0.0.
                 */
                private Double LIMIT_AMOUNT;
                private String DISABLE_PIC_URL;
                private String PLATFORM;
                private String CHANNEL_ID;
                private String CLIENT_NAME;
                private String IS_OPENWARN;
                private String IS_ENABLE;
                private String PIC_URL;
                private String PAYCHANNEL_NO;
                private String CHANNEL_NAME;
                private String ROAD_NUM;
                private String WARN_TXT;

                @Override
                public int compareTo(PayTypeListBean o) {
                    // Orders by SORT_NO ascending: for entries with 3 and 1, 3.compareTo(1)
                    // returns 1, so the 1 entry sorts first. Both SORT_NO values must be non-null:
                    // a null here fails when the method is called on it, and a null in o fails
                    // inside Integer.compareTo, both with NullPointerException. Equal SORT_NO
                    // values return 0, so a TreeSet or TreeMap treats two such channels as the
                    // same key.
                    return this.getSORT_NO().compareTo(o.getSORT_NO());
                }

                public Integer getSORT_NO() {
                    return SORT_NO;
                }

                public int getLEVEL_NUM() {
                    return LEVEL_NUM;
                }

                public String getIS_GREY() {
                    return IS_GREY;
                }

                public Double getLIMIT_AMOUNT() {
                    return LIMIT_AMOUNT;
                }

                public String getDISABLE_PIC_URL() {
                    return DISABLE_PIC_URL;
                }

                public String getPLATFORM() {
                    return PLATFORM;
                }

                public String getCHANNEL_ID() {
                    return CHANNEL_ID;
                }

                public String getCLIENT_NAME() {
                    return CLIENT_NAME;
                }

                public String getIS_OPENWARN() {
                    return IS_OPENWARN;
                }

                public String getIS_ENABLE() {
                    return IS_ENABLE;
                }

                public String getPIC_URL() {
                    return PIC_URL;
                }

                public String getPAYCHANNEL_NO() {
                    return PAYCHANNEL_NO;
                }

                public String getCHANNEL_NAME() {
                    return CHANNEL_NAME;
                }

                public String getROAD_NUM() {
                    return ROAD_NUM;
                }

                public String getWARN_TXT() {
                    return WARN_TXT;
                }

                public void setSORT_NO(int SORT_NO) {
                    this.SORT_NO = SORT_NO;
                }

                public void setLEVEL_NUM(int LEVEL_NUM) {
                    this.LEVEL_NUM = LEVEL_NUM;
                }

                public void setIS_GREY(String IS_GREY) {
                    this.IS_GREY = IS_GREY;
                }

                public void setLIMIT_AMOUNT(Double LIMIT_AMOUNT) {
                    this.LIMIT_AMOUNT = LIMIT_AMOUNT;
                }

                public void setDISABLE_PIC_URL(String DISABLE_PIC_URL) {
                    this.DISABLE_PIC_URL = DISABLE_PIC_URL;
                }

                public void setPLATFORM(String PLATFORM) {
                    this.PLATFORM = PLATFORM;
                }

                public void setCHANNEL_ID(String CHANNEL_ID) {
                    this.CHANNEL_ID = CHANNEL_ID;
                }

                public void setCLIENT_NAME(String CLIENT_NAME) {
                    this.CLIENT_NAME = CLIENT_NAME;
                }

                public void setIS_OPENWARN(String IS_OPENWARN) {
                    this.IS_OPENWARN = IS_OPENWARN;
                }

                public void setIS_ENABLE(String IS_ENABLE) {
                    this.IS_ENABLE = IS_ENABLE;
                }

                public void setPIC_URL(String PIC_URL) {
                    this.PIC_URL = PIC_URL;
                }

                /**
                 * Stores the argument, named pk_NO, into PAYCHANNEL_NO.
                 */
                public void setPAYCHANNEL_NO(String pk_NO) {
                    PAYCHANNEL_NO = pk_NO;
                }

                public void setCHANNEL_NAME(String CHANNEL_NAME) {
                    this.CHANNEL_NAME = CHANNEL_NAME;
                }

                public void setROAD_NUM(String ROAD_NUM) {
                    this.ROAD_NUM = ROAD_NUM;
                }

                public void setWARN_TXT(String WARN_TXT) {
                    this.WARN_TXT = WARN_TXT;
                }

                @Override
                public String toString() {
                    // Covers every field except ROAD_NUM and WARN_TXT, and prints PAYCHANNEL_NO
                    // under the label PK_NO, so logs show that label for this value.
                    return "PayTypeListBean{" +
                            "SORT_NO=" + SORT_NO +
                            ", LEVEL_NUM=" + LEVEL_NUM +
                            ", IS_GREY='" + IS_GREY + '\'' +
                            ", LIMIT_AMOUNT=" + LIMIT_AMOUNT +
                            ", DISABLE_PIC_URL='" + DISABLE_PIC_URL + '\'' +
                            ", PLATFORM='" + PLATFORM + '\'' +
                            ", CHANNEL_ID='" + CHANNEL_ID + '\'' +
                            ", CLIENT_NAME='" + CLIENT_NAME + '\'' +
                            ", IS_OPENWARN='" + IS_OPENWARN + '\'' +
                            ", IS_ENABLE='" + IS_ENABLE + '\'' +
                            ", PIC_URL='" + PIC_URL + '\'' +
                            ", PK_NO=" + PAYCHANNEL_NO +
                            ", CHANNEL_NAME='" + CHANNEL_NAME + '\'' +
                            '}';
                }


            }
        }

        /**
         * Per-status order counts. Every field is an int, so a status missing from the JSON reads
         * as 0, and nothing here checks that TOTAL matches the sum of the other counts.
         */
        public static class OrdercountBean implements Serializable{

            private int DELIVERED;
            private int PAYMENTPROCESS;
            private int DOING;
            private int CLOSE;
            private int TOTAL;
            private int SUCCESS;
            private int WAITDELIVER;
            private int WAITPAYMENT;
            private int PAID;//已付款
            private int RETURNSING;//退货中
            private int REFUNDMENT;//客户退款

            public int getCLOSE() {
                return CLOSE;
            }

            public int getDELIVERED() {
                return DELIVERED;
            }

            public int getDOING() {
                return DOING;
            }

            public int getPAID() {
                return PAID;
            }

            public int getPAYMENTPROCESS() {
                return PAYMENTPROCESS;
            }

            public int getREFUNDMENT() {
                return REFUNDMENT;
            }

            public int getRETURNSING() {
                return RETURNSING;
            }

            public int getSUCCESS() {
                return SUCCESS;
            }

            public int getTOTAL() {
                return TOTAL;
            }

            public int getWAITDELIVER() {
                return WAITDELIVER;
            }

            public int getWAITPAYMENT() {
                return WAITPAYMENT;
            }

            public void setCLOSE(int CLOSE) {
                this.CLOSE = CLOSE;
            }

            public void setDELIVERED(int DELIVERED) {
                this.DELIVERED = DELIVERED;
            }

            public void setDOING(int DOING) {
                this.DOING = DOING;
            }

            public void setPAID(int PAID) {
                this.PAID = PAID;
            }

            public void setPAYMENTPROCESS(int PAYMENTPROCESS) {
                this.PAYMENTPROCESS = PAYMENTPROCESS;
            }

            public void setREFUNDMENT(int REFUNDMENT) {
                this.REFUNDMENT = REFUNDMENT;
            }

            public void setRETURNSING(int RETURNSING) {
                this.RETURNSING = RETURNSING;
            }

            public void setSUCCESS(int SUCCESS) {
                this.SUCCESS = SUCCESS;
            }

            public void setTOTAL(int TOTAL) {
                this.TOTAL = TOTAL;
            }

            public void setWAITDELIVER(int WAITDELIVER) {
                this.WAITDELIVER = WAITDELIVER;
            }

            public void setWAITPAYMENT(int WAITPAYMENT) {
                this.WAITPAYMENT = WAITPAYMENT;
            }
        }
    }
}
