/*
 * Static holder for the application, the default headers and one lazily built request queue;
 * initialize must run first, because getRequestQueue builds the queue from the stored
 * application's context.
 */
package com.mr.http.init;

import android.app.Application;
import android.text.TextUtils;

import com.mr.http.Logger2;
import com.mr.http.Request2;
import com.mr.http.RequestQueue;
import com.mr.http.model.rsp.MR_ResponseCommon;
import com.mr.http.stack.RequestQueueFactory;

import java.util.HashMap;
import java.util.Map;

public class MR_ApplicationController {
	public static final String TAG = "MR_ApplicationController";
	public static Map<String, String> headers;
	public static Application application;
	public static volatile RequestQueue requestQueue;
	public static MR_ResponseCommon commonResponse;

	public static synchronized Application getApplication() {
		return MR_ApplicationController.application;
	}

	public static void initialize(Application application,
			Map<String, String> headers) {
		MR_ApplicationController.application = application;
		MR_ApplicationController.commonResponse = new MR_ResponseCommon();
		// A null or empty map is replaced by a new HashMap, so later code can read headers without
		// a null check.
		if (headers == null || headers.size() == 0)
			headers = new HashMap<String, String>();
		MR_ApplicationController.headers = headers;
	}

	public static <T> void addToRequestQueue(Request2<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public static <T> void addToRequestQueue(Request2<T> req, String tag) {
		// A null or empty tag falls back to TAG, so cancelAll(TAG) also cancels these requests.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		Logger2.debug("Adding request to queue: %s", req.getUrl());
		getRequestQueue().add(req);
	}

	public static void cancelAll(Object tag) {
		// Before any request is added the queue does not exist, so cancelling does nothing rather
		// than forcing the queue to be created.
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	public static RequestQueue getRequestQueue() {
		// Double-checked locking: the volatile field lets the fast path skip the lock, and the
		// second check stops two threads from building two queues.
		if (requestQueue == null) {
			synchronized (MR_ApplicationController.class) {
				if (requestQueue == null) {
					requestQueue = RequestQueueFactory.newRequestQueue(application
							.getApplicationContext());
				}
			}
		}
		return requestQueue;
	}
}
