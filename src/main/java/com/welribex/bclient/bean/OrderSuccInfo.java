/*
 * Holds a settled order's number, write-off ids and payment flags, and is Serializable so it can
 * be passed along as one object. Nothing here carries a Gson annotation, so the field names
 * themselves are the keys if it is mapped from JSON. Callers read the public fields directly,
 * while payTypeList, payAble and wlBalance go through accessors.
 */
package com.welribex.bclient.bean;

import com.welribex.b2bclient.network.model.OrdersInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 结算成功的订单实体
 */
public class OrderSuccInfo implements Serializable {

	/**
	 * 订单编号
	 */
	public String orderno;

	/**
	 * 核销主单id
	 */
	public int PK_NO;

	/**
	 * 核销订单id
	 */
	public int R_PK_NO;
	
	public String hasWlCard;// 云闪付卡标识
	
	public String isOnLinePay;// 在线支付标识
	
	public String attachedAccount;// 微信附属传的手机号
	
	/**
	 * 支付方式
	 */
	public String payment;

	
	/**
	 * Stays null until setPayTypeList is called, and the getter hands back that same list rather
	 * than a copy.
	 */
	private List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList;// 支付方式列表
	public List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> getPayTypeList() {
		return payTypeList;
	}

	public void setPayTypeList(List<OrdersInfo.DataBean.OrderBean.PayTypeListBean> payTypeList) {
		this.payTypeList = payTypeList;
	}

	public String getPayAble() {
		return payAble;
	}

	public void setPayAble(String payAble) {
		this.payAble = payAble;
	}

	/**
	 * Null until setPayAble stores a value.
	 */
	private String payAble;// 是否可以选则线上
	/**
	 * 获取物流list 连锁用余额账户金额 0代表用余额不足 1代表用余额充足
	 */
	private String wlBalance;

	public String getWlBalance() {
		return wlBalance;
	}

	public void setWlBalance(String wlBalance) {
		this.wlBalance = wlBalance;
	}

	public String getAttachedAccount() {
		return attachedAccount;
	}

	public void setAttachedAccount(String attachedAccount) {
		this.attachedAccount = attachedAccount;
	}

	public String getHasWlCard() {
		return hasWlCard;
	}

	public void setHasWlCard(String hasWlCard) {
		this.hasWlCard = hasWlCard;
	}
}
