/*
 * Carries one review submission (order item id, product code, text, score and anonymous flag)
 * through plain getters and setters. Each field starts as an empty string, so a getter returns ""
 * rather than null until a setter stores null.
 */
package com.welribex.bclient.bean;

import java.io.Serializable;

public class SendEvaluationBean implements Serializable {


	private String orderitempkno = "";
	private String stkc = "";
	private String content = "";
	private String score = "";
	private String anonymousFlg = "";

	public String getAnonymousFlg() {
		return anonymousFlg;
	}

	public String getContent() {
		return content;
	}

	public String getOrderitempkno() {
		return orderitempkno;
	}

	public String getScore() {
		return score;
	}

	public String getStkc() {
		return stkc;
	}

	public void setAnonymousFlg(String anonymousFlg) {
		this.anonymousFlg = anonymousFlg;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOrderitempkno(String orderitempkno) {
		this.orderitempkno = orderitempkno;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStkc(String stkc) {
		this.stkc = stkc;
	}
}
