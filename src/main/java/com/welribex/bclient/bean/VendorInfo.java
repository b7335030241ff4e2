/*
 * Vendor record decoded by Gson from upper-case JSON keys, extending BaseInfo. The three name
 * fields are public and also reachable through getters and setters, while payWay is private and
 * read only through its accessors.
 */
package com.welribex.bclient.bean;

import com.google.gson.annotations.SerializedName;

public class VendorInfo extends BaseInfo{
	@SerializedName(value = "VENDOR_NAME")
  	public String vendorName;//供应商名称 
	@SerializedName(value = "VENDOR_USER_NO")
  	public String vendorUserNo; //用户号 
	@SerializedName(value = "VENDOR_USER_NAME")
  	public String vendorUserName; //用户名称 
	// 是否支持在线支付（0:不支持，1：支付）
	@SerializedName(value = "IS_ONLINE_PAY")
	private String payWay;

	/**
	 * Returns the raw IS_ONLINE_PAY string as sent, such as "1". Nothing here converts it to a
	 * boolean, so callers compare strings.
	 */
	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	public String getVendorUserName() {
		return vendorUserName;
	}

	public void setVendorUserName(String vendorUserName) {
		this.vendorUserName = vendorUserName;
	}

	public String getVendorUserNo() {
		return vendorUserNo;
	}

	public void setVendorUserNo(String vendorUserNo) {
		this.vendorUserNo = vendorUserNo;
	}
	
	
}
