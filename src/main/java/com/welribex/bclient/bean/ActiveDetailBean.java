/*
 * Holds one product entry of a promotion detail as public fields with no Gson name annotations, so
 * any JSON mapping must use these exact field names. It is Serializable so it can be passed whole,
 * and it has no methods or checks of its own. Quantities and prices are mixed types: the double
 * and int fields default to 0 when unset, and the Integer times stay null.
 */
package com.welribex.bclient.bean;

import java.io.Serializable;

public class ActiveDetailBean implements Serializable {
    /**
     * 商品编码
     */
    public String stkC;
    /**
     * 商品名称
     */
    public String stkName;
    /**
     * 商品副标题
     */
    public String stkNameExt;
    /**
     * 规格型号
     */
    public String model;
    /**
     * 开始时间（秒数）
     */
    public Integer timeFrom;
    /**
     * 结束时间（秒数）
     */
    public Integer timeTo;

    /**
     * 单位
     */
    public String uom;

    /**
     * 使用价格
     */
    public double promPrice;

    /**
     * 原价
     */
    public double listPrice;

    /**
     * 基础数量
     */
    public double baseQty;

    /**
     * 最大购买数量
     */
    public double maxQty;

    /**
     * 购物车中已经存在该商品
     */
    public int inCartNum;
    /**
     * 购物车中已经存在的数量
     */
    public int inCartQty;

    /**
     * 销售状态
     */
    public String statusFlg;
    /**
     * 主推或者备货
     */
    public String showStatus;
    /**
     * 可用库存
     */
    public int aptQty;
    /**
     * 最多剩余购买数
     */
    public int leftMaxQty;
    /**
     * 是否购买
     */
    public String buyFlg;

    /**
     * 购买量
     */
    public int buyQty;

    /**
     * 图片路径
     */
    public String urlAddr;

    /**
     * 供应商
     */
    public String vendorCode;


    /**
     * ActivePromsubsBean declares string fields with these same two names, masPkNo and pkNo.
     */
    public String masPkNo;

    public String salesFlg;

    public String pkNo;

    /**
     * Declared as a double, unlike the string keys beside it, so it reads as 0.0 when never set.
     */
    public double orgNo;
}
