package com.welribex.bclient.bean;

/**
 * All values are strings. amount, realAmount, freight and payamt start at "0.00", so they are
 * never null when left unset. The other fields stay null until assigned.
 */
public class SubOrderInfo {
	/********
	"userid": "userid",
	"spuserid": "spuserid",
	"spname": "spname",
	"amount": "10",
	"uamount": "10",
	"payamt": "10",
	"rcvname": "rcvname",
	"rcvmobile": "rcvmobile",
	"rcvtel": "rcvtel",
	"rcvaddress": "rcvaddress",
	"rcvzip": "rcvzip",
	"selfcollect": "N",
	"areaid": "areaid",
	"rcvid": "rcvid",
	"qty": "10",
	"freight": "10",
	"upoints": "10",
	"delivery": "delivery",
	"payment": "payment",
	"remark": "remark",
	 */
	public String userid;
	/** 营业部编号*/
	public String spuserid;
	/** 营业部 */
	public String spname;
	/** 采购金额 */
	public String amount = "0.00";
	/** 实际金额 */
	public String realAmount = "0.00";
	/**
	 * Unlike amount and payamt, this has no default and stays null unless set.
	 */
	public String uamount;
	/** 商品统一编号 */
	public String comboid;
	/** 含有数量 */
	public String combocount;
	/** 收货人名称 */
	public String rcvname;
	/** 收货人手机号 */
	public String rcvmobile;
	/** 收货人电话 */
	public String rcvtel;
	/** 地址 */
	public String rcvaddress;
	/** 邮政编码 */
	public String rcvzip;
	/** 是否自提 */
	public String selfcollect;
	/** 区域id */
	public String areaid;
	/** 收货地址id */
	public String rcvid;
	/** 优惠券id */
	public String cpnid;
	/** 购物车中的商品数量 */
	public String qty;
	/** 购物车中的商品id */
	public String cartid;
	/** 运费 */
	public String freight = "0.00";
	/** 备注 */
	public String remark;
	/** 取整后需要支付的钱 */
	public String payamt = "0.00";
	/** 使用积分 */
	public String upoints;
	/** 运输方式*/
	public String delivery;
	/** 支付方式*/
	public String payment;
	/** 是否使用超值优惠*/
	public String ignoreFreeFlg;
	/** 支付信息*/
	public String paychannelAreaId;
}
