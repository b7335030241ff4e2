/*
 * Holds one promotion row: a type, a title and its position, plus a discount entry and a coupon
 * list, each with its own position field.
 */
package com.welribex.bclient.bean;

import java.util.List;

/**
 * 促销活动中的一个促销实体，只要有些数据与后台不一致，需要修改为对应的getter,setter方法，进行逻辑判断
 * 
 */
public class SaleProductInfo extends BaseInfo {

	/** 类型 促销或者赠品 */
	public int type;
	/** 标题 */
	public String title;
	/** 标题的位置 */
	public int titleId;
	
	public BogofInfo saleInfo;// 打折类型
	public int salePosition;
	public List<CouponInfo> couponInfos;// 赠品类型
	public int couponsPosition;
}
