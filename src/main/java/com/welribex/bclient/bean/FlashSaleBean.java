package com.welribex.bclient.bean;

import java.io.Serializable;

public class FlashSaleBean implements Serializable {
    public String statusFlg;//状态 10 未开始 20 进行中 30 已结束
    public double listPrice;
    public String uom;
    public String masPkNo;
    public String stkC;
    public String urlAddr;//图片地址
    public double singleCustQty;//单人活动申购最大量
    public double leftMaxQty;//剩余活动商品数量
    public String modle;//商品原厂编号
    public double baseQty;//商品规格
    public int actualQty;
    public double maxQty;//可采购上限
    public int inCartQty;//当日购物车数量
    public double promPrice;//活动价格
    public String stkName;//商品名称
    public String stkNameExt;
    public String vendorCode;
    public double orgNo;
    public String pkNo;
    /**
     * timeFrom and timeTo are boxed Integers. They stay null when the key is absent, and unboxing
     * them without a check throws.
     */
    public Integer timeFrom;//活动开始时间
    public Integer timeTo;//活动结束时间
    public String showStatus;//活动类型 1即将开始  2马上抢购
}
