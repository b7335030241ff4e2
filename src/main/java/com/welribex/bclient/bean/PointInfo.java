/*
 * Maps one points-ledger record, keyed by the upper-case names below, into strings, and leaves
 * amounts and dates as unparsed text.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 积分bean
 * 
 */
public class PointInfo implements Serializable {

	@SerializedName(value = "SOURCE_MAS_NO")
	public String sourceMasNo;// 来源单号
	/**
	 * This is text, not a number, so parse it before summing.
	 */
	@SerializedName(value = "PTS_AMOUNT")
	public String ptsAmount;// 积分数量
	@SerializedName(value = "PTS_TRANS_TYPE")
	public String ptsTransType;// 积分类型
	@SerializedName(value = "TRANS_DATE")
	public String transDate;// 交易日期
	@SerializedName(value = "NOTE")
	public String note;// 说明
	@SerializedName(value = "USER_NAME")
	public String userName;// 用户名称

}
