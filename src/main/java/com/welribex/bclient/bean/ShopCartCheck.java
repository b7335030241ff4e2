/*
 * Stores one cart selection per pkno and user in the xUtils table shopcartcheck, and check
 * defaults to 1.
 */
package com.welribex.bclient.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 购物车选择情况db
 */
@Table(name = "shopcartcheck")
public class ShopCartCheck extends EntityBase {
	
	@Column(column = "pkno")
	public String pkNo;
	@Column(column = "userid")
	public String userid;
	@Column(column = "checkvalue")
	public int check = 1;

}
