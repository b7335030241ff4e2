/*
 * Maps one product search hit from JSON, holding its prices, stock, unit, cart id and image
 * address. It nests FiltrateInfo for the shelf, category and brand filter options.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchShopInfo implements Serializable{
	
	@SerializedName(value = "STK_C")
	public String shopNum;//商品编号
		
	@SerializedName(value = "NET_PRICE")
	public double price; //搜索的折后价
	
	@SerializedName(value = "USER_NAME")
	public String userName; //供应商名称

	@SerializedName(value = "CAT_ID")
	public String catId; //所属分类
	
	@SerializedName(value = "NAME")
	public String shopName;//商品名称
	
	@SerializedName(value = "STK_NAME_EXT")
	public String exp;//商品名称扩展
	
	@SerializedName(value = "MODLE")
	public String modle;//型号
	
	@SerializedName(value = "LIST_PRICE")
	public double oldPrice;// 商品原价
	
	/**
	 * Starts at 1, and Gson overwrites it only if the JSON has a buyCount key.
	 */
	public int buyCount = 1;//购买数量

	/**
	 * Stock arrives here as text, so parse it before comparing it with buyCount.
	 */
	@SerializedName(value = "ATP_QTY")
	public String goodsNum;//商品库存
	
	@SerializedName(value = "UOM")
	public String uom;//商品单位
	
	@SerializedName(value = "CARTPKNO")
	public String cartPkNo;//购物车对应id
	
	@SerializedName(value = "URL_ADDR")
	public String urls;//商品图片地址
	
	@SerializedName(value = "PLU_C")
	public String pluC;//对应的编码

	
	/**
	 * Static and nested, so it can be created without a SearchShopInfo instance.
	 */
	public static class FiltrateInfo{
		@SerializedName(value = "CAT2_ID")
		public String cat2_id;//货架id
		@SerializedName(value = "CAT2_NAME")
		public String cat2_name;//货架名称
		@SerializedName(value = "CAT3_ID")
		public String cat3_id;//类别id
		@SerializedName(value = "CAT3_NAME")
		public String cat3_name;//类别名称
		@SerializedName(value = "BRAND_C")
		public String brand_c;//品牌code
		@SerializedName(value = "NAME")
		public String name;//品牌名称
		public boolean bSelected = false;//是否选中
		/**
		 * Chooses which pair applies: 0 uses cat2_id and cat2_name, 1 uses cat3_id and cat3_name,
		 * and 2 uses brand_c and name.
		 */
		public int status = 0;//0是货架，1是类别，2是品牌
	}
}
