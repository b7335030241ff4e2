/*
 * Wraps the JSON array under key "order" into a list of OrderInfo records.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单列表信息
 * 
 */
public class OrderListInfo {

	@SerializedName(value = "order")
	public List<OrderInfo> orderList;

}
