package com.welribex.bclient.bean;

import java.io.Serializable;

public class FlashSaleTitleBean implements Serializable {
    public String timeFromStr;//显示：今日22:00
    /**
     * Unlike FlashSaleBean, this timeFrom is a primitive, so a missing value reads as 0.
     */
    public int timeFrom;
    public String status;//活动状态 20进行中  ，10 即将进行，30 已结束
    public String type;
}
