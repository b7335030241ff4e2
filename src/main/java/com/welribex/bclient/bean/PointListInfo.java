/*
 * Wraps a user's point totals as ints and the ledger entries under key "list" as PointInfo
 * records.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 积分信息bean
 * 
 */
public class PointListInfo implements Serializable {

	@SerializedName(value = "POINTS")
	public int points; // 用户总积分数
	@SerializedName(value = "CONSUMPTION_POINTS")
	public int consumptionPoint; // 本月消费总积分
	@SerializedName(value = "list")
	public List<PointInfo> list;

}
