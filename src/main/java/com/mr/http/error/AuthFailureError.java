package com.mr.http.error;

import android.content.Intent;

import com.mr.http.NetworkResponse;

/**
 * Error indicating that there was an authentication failure when performing a
 * Request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends MR_VolleyError {

	private Intent loginIntent;

	public AuthFailureError() {
	}

	public AuthFailureError(NetworkResponse response) {
		super(response);
	}

	/**
	 * Returns the fixed credentials message only when loginIntent is set; otherwise the inherited
	 * message, which both constructors here leave null.
	 */
	@Override
	public String getMessage() {
		if (loginIntent != null) {
			return "User needs to (re)enter credentials.";
		}
		return super.getMessage();
	}
}
