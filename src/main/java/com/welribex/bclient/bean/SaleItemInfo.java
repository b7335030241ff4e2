package com.welribex.bclient.bean;

/**
 * 每个活动需要一个标题和促销信息
 * 
 */
public class SaleItemInfo{
	/** 标题的位置 */
	public int salePosition;
}
