package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 帮助购物车结算
 * 
 */
public class OrderItemInfo2 {

	// 商品编号
	@SerializedName(value = "STK_C")
	public String stkC;
	// 商品名称
	@SerializedName(value = "STK_NAME")
	public String stkName;
	// 商品图片
	@SerializedName(value = "PRODUCT_THUMBNAIL")
	public String productThumbnail;
	// 单位
	@SerializedName(value = "UOM")
	public String uom;
	// 购买数量
	@SerializedName(value = "UOM_QTY")
	public String uomQty;
	// 实际价格
	@SerializedName(value = "NET_PRICE")
	public String netPrice;

}
