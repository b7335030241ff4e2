/*
 * Pairs one promotion with one cart product, parsed from PROM_MAP and STK_LIST.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 套餐活动对象
 * 
 */
public class SPPromInfo extends BaseInfo {

	@SerializedName(value = "PROM_MAP")
	public PromotionInfo promotionInfo;
	@SerializedName(value = "STK_LIST")
	public SPGoodsInfo goodsInfo;

}
