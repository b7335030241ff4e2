package com.welribex.bclient.bean;

import java.io.Serializable;

/**
 * 自提点bean
 * 
 */
public class SelfcollectInfo implements Serializable {

	/**
	 * sortNo is text. Compare it numerically, because string order puts "10" before "9".
	 */
	public String pkNo;// 自提点编号
	public String scCode;// 自提点编码
	public String scName;// 自提点名称
	public String scAddress;// 自提点地址
	public String scZip;// 自提点邮政编码
	public String scTel;// 自提点联系电话
	public String scMobile;// 自提点联系手机号码
	public String areaId;// 自提点所在地
	public String scType;// 自提点类型 0：自营 1：非自营
	public String activeFlg;// 是否可用标示 Y可用 N不可用
	public String sortNo;// 自提点排序：数字越小，越排前
	public String description;// 描述
	public String orgNo;// 供应商编码
	public String scPic;// 自提点展示图

}
