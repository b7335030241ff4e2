package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付成功之后获取优惠信息
 * 
 */
public class PaySuccessCouponBean implements Serializable {

	/**
	 * 优惠券编码
	 */
	@SerializedName(value = "CP_CODE")
	public String CP_CODE;

	/**
	 * 优惠券名称
	 */
	@SerializedName(value = "CP_NAME")
	public String CP_NAME;

	/**
	 * 供应商编码
	 */
	@SerializedName(value = "ORG_NO")
	public String ORG_NO;

}
