/*
 * Gson model of one product as the server returns it, mapping JSON keys onto fields. Nested ULIST
 * and FLIST arrays become unit and giveaway lists.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopInfo {
	@SerializedName("pluC")
	public String code;
	@SerializedName("MAS_CODE")
	public int MAS_CODE;
	@SerializedName("stkC")
	public String shopNum;
	@SerializedName("name")
	public String shopName;
	@SerializedName("BASE_QTY")
	public String baseQty;
	@SerializedName("REF_NO")
	public String refNo;
	@SerializedName("netPrice")
	public String price;
	@SerializedName("listPrice")
	public String oldPrice;
	@SerializedName("SINGLE_CUST_QTY")
	public String singleCustQty;

	/**
	 * Has no SerializedName, so Gson reads it only from a key named buyCount; when that key is
	 * absent, the initializer's value of 1 stays.
	 */
	public int buyCount = 1;
	@SerializedName("STK_NAME_EXT")
	public String exp;
	@SerializedName("MODLE")
	public String modle;
	@SerializedName("suppName")
	public String serveice;
	/**
	 * Declared as float, so ATP_QTY must hold a number in the JSON, while most other fields here
	 * are kept as strings.
	 */
	@SerializedName("ATP_QTY")
	public float goodsNum;
	@SerializedName("description")
	public String infomation;
	@SerializedName("urlAddr")
	public String urls;

	@SerializedName("ULIST")
	public List<GoodsUnit> unit;

	@SerializedName("FLIST")
	public List<Giveaway> list;
}
