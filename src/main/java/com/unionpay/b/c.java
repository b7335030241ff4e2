/*
 * Dispatches Handler messages for a b controller: code 4 reports a timeout, 4000 passes a Bundle
 * result on, and 1 reports an error with arg1 and a string.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.UPSEInfoResp;
import com.unionpay.utils.j;

final class c implements Handler.Callback {

	final b a;

	c(b controller) {
		this.a = controller;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 4:
			int timeoutCode = message.arg1;
			j.b("uppay", "timeout");
			b.access$3600(a, timeoutCode,
					UPSEInfoResp.ERROR_TIMEOUT);
			b.access$3900(a);
			break;

		case 4000:
			// Removes any pending code-4 message from a.i so a delivered result does not also
			// trigger the timeout path.
			a.i.removeMessages(4);
			b.access$3700(a, (Bundle) message.obj);
			break;

		case 1:
			a.i.removeMessages(4);
			j.b("uppay", "msg error");
			int errorCode = message.arg1;
			String errorMessage = (String) message.obj;
			b.access$3600(a, errorCode, errorMessage);
			break;

		default:
			break;
		}
		// Returning false lets the Handler still run its own handleMessage after this callback.
		return false;
	}
}
