/*
 * Push message stored in the pushmessage table through the database annotations, with EntityBase
 * as parent. prizeId and prizeCode are @Transient, so they are not stored.
 */
package com.welribex.bclient.bean.message;

import com.google.gson.annotations.Expose;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.welribex.bclient.bean.EntityBase;

@Table(name = "pushmessage")
public class MessageBean extends EntityBase {

	@Column(column = "pkNo")
	public String pkNo;
	
	@Column(column = "userNo")
	public String userNo;
	
	@Column(column = "userName")
	public String userName;
	
	@Expose
	@Column(column = "type")
	public int type;
	
	/**
	 * Stored in the title column, so queries must use title rather than actionName.
	 */
	@Column(column = "title")
	public String actionName;
	
	@Column(column = "detail")
	public String detail;
	
	@Column(column = "actionId")
	public String actionId;
	
	@Expose
	@Column(column = "extra")
	public String extra;
	
	@Column(column = "actionDate")
	public String actionDate;
	
	@Expose
	@Column(column = "url")
	public String url;
	
	public String clientInfo = "N";
	
	/**
	 * Int read flag that is 0 until it is set.
	 */
	@Expose
	@Column(column = "isReaded")
	public int isReaded;
	
	@Transient
	public String prizeId;
	
	@Transient
	public String prizeCode;
}
