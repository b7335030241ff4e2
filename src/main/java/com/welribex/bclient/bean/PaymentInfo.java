package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付方式bean
 */
public class PaymentInfo implements Serializable {

	/** 支付方式：自提 */
	public static String STMCODE_SELF = "4028b88146176ae90146176b256c0000";
	/** 支付方式：货到付款 */
	public static String STMCODE_OFFLINE = "4028b8814617694e0146176978250000";
	/** 支付方式：在线支付 */
	public static String STMCODE_ONLINE = "4028b88146176a290146176a8ebc0000";

	/**
	 * Gson calls the default constructor, so selfcollect below stays "" unless the JSON supplies
	 * the key.
	 */
	@SerializedName(value = "stmCode")
	public String stmCode;// 支付方式编号

	@SerializedName(value = "stmName")
	public String stmName;// 支付方式名称
	@SerializedName(value = "defFlg")
	public String defFlg;// 默认标示 Y为默认支付方式 N 为非默认支付方式

	/**
	 * Has no annotation, so the JSON key is the field name "createDate".
	 */
	public CreateDateInfo createDate;

	@SerializedName(value = "description")
	public String description;

	/**
	 * sortNo and orgNo are ints. A missing key leaves 0, and a fractional JSON number cannot be
	 * read into them.
	 */
	@SerializedName(value = "sortNo")
	public int sortNo;// 排序编号:数字越小 排序越靠前

	@SerializedName(value = "orgNo")
	public int orgNo;// 供应商编码

	@SerializedName(value = "activeFlg")
	public String activeFlg;// 是否可用标示 y可用 n不可用

	public String selfcollect = ""; //添加自提点选中

	public String dispatch;// 订单配送时间

	public String delivery;// 配送方式：S 自提，L 配送
}
