package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One activity of the hot activity list. code is the promotion type (WEBPROMDA, WEBPROMDB, WEBPROMHA,
 * WEBPROMHB, LUCKY_WHEEL, LUCKY_FLOP); id is the promotion or prize id.
 */
public class HotActiviteBean implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;
    @SerializedName("picUrl")
    public String picUrl;       // 活动图片
    @SerializedName("vendorName")
    public String vendorName;   // 供应商名称
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;
    @SerializedName("freePrizeTime")
    public String freePrizeTime; // 免费抽奖次数

    public String getId() {
        return id;
    }
}
