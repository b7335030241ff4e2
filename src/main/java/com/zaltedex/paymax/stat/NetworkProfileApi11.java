/*
 * Reports a proxy as enabled whenever the http.proxyHost system property holds a non-empty value.
 */
package com.zaltedex.paymax.stat;

import android.text.TextUtils;

public class NetworkProfileApi11 extends NetworkProfileApi5 {

	protected NetworkProfileApi11() {
	}

	@Override
	public boolean isProxyEnabled() {
		return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
	}
}
