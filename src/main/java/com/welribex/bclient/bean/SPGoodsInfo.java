/*
 * Maps one cart product from JSON, with its prices, quantity, spec values and discount tiers, and
 * computes a line total from netPrice and uomQty. SpecValue has no annotations, so Gson matches
 * its private fields by their exact upper-case names. isChecked is a boxed Boolean that starts
 * false and holds the selection state.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品信息
 * 
 */
public class SPGoodsInfo implements Serializable {

	@SerializedName(value = "MAS_PK_NO")
	public String masPkNo; // 促销/套餐id
	@SerializedName(value = "ITEM_PK_NO")
	public String itemPkNo;
	@SerializedName(value = "PK_NO")
	public String pkNo;
	@SerializedName(value = "STK_C")
	public String stkC; // 条码
	@SerializedName(value = "STK_NAME")
	public String shopName; // 商品名称
	@SerializedName(value = "PRODUCT_THUMBNAIL")
	public String imageUrl; // 商品头像
	@SerializedName(value = "NET_PRICE")
	public double netPrice; // 商品折后价
	@SerializedName(value = "LIST_PRICE")
	public double listPrice; // 商品原价
	/**
	 * Kept as text, unlike netPrice and listPrice, which are doubles.
	 */
	@SerializedName(value = "SUBTOTAL")
	public String subtotal; // 小计
	@SerializedName(value = "UOM")
	public String uom; // 商品单位
	@SerializedName(value = "UOM_QTY")
	public int uomQty; // 商品数量
	@SerializedName(value = "EP_FLG")
	public String soldOut; // 是否下架: Y代表下架，N代表未下架
	@SerializedName(value = "SPEC_VALUE")
	public List<SpecValue> specValues; // 规格值
	@SerializedName(value = "promAObjects")
	public List<PromotionDisPrice> promotionDisPriceList;// 打折商品
	@SerializedName(value = "ATP_QTY")
	public int atpQty; // 真实库存

	/**
	 * A boxed Boolean, so unboxing it throws if it is ever set to null.
	 */
	public Boolean isChecked = false;// 是否选中
	
	/**
	 * 得到总价格
	 */
	public BigDecimal getAllPrice() {
		// new BigDecimal(double) keeps the double's exact binary value. So a netPrice of 0.1 times
		// a uomQty of 3 gives a long expansion slightly above 0.3 rather than 0.30, and any
		// rounding is left to the caller.
		BigDecimal price = new BigDecimal(netPrice);
		BigDecimal buyCount = new BigDecimal(uomQty);
		BigDecimal allPrice = price.multiply(buyCount);
		return allPrice;
	}
	
	/**
	 * Each field name is also its JSON key, so renaming one stops that value from being read.
	 */
	public static class SpecValue implements Serializable {		
		private int SPEC_ID; //规格id		
		private String SPEC_NAME; //规格方案
		private int SPEC_VALUE_ID; //规格值id
		private String SPEC_VALUE; //规格值			
		private String STK_C; //商品编码
		
		public int getSPEC_ID() {
			return SPEC_ID;
		}
		
		public String getSPEC_NAME() {
			return SPEC_NAME;
		}
		
		public int getSPEC_VALUE_ID() {
			return SPEC_VALUE_ID;
		}
		
		public String getSPEC_VALUE() {
			return SPEC_VALUE;
		}
		
		public String getSTK_C() {
			return STK_C;
		}
		
		public void setSPEC_ID(int sPEC_ID) {
			SPEC_ID = sPEC_ID;
		}
		
		public void setSPEC_NAME(String sPEC_NAME) {
			SPEC_NAME = sPEC_NAME;
		}
		
		public void setSPEC_VALUE_ID(int sPEC_VALUE_ID) {
			SPEC_VALUE_ID = sPEC_VALUE_ID;
		}
		
		public void setSPEC_VALUE(String sPEC_VALUE) {
			SPEC_VALUE = sPEC_VALUE;
		}
		
		public void setSTK_C(String sTK_C) {
			STK_C = sTK_C;
		}						
	}
}
