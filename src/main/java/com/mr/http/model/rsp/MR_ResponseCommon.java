/*
 * Mutable holder for a response's result code, message and time, all kept as strings;
 * MR_ApplicationController.initialize creates a fresh instance each time it runs.
 */
package com.mr.http.model.rsp;

public class MR_ResponseCommon {
	private String resultCode;
	private String resultMessage;
	private String resultTime;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getResultTime() {
		return resultTime;
	}

	public void setResultTime(String resultTime) {
		this.resultTime = resultTime;
	}

}
