package com.welribex.bclient.bean;

import com.welribex.b2bclient.network.model.AddressListInfo;

/**
 * 订单提交提交地址
 */
public class SubAddressInfo {

	public String rcvid = "";// 地址id

	public String userid;// 用户id

	public String rcvname;// 收货人姓名

	public String rcvaddress;// 收货人地址

	public String rcvzip;// 收货人邮政编码

	public String rcvtel = "";// 收货人固话号码

	public String rcvmobile;// 收货人手机号码

	public String areaid;// 收货人所在地

	public String defflg;// 是否设置收货人地址为用户默认地址 Y设置收货人地址为默认的地址 N不设置收货人地址为默认的地址

	public SubAddressInfo() {

	}
	
	/**
	 * bean must not be null. Concatenation turns addressId and areaId into text, and a null
	 * reference would become "null". rcvzip is not copied and stays null.
	 */
	public SubAddressInfo(AddressListInfo.DataBean.AddressBean bean) {
		// 地址id
		rcvid = bean.addressId + "";
		// 用户id
		userid = bean.userId;
		// 收货人姓名
		rcvname = bean.name;
		// 收货人地址
		rcvaddress = bean.address;
		// 收货人固话号码
		rcvtel = bean.tel;
		// 收货人手机号码
		rcvmobile = bean.phone;
		// 收货人所在地
		areaid = bean.areaId + "";
		// 默认标识
		defflg = bean.def;
	}
}
