/*
 * Maps one promotion record from JSON, including its limits, kit pricing and gift list, and
 * computes a kit line total from kitPrice and kitUomQty. The type field is compared against the
 * string constants. PRESENTATION_E and GIFTBUYMORE hold the same code, so both match the same
 * records. isSelected starts false, and callers set it to track selection.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 活动bean
 * 
 */
public class PromotionInfo implements Serializable {

	// 满赠类型:WEBPROMB
	public static final String PRESENTATION = "WEBPROMB";
	// 满赠加级差类型:WEBPROME
	public static final String PRESENTATION_E = "WEBPROME";
	// 买即送类型：WEBPROMD
	public static final String PURCHASE = "WEBPROMD";
	// 套餐类型：WEBPROMC
	public static final String COMMBO = "WEBPROMC";
	// 满减类型：WEBPROMA
	public static final String DISCOUNT = "WEBPROMA";
	// 满赠级差类型：WEBPROME
	public static final String GIFTBUYMORE = "WEBPROME";

	@SerializedName(value = "BASE_QTY")
	public int baseQty; // 促销基数
	@SerializedName(value = "ATP_QTY")
	public int atpQty; // 使用产品数量
	@SerializedName(value = "ORDER_QTY")
	public int orderQty; // 购买数量
	@SerializedName(value = "SINGLE_CUST_QTY")
	public int singleCustQty; // 已使用促销数
	/**
	 * Boxed, so it stays null rather than 0 when the key is absent.
	 */
	@SerializedName(value = "PR_PRICE")
	public Double prPrice; // 套餐立减促销类型金额
	@SerializedName(value = "LEFT_MAX_QTY")
	public int leftMaxQty; // 剩余可用的赠品数量
	@SerializedName(value = "KIT_UOM_QTY")
	public int kitUomQty; // 套餐中被包含主商品的购买数量
	@SerializedName(value = "MAS_PK_NO")
	public String masPkNo; // 活动id
	@SerializedName(value = "KIT_PRICE")
	public String kitPrice; // 套餐中该商品的打折后的打折后的单价
	@SerializedName(value = "KIT_LIST_PRICE")
	public String kitListPrice; // 套餐中该商品的原价
	/**
	 * Gson accepts either limitNum or LIMIT_NUM when reading, and uses limitNum when writing.
	 */
	@SerializedName(value = "limitNum", alternate = {"LIMIT_NUM"})
	public int limitNum; // 活动限购数量
	@SerializedName(value = "TYPE")
	public String type; // 活动类型,按码表的code取值
	@SerializedName(value = "MAS_CODE")
	public String masCode; // 活动编码
	@SerializedName(value = "REF_NO")
	public String name; // 活动名称
	@SerializedName(value = "FREE_LIST")
	public List<Giveaway> list; // 赠品列表
	@SerializedName(value = "MAS_CART_ID")
	public String masCartId; // 是否选中
	@SerializedName(value = "ITEM_PK_NO")
	public String itemPkNo; // 默认领取的明细id
	@SerializedName(value = "STK_C")
	public String stkc;
	@SerializedName(value = "wpmBaseQty")
	public String wpmBaseQty;// 级差促销使用
	/**
	 * A primitive double, so it reads as 0.0 when the key is absent.
	 */
	@SerializedName(value = "MIN_AMT_NEED")
	public double minAmtNeed;// 满减促销使用，当活动命中时，商品打折后至少需要购买的商品金额,由商家后台设置
	public boolean isSelected = false;// 默认不选中,用于多处共同使用的选中操作
	@SerializedName(value = "vendorCode")
	public String vendorCode;// 供应商编号
	@SerializedName(value = "limitFlg")
	public String limitFlg;// 是否需要校验和显示剩余可用的赠品数量：Y=是N=否

	/**
	 * 得到总价格
	 */
	public BigDecimal getAllPrice() {
		// kitPrice is text, so a null or non-numeric value throws here. For example, "2.50" times
		// a kitUomQty of 3 returns 7.50.
		BigDecimal price = new BigDecimal(kitPrice);
		BigDecimal buyCount = new BigDecimal(kitUomQty);
		BigDecimal allPrice = price.multiply(buyCount);
		return allPrice;
	}
}
