/*
 * Maps one discount tier for a product: its base quantity, description and promotion price, all
 * kept as unparsed strings.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 促销描述
 * 
 */
public class PromotionDisPrice implements Serializable {

	@SerializedName(value = "BASE_QTY")
	public String baseQty;
	@SerializedName(value = "DESCRIPTION")
	public String description;
	@SerializedName(value = "PROM_PRICE")
	public String promPrice;
	@SerializedName(value = "STK_C")
	public String stkC;

}
