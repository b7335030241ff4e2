package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 物流信息
 * 
 */
public class OrderLogisticsInfo {

	// 操作时间
	@SerializedName(value = "ACTION_DATE")
	public String actionDate;
	// 物流描述
	@SerializedName(value = "DESCRIPTION")
	public String description;

}
